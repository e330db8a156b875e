package com.DrateTra.entity;

/**
 * Coin balance from /api/my/getBalance, kept as the decimal text the server sends.
 */
public class BalanceBean {
    private String balance;

    public String getBalance() {
        return balance;
    }
}
