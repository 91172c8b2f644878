package com.garrinix.mdm;

import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

/**
 * The interface SabaFileInputStream has file read operations. This is exposed to implemented by device
 * specific layer
 *
 */
public interface SabaFileInputStream {

    InputStream getInputStream();

    int read(byte[] buffer) throws IOException;

    int available() throws IOException;

    void close() throws IOException;

    /**
     * The Cipher must already be initialised for decryption before the stream is read.
     */
    CipherInputStream getCipherInputStream(Cipher decrypter);
}
