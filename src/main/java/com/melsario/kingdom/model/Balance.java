/*
 * Carries the user's spendable coin count as a public int field.
 */
package com.melsario.kingdom.model;

/**
 * The user's coin balance.
 */
public class Balance {
    public int spendableBalance;
}
