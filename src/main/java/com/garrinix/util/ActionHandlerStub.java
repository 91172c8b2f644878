/*
 * Ignores its three arguments; handle always throws NullPointerException.
 */
package com.garrinix.util;

public class ActionHandlerStub {

    public void handle(int code, String appendUrl, boolean callServer) {
        throw null;
    }
}
