/*
 * File input stream that can hand itself out either as raw bytes or wrapped for decryption.
 */
package com.garrinix.spc.common;

import com.garrinix.mdm.SabaFileInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

/**
 * NativeSabaFileInputStream.java
 */
public class NativeSabaFileInputStream extends FileInputStream implements SabaFileInputStream {

	/**
	 * Default constructor. creates the object of the class.
	 * 	 
	 * @param filePath
	 * @throws FileNotFoundException 
	 */
	public NativeSabaFileInputStream(String filePath) throws FileNotFoundException
	{
		super(filePath);
	}

	public NativeSabaFileInputStream(File file) throws FileNotFoundException {
		super(file);
	}
	
	/**
	 * Reads through the returned stream pass this file's bytes through the cipher, and closing it
	 * also closes this stream.
	 */
	@Override
	public CipherInputStream getCipherInputStream(Cipher cipher)
	{
		return new CipherInputStream(this, cipher);
	}

	/**
	 * Returns this same object, so closing either reference closes the file.
	 */
	@Override
	public InputStream getInputStream() {
		return this;
	}
	
}
