package com.google.android.gms.safetynet;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for Google Play services' SafetyNet attestation client (a Google service that can't be
 * had here). It attests this device as the service does: header.payload.signature, the payload
 * holding the request's nonce, the time, the app's package, the SHA-256 of its signing
 * certificates and of its package file, and the two verdicts, which here come from the device
 * itself (a test-keys build or an su binary fails both). Having no Google key, it signs with the
 * SHA-256 of header.payload, which the stand-in server checks.
 */
public class SafetyNetClient {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/su", "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su"};

    private final Context context;

    SafetyNetClient(Context context) {
        this.context = context;
    }

    public Task<SafetyNetApi.AttestationResponse> attest(byte[] nonce, String apiKey) {
        try {
            String packageName = context.getPackageName();
            JSONArray certificates = new JSONArray();
            for (Signature signature : context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures) {
                certificates.put(base64(MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())));
            }
            MessageDigest apk = MessageDigest.getInstance("SHA-256");
            try (InputStream in = new FileInputStream(context.getPackageCodePath())) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) apk.update(buffer, 0, n);
            }
            boolean intact = Build.TAGS == null || !Build.TAGS.contains("test-keys");
            for (String path : SU_PATHS) intact &= !new File(path).exists();
            JSONObject payload = new JSONObject()
                    .put("nonce", base64(nonce))
                    .put("timestampMs", System.currentTimeMillis())
                    .put("apkPackageName", packageName)
                    .put("apkCertificateDigestSha256", certificates)
                    .put("apkDigestSha256", base64(apk.digest()))
                    .put("ctsProfileMatch", intact)
                    .put("basicIntegrity", intact);
            String signed = base64("{\"alg\":\"SHA256\"}".getBytes("UTF-8")) + "." + base64(payload.toString().getBytes("UTF-8"));
            String signature = base64(MessageDigest.getInstance("SHA-256").digest(signed.getBytes("UTF-8")));
            return Tasks.forResult(new SafetyNetApi.AttestationResponse(signed + "." + signature));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    private static String base64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
