package com.garrinix.util;

/**
 * Another name of {@link PickedMedia}, the picked or captured file: the one instance is of this
 * class, so both names reach the same file.
 */
public class FileUtil extends PickedMedia {
    FileUtil() {
    }

    public static FileUtil getInstance() {
        return (FileUtil) PickedMedia.getInstance();
    }

    /**
     * The path of the photo just taken.
     */
    public String getmCurrentPhotoPath() {
        return getPath();
    }
}
