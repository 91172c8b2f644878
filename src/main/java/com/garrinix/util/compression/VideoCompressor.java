package com.garrinix.util.compression;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the video compressor. Re-encoding video is a whole transcoding engine that no
 * served package provides here, so this one compresses nothing: it reports that the video cannot
 * be compressed, and the share screen goes on with the original file.
 */
public final class VideoCompressor {

    public static final VideoCompressor INSTANCE = new VideoCompressor();

    private VideoCompressor() {
    }

    /**
     * The answer comes on the main thread after the caller returns, as a real compression's would.
     */
    public void compress(String inputPath, String outputPath, final CompressionListener listener, Integer quality) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure();
            }
        });
    }
}
