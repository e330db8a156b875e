package com.netease.nimlib.sdk.auth;

/**
 * Stand-in for the NetEase NIM SDK's auth service: ends the IM session.
 */
public interface AuthService {

    void logout();
}
