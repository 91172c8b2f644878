package com.garrinix.util;

/**
 * Another name of {@link MediaCapture}, which makes the files that photos are taken into: the
 * one instance is of this class, so both names reach the same capture.
 */
public class FileSetupUtil extends MediaCapture {
    FileSetupUtil() {
    }

    public static FileSetupUtil getInstance() {
        return (FileSetupUtil) MediaCapture.getInstance();
    }
}
