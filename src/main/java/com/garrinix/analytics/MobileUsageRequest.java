/*
 * Builds POST requests to /Portal/api/analytics/mobileUsage whose body is a small hand-written
 * JSON map. Callers build the body with Companion.buildBody, or with buildBody$default to leave
 * out contentFormat, and pass it to the constructor, which checks it for null and hands the path,
 * method and body to MobileRequest.
 */
package com.garrinix.analytics;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.cookies.MobileRequest;

public final class MobileUsageRequest extends MobileRequest {
    /**
     * The single Companion instance that AnalyticsIntentService uses to build bodies.
     */
    public static final MobileUsageRequest.Companion Companion = new MobileUsageRequest.Companion(null);

    public MobileUsageRequest(String postBody) {
        // The remaining arguments true, null and false are the same for every usage request.
        super("/Portal/api/analytics/mobileUsage", "POST", checkPostBody(postBody), true, null, false);
    }

    // Null check that has to run before the superclass constructor
    private static String checkPostBody(String postBody) {
        Intrinsics.checkNotNullParameter(postBody, "postBody");
        return postBody;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Bit 0x10 of mask means contentFormat was left at its default (null)
        public static String buildBody$default(Companion companion, String deviceIdentifier, String moduleType, String personId, String deviceType, String contentFormat, int mask, Object marker) {
            return companion.buildBody(deviceIdentifier, moduleType, personId, deviceType, (mask & 0x10) != 0 ? null : contentFormat);
        }

        public final String buildBody(String deviceIdentifier, String moduleType, String personId, String deviceType, String contentFormat) {
            Intrinsics.checkNotNullParameter(deviceIdentifier, "deviceIdentifier");
            Intrinsics.checkNotNullParameter(moduleType, "moduleType");
            Intrinsics.checkNotNullParameter(personId, "personId");
            Intrinsics.checkNotNullParameter(deviceType, "deviceType");
            String bodyWithoutFormat = "{\n\"@type\": \"map\",\n\"deviceIdentifier\": \"" + escape(deviceIdentifier) + "\",\n\"moduleType\": \"" + escape(moduleType) + "\",\n\"personId\": \"" + escape(personId) + "\",\n\"deviceType\": \"" + escape(deviceType) + "\"\n}";
            // A null or empty contentFormat yields the four-field body. For example,
            // deviceIdentifier d1, moduleType m, personId p and deviceType t with contentFormat ""
            // give a map holding @type, deviceIdentifier, moduleType, personId and deviceType,
            // with no contentFormat key.
            if (contentFormat == null || contentFormat.length() <= 0) {
                return bodyWithoutFormat;
            }
            // This is the same map with contentFormat added last, after a comma on the deviceType
            // line.
            return "{\n\"@type\": \"map\",\n\"deviceIdentifier\": \"" + escape(deviceIdentifier) + "\",\n\"moduleType\": \"" + escape(moduleType) + "\",\n\"personId\": \"" + escape(personId) + "\",\n\"deviceType\": \"" + escape(deviceType) + "\",\n\"contentFormat\": \"" + escape(contentFormat) + "\"\n}";
        }

        // Escapes backslashes and quotes so a value cannot leave its JSON string
        private static String escape(String value) {
            // Backslashes are doubled before quotes are escaped, so the backslash added in front
            // of a quote stays single: input a\b becomes a\\b, and input a"b becomes a\"b.
            return value.replace("\\", "\\\\").replace("\"", "\\\"");
        }
    }
}
