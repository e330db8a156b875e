/*
 * Parses the raw Alipay result string into its resultStatus and result fields with one regular
 * expression.
 */
package com.DrateTra.xmeili.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Result string of an Alipay payment: "resultStatus={9000};memo={...};result={...}".
 * resultStatus "9000" means paid, "8000" still being confirmed, anything else not paid.
 */
public class PayResult {
    /**
     * Each value is matched lazily up to a "}" that is followed by ";key={" or by the end of
     * input, so braces inside a value do not cut it short. For example, "memo={a}b};result={x}"
     * gives memo "a}b" and result "x".
     */
    private static final Pattern FIELD =
            Pattern.compile("(resultStatus|memo|result)=\\{(.*?)\\}(?=;(?:resultStatus|memo|result)=\\{|$)", Pattern.DOTALL);

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        // A null input leaves both fields null.
        if (rawResult == null) {
            return;
        }
        Matcher m = FIELD.matcher(rawResult);
        // memo is matched so that parsing can step over it, but its value is not kept.
        while (m.find()) {
            String key = m.group(1);
            String value = m.group(2);
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
