package com.garrinix.util;

/**
 * Another name of {@link VideoUploader}, the one upload in progress, under which the upload
 * request reports its progress.
 */
public class UploadProgressManager extends VideoUploader {
    private UploadProgressManager() {
    }
}
