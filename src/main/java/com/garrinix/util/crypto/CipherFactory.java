package com.garrinix.util.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Ciphers for the app's stored data: a stream cipher for downloaded content files, whose AES key
 * and IV come from the content's key string, and a string cipher of a given transformation for
 * values kept in preferences (Base64 text, the IV in front).
 */
public final class CipherFactory {

    public enum CipherMode {
        ENCRYPT, DECRYPT
    }

    public static final CipherFactory INSTANCE = new CipherFactory("AES/CBC/PKCS5Padding");

    private final String transformation;

    public CipherFactory(String transformation) {
        this.transformation = transformation;
    }

    /**
     * A content cipher: the same key string always gives the same key and IV, so what one cipher
     * encrypts, the DECRYPT cipher of that key reads back.
     */
    public static Cipher getCipher(CipherMode mode, String key) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOfRange(digest, 0, 16), "AES");
        IvParameterSpec iv = new IvParameterSpec(Arrays.copyOfRange(digest, 16, 32));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode == CipherMode.ENCRYPT ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, secretKey, iv);
        return cipher;
    }

    public static Cipher create(CipherMode mode, String key) throws GeneralSecurityException {
        return getCipher(mode, key);
    }

    /**
     * Encrypts text to Base64; with useIv the random IV of the cipher goes in front of the result.
     */
    public String encrypt(String data, Key key, boolean useIv) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] body = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            byte[] iv = useIv ? cipher.getIV() : null;
            if (iv == null) {
                return Base64.encodeToString(body, Base64.NO_WRAP);
            }
            byte[] out = new byte[1 + iv.length + body.length];
            out[0] = (byte) iv.length;
            System.arraycopy(iv, 0, out, 1, iv.length);
            System.arraycopy(body, 0, out, 1 + iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String decrypt(String data, Key key, boolean useIv) {
        try {
            byte[] in = Base64.decode(data, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(transformation);
            byte[] body = in;
            if (useIv && in.length > 0 && in[0] > 0) {
                int ivLength = in[0];
                cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 1, ivLength));
                body = Arrays.copyOfRange(in, 1 + ivLength, in.length);
            } else {
                cipher.init(Cipher.DECRYPT_MODE, key);
            }
            return new String(cipher.doFinal(body), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String wrapKey(SecretKey key, PublicKey publicKey) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.WRAP_MODE, publicKey);
            return Base64.encodeToString(cipher.wrap(key), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public SecretKey unwrapKey(String wrappedKey, Key privateKey) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.UNWRAP_MODE, privateKey);
            return (SecretKey) cipher.unwrap(Base64.decode(wrappedKey, Base64.NO_WRAP), "AES", Cipher.SECRET_KEY);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
