package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase NIM SDK's online status. KICKOUT, FORBIDDEN and PWD_ERROR end the
 * session for good: the client will not log in again by itself.
 */
public enum StatusCode {
    UNLOGIN,
    LOGINING,
    LOGINED,
    KICKOUT,
    FORBIDDEN,
    PWD_ERROR;

    public boolean wontAutoLogin() {
        return this == KICKOUT || this == FORBIDDEN || this == PWD_ERROR;
    }
}
