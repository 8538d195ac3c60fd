/*
 * Pulls resultStatus out of the semicolon-separated result and drops its braces; every other item
 * is ignored.
 */
package com.tallalio.parking.bean;

/**
 * Reads the result string of the Alipay pay call, e.g. "resultStatus={9000};memo={};result={...}".
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        // A null input leaves resultStatus null.
        if (rawResult == null) {
            return;
        }
        for (String item : rawResult.split(";")) {
            if (item.startsWith("resultStatus=")) {
                // "resultStatus={9000}" gives "9000"; a later resultStatus item would overwrite an
                // earlier one.
                resultStatus = item.substring("resultStatus=".length()).replace("{", "").replace("}", "");
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
