/*
 * Extracts scheme, host, port and query parameters from a URL string by index searching, without
 * decoding. Scheme, host and port are parsed lazily: each getter runs parseUrl while its field
 * still holds its initial null or -1, and one parse fills all three.
 */
package com.garrinix.util;

public class UrlParser {
    private String url;
    private String host = null;
    private int port = -1;
    private String scheme = null;

    public UrlParser(String ur) {
        url = ur;
    }

    private void parseUrl() {
        if (url == null) {
            return;
        }
        int idx = url.indexOf("://");
        if (idx < 0) {
            return;
        }
        scheme = url.substring(0, idx);
        idx += "://".length();
        int idx2 = url.indexOf(':', idx);
        int slash = url.indexOf('/', idx);
        if (idx2 >= 0 && (slash < 0 || idx2 < slash)) {
            host = url.substring(idx, idx2);
            int idx3 = idx2 + 1; // skip the ':' character
            idx2 = url.indexOf('/', idx3);
            if (idx2 < 0) {
                idx2 = url.length();
            }
            port = Integer.parseInt(url.substring(idx3, idx2));
        } else {
            idx2 = url.indexOf('/', idx);
            if (idx2 < 0) {
                idx2 = url.length();
            }
            host = url.substring(idx, idx2);
            // Without an explicit port the port is 80, whatever the scheme.
            port = 80;
        }
        if (idx2 < 0 || idx2 >= url.length()) {
            // the url has no path component
            return;
        }
        int idx4 = url.indexOf("?", idx2);
        if (idx4 < 0) {
            idx4 = url.length();
        }
        String path = url.substring(idx2, idx4);
    }

    public String getQueryParameter(String key) {
        if (url == null) {
            return null;
        }
        key += "=";
        int idx = url.indexOf(key);
        // A match counts only at the string's start or after '?' or '&'; for a?bx=2&x=3 with key x
        // the hit after 'b' is skipped and 3 is returned.
        while (idx > 0 && url.charAt(idx - 1) != '?' && url.charAt(idx - 1) != '&') {
            idx = url.indexOf(key, idx + 1);
        }
        if (idx >= 0) {
            idx += key.length();
            int idx2 = url.indexOf('&', idx);
            if (idx2 < 0) {
                idx2 = url.length();
            }
            return url.substring(idx, idx2);
        } else {
            return null;
        }
    }

    public int getPort() {
        if (port == -1) {
            parseUrl();
        }
        return port;
    }

    public String getScheme() {
        if (scheme == null) {
            parseUrl();
        }
        return scheme;
    }

    public String getHost() {
        if (host == null) {
            parseUrl();
        }
        return host;
    }
}
