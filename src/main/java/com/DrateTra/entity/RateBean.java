package com.DrateTra.entity;

/**
 * Exchange rate from /api/my/getExchangeRate: sys_v_rmb coins are worth sys_rmb yuan.
 */
public class RateBean {
    private String sys_v_rmb;
    private String sys_rmb;

    public String getSys_v_rmb() {
        return sys_v_rmb;
    }

    public String getSys_rmb() {
        return sys_rmb;
    }
}
