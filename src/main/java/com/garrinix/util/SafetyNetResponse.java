/*
 * parse fills the fields from the attestation's JSON payload; the getters only read them back.
 */
package com.garrinix.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The payload of a SafetyNet attestation (the middle part of the signed JWS result): the nonce,
 * the app's package, certificate and APK digests, the time, and the two integrity verdicts.
 */
public class SafetyNetResponse {

    private String nonce;
    private long timestampMs;
    private String apkPackageName;
    private String[] apkCertificateDigestSha256;
    private String apkDigestSha256;
    private boolean ctsProfileMatch;
    private boolean basicIntegrity;

    public static SafetyNetResponse parse(String payload) {
        try {
            // Malformed JSON throws here, and parse then returns null, so callers check for null
            // before reading any verdict.
            JSONObject json = new JSONObject(payload);
            SafetyNetResponse response = new SafetyNetResponse();
            response.nonce = json.optString("nonce", null);
            response.timestampMs = json.optLong("timestampMs");
            response.apkPackageName = json.optString("apkPackageName", null);
            response.apkDigestSha256 = json.optString("apkDigestSha256", null);
            // A missing verdict reads as false and a missing timestamp reads as 0, so a payload
            // without them looks like a failed check rather than an error.
            response.ctsProfileMatch = json.optBoolean("ctsProfileMatch");
            response.basicIntegrity = json.optBoolean("basicIntegrity");
            JSONArray digests = json.optJSONArray("apkCertificateDigestSha256");
            // With no digest array the result is an empty array, not null; an entry that getString
            // cannot read makes the whole parse return null.
            response.apkCertificateDigestSha256 = new String[digests == null ? 0 : digests.length()];
            for (int i = 0; i < response.apkCertificateDigestSha256.length; i++) {
                response.apkCertificateDigestSha256[i] = digests.getString(i);
            }
            return response;
        } catch (JSONException e) {
            return null;
        }
    }

    public String[] getApkCertificateDigestSha256() {
        // Hands back the array that parse built, not a copy.
        return apkCertificateDigestSha256;
    }

    public String getApkDigestSha256() {
        return apkDigestSha256;
    }

    public String getApkPackageName() {
        return apkPackageName;
    }

    public String getNonce() {
        return nonce;
    }

    public long getTimestampMs() {
        return timestampMs;
    }

    public boolean isBasicIntegrity() {
        return basicIntegrity;
    }

    public boolean isCtsProfileMatch() {
        return ctsProfileMatch;
    }
}
