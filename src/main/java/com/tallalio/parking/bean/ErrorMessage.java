/*
 * A code and message pair: Jackson builds it through the empty constructor and the setters, while
 * other code can use the two-argument constructor, whose order is message first, then code.
 */
package com.tallalio.parking.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorMessage {

    private int code;
    private String message;

    public ErrorMessage() {
    }

    public ErrorMessage(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
