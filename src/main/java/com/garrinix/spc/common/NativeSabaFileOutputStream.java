/*
 * Uses a FileOutputStream as the file sink itself, and each getter wraps this same stream in a new
 * writer, buffer or cipher stream. Closing any wrapper closes this stream too. Each call returns a
 * fresh wrapper, so two of them over one stream keep separate buffers.
 */
package com.garrinix.spc.common;

import com.garrinix.mdm.SabaFileOutputStream;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

/**
 * Writes a file of the device's own storage, plainly or through a cipher.
 */
public class NativeSabaFileOutputStream extends FileOutputStream implements SabaFileOutputStream {

	public NativeSabaFileOutputStream(String filePath) throws FileNotFoundException {
		// Opening by path creates the file or truncates an existing one. FileNotFoundException is
		// thrown when it cannot be opened for writing.
		super(filePath);
	}

	public NativeSabaFileOutputStream(File file) throws FileNotFoundException {
		super(file);
	}

	@Override
	public OutputStreamWriter getOutputStreamWriter() {
		// The writer encodes with the platform's default charset.
		return new OutputStreamWriter(this);
	}

	@Override
	public BufferedOutputStream getBufferedOutputStream() {
		return new BufferedOutputStream(this);
	}

	@Override
	public BufferedOutputStream getBufferedOutputStream(int size) {
		// BufferedOutputStream throws IllegalArgumentException when size is zero or negative.
		return new BufferedOutputStream(this, size);
	}

	@Override
	public CipherOutputStream getCipherOutputStream(Cipher cipher) {
		// The cipher must already be initialized. Its final block is written only when the cipher
		// stream is closed.
		return new CipherOutputStream(this, cipher);
	}
}
