package com.netease.nimlib.sdk.auth;

/**
 * Stand-in for the NetEase NIM SDK's login credentials: an IM account and its token. The app
 * keeps them as Gson JSON, which reads the fields.
 */
public class LoginInfo {

    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }
}
