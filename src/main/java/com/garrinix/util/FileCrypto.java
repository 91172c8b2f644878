/*
 * Stores strings on disk in encrypted form and reads them back, using ciphers from CipherFactory
 * in ENCRYPT or DECRYPT mode with a caller-supplied key. The write path encodes the text as UTF-8
 * and streams it through a CipherOutputStream. The read path streams the file through a
 * CipherInputStream and a reader into one string. Both paths print and swallow every exception, so
 * callers see failure as a missing file or an empty result. One instance, built when the class
 * loads, is shared through INSTANCE.
 */
package com.garrinix.util;

import com.garrinix.util.crypto.CipherFactory;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;

public final class FileCrypto {
    private static final String TAG = FileCrypto.class.getCanonicalName();

    public static final FileCrypto INSTANCE;

    private FileCrypto(){}

    static {
        INSTANCE = new FileCrypto();
    }

    public final void writeEncrypted(String fileName, String data, String key){
        try {
            File file = new File(fileName);
            if(file.exists()){
                file.delete();
            }
            Charset charset = Charset.forName("UTF-8");
            byte[] bytes = data.getBytes(charset);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);

            // Try-with-resources closes the CipherOutputStream before the FileOutputStream, and
            // that close writes the cipher's final block while the file is still open.
            try (FileOutputStream fos = new FileOutputStream(file);
                 CipherOutputStream cos = new CipherOutputStream(fos, CipherFactory.INSTANCE.getCipher(CipherFactory.CipherMode.ENCRYPT, key))) {
                byte[] buffer = new byte[2048];

                int c;
                // Copies at most 2048 bytes per pass until read returns -1, so a 5000-byte string
                // goes out as 2048, 2048 and 904.
                for(c = byteArrayInputStream.read(buffer, 0, 2048); c != -1; c = byteArrayInputStream.read(buffer, 0, 2048)) {
                    cos.write(buffer, 0, c);
                }
            }

            byteArrayInputStream.close();
        } catch (IOException iOException) {
            iOException.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final boolean fileExists(String filePath) {
        File file = new File(filePath);
        return !file.exists() ? false : true;
    }

    public final String readDecrypted(String fileName, String key){
        try {
            DebugLog.logLong(TAG, "decryptFile " + fileName);
            long startTime = System.currentTimeMillis();
            File file = new File(fileName);
            if(file.exists() && file.isFile()){
                try (FileInputStream inputStream = new FileInputStream(file);
                     CipherInputStream cipherInputStream = new CipherInputStream(inputStream, CipherFactory.INSTANCE.getCipher(CipherFactory.CipherMode.DECRYPT, key));
                     BufferedReader reader = new BufferedReader(new InputStreamReader(cipherInputStream))) {
                    char[] chars = new char[2048];
                    int n;
                    StringBuilder sbr = new StringBuilder();
                    while ((n = reader.read(chars)) != -1) {
                        sbr.append(chars, 0, n);
                    }
                    String decryptedData = sbr.toString();
                    long endTime = System.currentTimeMillis();
                    DebugLog.logLong(TAG, "time to decrypt - " + (endTime - startTime));
                    return decryptedData;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the path is missing, is a directory, or reading or cipher setup throws; an
        // empty file also yields an empty string.
        return "";
    }

    public final boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // False when the file is absent or the delete fails; the && skips delete for a missing
        // file.
        return file.exists() && file.delete();
    }
}
