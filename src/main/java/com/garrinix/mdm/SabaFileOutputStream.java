package com.garrinix.mdm;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

/**
 * The interface SabaFileOutputStream has file write operations. This is exposed to implemented by device
 * specific layer
 *
 */
public interface SabaFileOutputStream {

    void close() throws IOException;

    OutputStreamWriter getOutputStreamWriter();

    BufferedOutputStream getBufferedOutputStream();

    BufferedOutputStream getBufferedOutputStream(int i);

    /**
     * The Cipher must already be initialised for encryption; CipherOutputStream writes the final
     * block only on close.
     */
    CipherOutputStream getCipherOutputStream(Cipher m_encrypter_c);
}
