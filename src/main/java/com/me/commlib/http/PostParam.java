/*
 * Key/value pair for a posted parameter; the constructor rejects a null or empty key with
 * IllegalArgumentException, while value may be null.
 */
package com.me.commlib.http;

import android.text.TextUtils;

public class PostParam {
    public String key;
    public String value;

    public PostParam(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("param can not be null");
        }
        this.key = key;
        this.value = value;
    }
}
