package com.qq.e.comm.util;

/**
 * Holds an ad error code and message; the no-argument constructor leaves 0 and null.
 */
public class AdError {
    private int DOBQPOR;
    private String QOQ;

    public AdError() {
    }

    public AdError(int i, String str) {
        this.DOBQPOR = i;
        this.QOQ = str;
    }

    public int getErrorCode() {
        return this.DOBQPOR;
    }

    public String getErrorMsg() {
        return this.QOQ;
    }
}
