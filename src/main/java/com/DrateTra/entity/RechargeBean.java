package com.DrateTra.entity;

/**
 * Recharge tier from /api/my/getPrice2: pay p_price yuan, get p_amount coins plus p_give_amount.
 */
public class RechargeBean {
    private String p_price;
    private String p_amount;
    private String p_give_amount;

    public String getP_price() {
        return p_price;
    }

    public String getP_amount() {
        return p_amount;
    }

    public String getP_give_amount() {
        return p_give_amount;
    }
}
