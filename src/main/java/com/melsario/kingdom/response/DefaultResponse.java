/*
 * Generic result carrying only a success flag and a message.
 */
package com.melsario.kingdom.response;

public class DefaultResponse {
    public boolean success;
    public String message;
}
