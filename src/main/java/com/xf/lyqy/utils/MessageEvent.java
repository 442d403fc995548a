/*
 * Carries one string that is set once in the constructor and cannot change, since the field is
 * final.
 */
package com.xf.lyqy.utils;

public class MessageEvent {
    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
