/*
 * Runs a SafetyNet attestation and reports the outcome through a ResultCallback.
 * requestAttestation records the package name, request time, signing-certificate digests and APK
 * digest, then builds a nonce and starts the attest task. Its success listener decodes the signed
 * result. If both integrity flags are set, it checks the result against those stored fields and
 * then posts it to the server with ValidateSafetyNetRequest. The server's verdict comes back
 * through handleMessage, which turns it into onResult. requestAttestation must run before either
 * listener fires, because validation reads the fields it sets.
 */
package com.garrinix.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.garrinix.spc.request.ValidateSafetyNetRequest;
import com.garrinix.spc.response.SignatureValidationHandler;
import com.garrinix.spcvems.R;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class SafetyNetChecker implements Handler.Callback {
	
	/**
	 * onResult carries the two verdict flags. onError carries a Play services status code,
	 * CommonStatusCodes.ERROR, or 1001 when the payload failed the local checks.
	 */
	public interface ResultCallback {
		public void onResult(boolean ctsMatch, boolean basicIntegrity);
		
		public void onError(int code, String detailMessage);
	}
	
    private static int maxAgeMs = 120000; // 2min

	private long requestTime;
	private byte[] nonce;
	private String apkDigest;
	private String packageName;

	private List<String> certificateDigests;

	/**
	 * The result is a JWS of three dot-separated parts. Only the middle part, the payload, is
	 * Base64-decoded and parsed; any other number of parts gives null.
	 */
	private SafetyNetResponse parseResponse(String result) {
		if (result == null)
			return null;

		String[] parts = result.split("\\.");

		if (parts.length == 3) {
			String content = new String(Base64.decode(parts[1], Base64.DEFAULT));
			return SafetyNetResponse.parse(content);
		}

		return null;
	}

	private OnSuccessListener<SafetyNetApi.AttestationResponse> successListener = new OnSuccessListener<SafetyNetApi.AttestationResponse>() {
		@Override
		public void onSuccess(SafetyNetApi.AttestationResponse result) {

			String resultStr = result.getJwsResult();

			DebugLog.logLong("SafetyNetAPIUtil", "Success! SafetyNet result:\n" + resultStr + "\n");

			SafetyNetResponse safetyNetResponse = parseResponse(resultStr);

			// The server check runs only when both flags are true. Otherwise the flags go straight
			// to the callback with no further checking.
			if (safetyNetResponse.isCtsProfileMatch() && safetyNetResponse.isBasicIntegrity()) {
				if (validateResponse(safetyNetResponse)) {

					// The JWS is inserted without escaping. Its characters are Base64url letters
					// and dots, which need no escaping inside a JSON string.
					String jsonPayload = "{ \"@type\": \"com.garrinix.rest.model.VerificationRequest\", \"signedAttestation\" : \"" + resultStr + "\" }";
					new ValidateSafetyNetRequest(jsonPayload, new SignatureValidationHandler(SafetyNetChecker.this));
				} else {
					callback.onError(1001, "Response payload validation failed");
				}
			} else {
				callback.onResult(safetyNetResponse.isCtsProfileMatch(), safetyNetResponse.isBasicIntegrity());
			}
		}
	};

	private OnFailureListener failureListener = new OnFailureListener() {
		@Override
		public void onFailure(Exception e) {

			// Failures are logged and reported to the callback.
			if (e instanceof ApiException) {
				ApiException apiException = (ApiException) e;
				int errorCode = apiException.getStatusCode();
				String errorString = CommonStatusCodes.getStatusCodeString(errorCode);
				DebugLog.logLong("SafetyNetAPIUtil", "Error: " + errorString + ": " + apiException.getMessage());
				callback.onError(errorCode, errorString + ": " + apiException.getMessage());
			} else {
				DebugLog.logLong("SafetyNetAPIUtil", "ERROR! " + e.getMessage());
				callback.onError(CommonStatusCodes.ERROR, e.getMessage());
			}
		}
	};
	private final ResultCallback callback;

	/**
	 * Private, so instances come from newInstance.
	 */
	private SafetyNetChecker(ResultCallback callback) {
		this.callback = callback;
	}

    @Override
    public boolean handleMessage(Message msg) {
        // Only a message whose what is 174 is handled. Its obj is a Boolean from the server check
        // and sets both flags together. Returning true marks the message as consumed; any other
        // what returns false.
        switch (msg.what) {
            case 174:
                // result of the server-side attestation check
                if ((boolean) msg.obj) {
                	callback.onResult(true, true);
                }
                else {
                	callback.onResult(false, false);
                }
                return true;
        }
        return false;
    }

	/**
	 * Hashes the installed APK file at the package code path with SHA-256. Any failure, including
	 * a missing file, is printed and gives null.
	 */
	private static byte[] computeApkDigest(Context context) {
		String path = context.getPackageCodePath();
		try {
			InputStream fileStream = new FileInputStream(path);
			return computeDigest(fileStream, "SHA-256");
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}

	public static SafetyNetChecker newInstance(ResultCallback callback) {
		return new SafetyNetChecker(callback);
	}

	public static String getApkDigest(Context context) {
		// NO_WRAP gives a single-line string, so it can be compared directly with the response's
		// apkDigestSha256.
		return Base64.encodeToString(computeApkDigest(context), Base64.NO_WRAP);
	}

	public void requestAttestation(Context context) {
		DebugLog.logLong("SafetyNetAPIUtil", "Sending SafetyNet API request.");

		packageName = context.getPackageName();
		requestTime = System.currentTimeMillis();
		certificateDigests = getSignatureDigests(context, packageName);
		apkDigest = getApkDigest(context);

		// The current time in milliseconds is appended to the app-name string resource, and
		// generateNonce puts random bytes in front of it.
		String nonceString = context.getString(R.string.spcAppNameWithSaba) + System.currentTimeMillis();

		nonce = generateNonce(nonceString);

		DebugLog.logLong("SafetyNetAPIUtil", "nonceData = " + nonce);

		// The API key is read from AppPreferences. The Task delivers its result to the listeners
		// attached next when it completes.
		Task<SafetyNetApi.AttestationResponse> task = SafetyNet.getClient(context).attest(nonce, AppPreferences.getInstance().getString("SAFETY_NET_API_KEY"));
		task.addOnSuccessListener(successListener);
		task.addOnFailureListener(failureListener);
	}

	/**
	 * The nonce is 32 SecureRandom bytes followed by the string's bytes in the platform charset,
	 * so a 20-byte string gives a 52-byte nonce. A write failure returns null.
	 */
	private byte[] generateNonce(String nonceString) {
		int nonceLength = 32;
		Random rand = new SecureRandom();
		ByteArrayOutputStream concatenatedNonce = new ByteArrayOutputStream();

		byte[] base64Bytes = new byte[nonceLength];
		rand.nextBytes(base64Bytes);
		try {
			concatenatedNonce.write(base64Bytes);
			concatenatedNonce.write(nonceString.getBytes());
		} catch (IOException e) {
			return null;
		}
		return concatenatedNonce.toByteArray();
	}

	private boolean validateResponse(SafetyNetResponse response) {

		if (response == null) {
			Log.e("SafetyNetAPIUtil", "SafetyNetResponse is null.");
			return false;
		}

		// 1. Compare requestNonce and response.nonce.
		String enc = Base64.encodeToString(nonce, Base64.DEFAULT);
		// Base64.DEFAULT ends the encoding with a newline, and trim removes it before the
		// comparison with the nonce the response echoes.
		String reqNonce = enc.trim();
		if (!reqNonce.equals(response.getNonce())) {
			Log.e("SafetyNetAPIUtil", "invalid requestNonce, expected = \"" + reqNonce + "\"");
			Log.e("SafetyNetAPIUtil", "invalid requestNonce, response   = \"" + response.getNonce() + "\"");
			return false;
		}

		// 2. Match response.apkPackageName with the current package name.
		if (!packageName.equalsIgnoreCase(response.getApkPackageName())) {
			Log.e("SafetyNetAPIUtil", "invalid packageName, expected = \"" + packageName + "\"");
			Log.e("SafetyNetAPIUtil", "invalid packageName, response = \"" + response.getApkPackageName() + "\"");
			return false;
		}

		// 3. Match the timestamp in the response (response.timestampMs).
		long timestampDuration = response.getTimestampMs() - requestTime;
		// Example: a response stamped 90000 ms after the request passes, and one stamped 130000 ms
		// after fails. The difference is measured from the request time recorded by
		// requestAttestation.
		if (timestampDuration > maxAgeMs) {
			Log.e("SafetyNetAPIUtil", "Duration calculated from the timestamp of response" + " " + "\"" +
					timestampDuration + " " + "\"" + " " + "exceeds permitted duration of" + " " + "\"" +
					maxAgeMs + "\"");
			return false;
		}

		// 4. Match response.apkCertificateDigestSha256.
		if (!Arrays.equals(certificateDigests.toArray(), response.getApkCertificateDigestSha256())) {
			// Arrays.equals compares the local list and the response array element by element, so
			// the same digests in a different order also end up here.
			Log.e("SafetyNetAPIUtil", "invalid apkCertificateDigest, local/expected = " +
					Arrays.asList(certificateDigests));
			Log.e("SafetyNetAPIUtil", "invalid apkCertificateDigest, response = " +
					Arrays.asList(response.getApkCertificateDigestSha256()));
			return false;
		}

		// 5. Match response.apkDigestSha256.
		if (!apkDigest.equals(response.getApkDigestSha256())) {
			// The local value is the NO_WRAP Base64 SHA-256 of the APK file that getApkDigest
			// computed at request time.
			Log.e("SafetyNetAPIUtil", "invalid ApkDigest, local/expected = \"" + apkDigest + "\"");
			Log.e("SafetyNetAPIUtil", "invalid ApkDigest, response = \"" + response.getApkDigestSha256() + "\"");
			return false;
		}

		// +. All is well
		return true;
	}

	/**
	 * @param context
	 * @param packageName Package name which is subject of the obtained digest.
	 * @return Base64 encoded SHA-256 digests of the APK signing certificates.
	 */
	public static List<String> getSignatureDigests(Context context, String packageName) {
		List<String> signatureDigests = new ArrayList<>();
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// A package that cannot be found gives an empty list rather than an exception.
			return signatureDigests;
		}

		for (Signature sig : packageInfo.signatures) {
			try {
				MessageDigest md = MessageDigest.getInstance("SHA-256");
				byte[] cert = sig.toByteArray();
				md.update(cert);
				// Each signing certificate is hashed on its own and kept in the order
				// PackageManager returns them, which is the order validateResponse compares
				// against.
				String digest = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
				signatureDigests.add(digest);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}

		return signatureDigests;
	}

	/**
	 * Reads the stream to its end in 2048-byte chunks only to feed the digest, and discards the
	 * bytes themselves. The finally block closes the input stream even when reading throws.
	 */
	public static byte[] computeDigest(InputStream inStream, String algorithm) throws Throwable {
		MessageDigest digest = MessageDigest.getInstance(algorithm);
		try {
			DigestInputStream digestIn = new DigestInputStream(inStream, digest);
			byte[] bytes = new byte[2048];
			while (digestIn.read(bytes) != -1) { /* empty */ }
			digestIn.close();
		} finally {
			inStream.close();
		}
		return digest.digest();
	}
}
