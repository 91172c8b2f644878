/*
 * File abstraction that mirrors java.io.File operations, so each SabaFactory implementation can
 * back it with its own storage while common code works only through SabaFile. Some methods return
 * plain File objects, and the interface also supplies writers, output streams and usable-space
 * figures.
 */
package com.garrinix.mdm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;

/**
 * SabaFile class has file operations. This interface is used to expose the File class
 *
 */
public interface SabaFile {

    String getAbsolutePath();

    File getParentFile();

    boolean exists();



    String[] list();



    long length();

    File[] listFiles();

    boolean isFile();

    boolean isDirectory();

    boolean mkdirs();

    boolean delete();

    boolean canRead();

    boolean canWrite();

    boolean setReadable(boolean readable, boolean ownerOnly);

    boolean deleteDirectory(SabaFile out, String zipEntryName);

    OutputStream getOutputStream() throws FileNotFoundException;

    long getUseableSpace();

    java.io.Writer getFileWriter() throws java.io.IOException;

    SabaFile getFile();

    @Override
    String toString();
}
