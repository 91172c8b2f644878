package com.google.android.gms.safetynet;

import android.content.Context;

/**
 * Stand-in for Google Play services' SafetyNet entry point (an attestation service that can't be
 * had here): it hands out the stand-in SafetyNetClient.
 */
public final class SafetyNet {

    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient(context);
    }
}
