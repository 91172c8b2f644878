package com.garrinix.screens.login.pin.animation;

/**
 * How the lock view shows itself; MpinVerifyFragment asks for FADE_IN.
 */
public enum LockAnimationType {
    FADE_IN
}
