/*
 * Read-only holder of coin count, money balance and bookbank status; no code in this class assigns
 * the fields, so a new instance reads 0, 0.0 and null.
 */
package com.melsario.kingdom.model;

/**
 * The user's income summary; bookbankStatus is "", "pending" or "approve".
 */
public class Income {
    private int coinBalance;
    private double currentBalance;
    private String bookbankStatus;

    public int getCoinBalance() {
        return coinBalance;
    }

    public double getCurrentBalance() {
        return currentBalance;
    }

    public String getBookbankStatus() {
        return bookbankStatus;
    }
}
