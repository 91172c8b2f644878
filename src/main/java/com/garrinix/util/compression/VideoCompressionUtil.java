package com.garrinix.util.compression;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.text.DecimalFormat;

import kotlin.Pair;

/**
 * What the share screen needs to know of a picked video before it is compressed: its path, size,
 * name and bitrate.
 */
public final class VideoCompressionUtil {

    private VideoCompressionUtil() {
    }

    /**
     * The file path behind a picked uri, or null when the provider gives none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The same path, "" when there is none.
     */
    public static String getFilePath(Context context, Uri uri) {
        String path = getPathFromUri(context, uri);
        return path != null ? path : "";
    }

    /**
     * The size in bytes and the display name of the picked file.
     */
    public static Pair<Long, String> getSizeAndName(Context context, Uri uri) {
        long size = 0L;
        String name = uri.getLastPathSegment();
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (sizeIndex >= 0) size = cursor.getLong(sizeIndex);
                    if (nameIndex >= 0) name = cursor.getString(nameIndex);
                }
            } finally {
                cursor.close();
            }
        }
        return new Pair<>(size, name);
    }

    /**
     * The video's bitrate in bits per second, 0 when it cannot be read.
     */
    public static int getBitrate(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            return bitrate != null ? Integer.parseInt(bitrate) : 0;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * A byte count for people: 31457280 gives "30 MB".
     */
    public static String formatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("#.##").format(value) + " " + units[unit];
    }
}
