/*
 * Rewrites a download URL from extra data before DownloadTask fetches it.
 */
package com.garrinix.screens.learning.downloads.data;

public interface UrlFormatter {
    String format(String url, Object... data);
}
