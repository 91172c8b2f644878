package com.garrinix.screens.login.pin.layout;

/**
 * How the lock view lays out its keys; MpinVerifyFragment asks for Linear.
 */
public enum LockLayoutType {
    Linear
}
