package com.garrinix.util;

/**
 * File name helpers.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The extension of a file name without its dot, or "" when it has none.
     */
    public static String getExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        int slash = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        return dot > slash ? fileName.substring(dot + 1) : "";
    }
}
