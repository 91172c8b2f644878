/*
 * Handles analytics work handed to it by intent, one intent at a time on the IntentService worker
 * thread. An intent carrying an adoptionString extra is passed on to
 * AnalyticsBatchRequest.sendRequest. Any other intent becomes a JSON body from
 * MobileUsageRequest.Companion.buildBody, which is used to construct a MobileUsageRequest. Each
 * string extra that the chosen branch reads, other than contentFormat, must be present, because
 * the Kotlin null checks throw on a missing one and the intent is then not processed further.
 */
package com.garrinix.analytics;

import android.app.IntentService;
import android.content.Intent;

import com.garrinix.util.DebugLog;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsIntentService extends IntentService {
    /**
     * The name passed to IntentService labels its worker thread.
     */
    public AnalyticsIntentService() {
        super("AnalyticsIntentService");
    }

    @Override // android.app.IntentService
    protected void onHandleIntent(Intent intent) {
        DebugLog.logError("AnalyticsIntentService", "onHandleIntent");
        // A null intent does nothing.
        if (intent != null) {
            // The adoptionString check comes first, so an intent with both adoptionString and
            // contentFormat goes to the batch request, and its contentFormat and moduleType are
            // never read.
            if (intent.hasExtra("adoptionString")) {
                AnalyticsBatchRequest analyticsBatchRequest = new AnalyticsBatchRequest();
                String adoptionString = intent.getStringExtra("adoptionString");
                Intrinsics.checkNotNullExpressionValue(adoptionString, "intent.getStringExtra(\"adoptionString\")");
                String deviceIdentifier = intent.getStringExtra("deviceIdentifier");
                Intrinsics.checkNotNullExpressionValue(deviceIdentifier, "intent.getStringExtra(\"deviceIdentifier\")");
                String personId = intent.getStringExtra("personId");
                Intrinsics.checkNotNullExpressionValue(personId, "intent.getStringExtra(\"personId\")");
                String deviceType = intent.getStringExtra("deviceType");
                Intrinsics.checkNotNullExpressionValue(deviceType, "intent.getStringExtra(\"deviceType\")");
                analyticsBatchRequest.sendRequest(adoptionString, deviceIdentifier, personId, deviceType, false);
                Unit unit = Unit.INSTANCE;
            } else if (intent.getStringExtra("contentFormat") != null) {
                Object companionRef = MobileUsageRequest.Companion;
                MobileUsageRequest.Companion companion = MobileUsageRequest.Companion;
                String moduleType = intent.getStringExtra("moduleType");
                Intrinsics.checkNotNullExpressionValue(moduleType, "intent.getStringExtra(\"moduleType\")");
                String personId = intent.getStringExtra("personId");
                Intrinsics.checkNotNullExpressionValue(personId, "intent.getStringExtra(\"personId\")");
                String deviceIdentifier = intent.getStringExtra("deviceIdentifier");
                Intrinsics.checkNotNullExpressionValue(deviceIdentifier, "intent.getStringExtra(\"deviceIdentifier\")");
                String deviceType = intent.getStringExtra("deviceType");
                Intrinsics.checkNotNullExpressionValue(deviceType, "intent.getStringExtra(\"deviceType\")");
                // The extras are read in a different order from the parameters, and buildBody
                // takes deviceIdentifier first, then moduleType, personId, deviceType and
                // contentFormat; no reference to the new request is kept.
                new MobileUsageRequest(companion.buildBody(deviceIdentifier, moduleType, personId, deviceType, intent.getStringExtra("contentFormat")));
            } else {
                Object companionRef = MobileUsageRequest.Companion;
                MobileUsageRequest.Companion companion = MobileUsageRequest.Companion;
                String moduleType = intent.getStringExtra("moduleType");
                Intrinsics.checkNotNullExpressionValue(moduleType, "intent.getStringExtra(\"moduleType\")");
                String personId = intent.getStringExtra("personId");
                Intrinsics.checkNotNullExpressionValue(personId, "intent.getStringExtra(\"personId\")");
                String deviceIdentifier = intent.getStringExtra("deviceIdentifier");
                Intrinsics.checkNotNullExpressionValue(deviceIdentifier, "intent.getStringExtra(\"deviceIdentifier\")");
                String deviceType = intent.getStringExtra("deviceType");
                Intrinsics.checkNotNullExpressionValue(deviceType, "intent.getStringExtra(\"deviceType\")");
                // Mask 16 sets bit 0x10, so buildBody$default passes null as contentFormat and the
                // body has no contentFormat field.
                new MobileUsageRequest(MobileUsageRequest.Companion.buildBody$default(companion, deviceIdentifier, moduleType, personId, deviceType, null, 16, null));
            }
        }
    }
}
