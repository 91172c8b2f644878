/*
 * Encrypts and decrypts strings with AES/CBC/PKCS7Padding, picking the key source by platform
 * level. On API 23 and up, the key comes from keyStoreHelper.getSecretKey under keyAlias. Below
 * that, it comes from keyStoreHelper.unwrapSecretKey, and storeWrappedKey saves the wrapped form
 * in AppPreferences under "KeyStoreEncryption". The constructor creates key material only when
 * containsAlias reports keyAlias missing, so a key exists before encrypt or decrypt runs. Encrypt
 * and decrypt choose their branch through the same Companion.isAtLeastM test, so on one device
 * both always use the same key.
 */
package com.garrinix.util.crypto;

import android.content.Context;
import android.os.Build;

import com.garrinix.util.AppPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.security.KeyPair;

import javax.crypto.SecretKey;

public final class KeyStoreCipher {
    /**
     * Holds the static helpers: the platform check and the algorithm name getter.
     */
    public static final KeyStoreCipher.Companion Companion;
    private static String keyAlias = "MASTER_KEY";
    private static String algorithm = "AES";
    private final KeyStoreManager keyStoreHelper;

    public final void clearKeys() {
        keyStoreHelper.deleteKey(keyAlias);
        AppPreferences.getInstance().putString("KeyStoreEncryption", null);
    }

    public final String decrypt(String data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // This branch must stay in step with encrypt, because text encrypted with one key source
        // cannot be read back with the other.
        return Companion.isAtLeastM() ? decryptWithPrimaryKey(data) : decryptWithFallbackKey(data);
    }

    public final boolean containsAlias(String alias) {
        Intrinsics.checkNotNullParameter(alias, "alias");
        return keyStoreHelper.hasAlias(alias);
    }

    public final String encrypt(String data) {
        Intrinsics.checkNotNullParameter(data, "data");
        return Companion.isAtLeastM() ? encryptWithPrimaryKey(data) : encryptWithFallbackKey(data);
    }

    private final String encryptWithFallbackKey(String data) {
        CipherFactory cf = new CipherFactory("AES/CBC/PKCS7Padding");
        // The key is fetched again on every call rather than cached in a field.
        SecretKey key = keyStoreHelper.unwrapSecretKey(keyAlias);

        return cf.encrypt(data, key, true);
    }

    private final String encryptWithPrimaryKey(String data) {
        CipherFactory cf = new CipherFactory("AES/CBC/PKCS7Padding");
        SecretKey key = keyStoreHelper.getSecretKey(keyAlias);

        return cf.encrypt(data, key, true);

    }

    private final void generateAesKey() {
        keyStoreHelper.generateAesKey(keyAlias);
    }

    /**
     * Runs before API 23: generates a secret key and an RSA pair under keyAlias, wraps the secret
     * with the public key and stores the result in preferences. The RSA pair's alias is what
     * containsAlias later detects.
     */
    private final void storeWrappedKey() {
        SecretKey key = keyStoreHelper.generateSecretKey();
        KeyPair pair = keyStoreHelper.generateRsaKeyPair(keyAlias);
        CipherFactory cipher = new CipherFactory("RSA/ECB/PKCS1Padding");
        String wrappedKey = cipher.wrapKey(key, pair.getPublic());

        AppPreferences.getInstance().putString("KeyStoreEncryption", wrappedKey);
    }

    private final void initializeKey() {
        if (Companion.isAtLeastM()) {
            this.generateAesKey();
        } else {
            this.storeWrappedKey();
        }

    }

    private final String decryptWithPrimaryKey(String data) {
        CipherFactory cf = new CipherFactory("AES/CBC/PKCS7Padding");
        SecretKey key = keyStoreHelper.getSecretKey(keyAlias);

        return cf.decrypt(data, key, true);
    }

    private final String decryptWithFallbackKey(String data) {
        SecretKey key = keyStoreHelper.unwrapSecretKey(keyAlias);
        CipherFactory cf = new CipherFactory("AES/CBC/PKCS7Padding");

        return cf.decrypt(data, key, true);
    }

    static {
        // Reassigns the same values as the field initializers.
        Companion = new KeyStoreCipher.Companion((DefaultConstructorMarker) null);
        keyAlias = "MASTER_KEY";
        algorithm = "AES";
    }


    public KeyStoreCipher(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        keyStoreHelper = new KeyStoreManager(context);
        // Existing key material is reused, so each new instance can still decrypt text written by
        // an earlier one.
        if (!this.containsAlias(keyAlias)) {
            this.initializeKey();
        }

    }

    public static final class Companion {
        public final String getAlgorithm() {
            return KeyStoreCipher.algorithm;
        }

        public final boolean isAtLeastM() {
            // API level 23 is Android M.
            return Build.VERSION.SDK_INT >= 23;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
