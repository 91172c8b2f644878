package com.garrinix.util.compression;

/**
 * What a video compression reports to the screen that started it.
 */
public interface CompressionListener {

    void onStart();

    void onProgress(float percent);

    void onSuccess();

    void onCancelled();

    /**
     * The video cannot be compressed at all; the caller goes on with the original file.
     */
    void onFailure();
}
