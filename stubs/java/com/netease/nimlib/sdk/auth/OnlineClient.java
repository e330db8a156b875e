package com.netease.nimlib.sdk.auth;

/**
 * Stand-in for the NetEase NIM SDK's description of another client logged in to the same account.
 */
public interface OnlineClient {

    int getClientType();
}
