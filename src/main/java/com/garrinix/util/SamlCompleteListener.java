/*
 * Completion callback given to SamlFormFragment. When SAML sign-in finishes it submits the reason
 * already stored on the util through submitAuditReason. The Parcelable methods exist only to
 * satisfy the fragment interface.
 */
package com.garrinix.util;

import android.os.Parcel;

import com.garrinix.screens.login.SamlFormFragment;

class SamlCompleteListener implements SamlFormFragment.SamlFormFragmentI {
    final ReasonSubmitClickListener submitListener;

    SamlCompleteListener(ReasonSubmitClickListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onSamlComplete() {
        // submit
        submitListener.dialogListener.util.submitAuditReason();
    }

    // parcelable unsupported, return default
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
