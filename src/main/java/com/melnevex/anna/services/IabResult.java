/*
 * Pairs a billing response code with a message; isSuccess is true only for code 0, so both service
 * errors and IabHelper's negative codes such as -1005 count as failures.
 */
package com.melnevex.anna.services;

/**
 * The outcome of a billing operation: a response code (0 on success, a billing error code, or one of
 * IabHelper's own negative codes) and a message.
 */
public class IabResult {
    private int response;
    private String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }
}
