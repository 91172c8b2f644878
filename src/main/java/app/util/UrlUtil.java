/*
 * String helpers for decoding URLs and for guessing whether one is already percent-encoded.
 */
package app.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UrlUtil {

	public static String decode(String url) {
		String decodedUrl = null;

		try {
			decodedUrl = URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return decodedUrl;
	}
	
	/**
	 * One pass only, so "%252525" becomes "%2525".
	 */
	public static String decodePercent (String url) {
		if (url.indexOf("%25") != -1) {
			url = url.replaceAll("%25", "%");
		}
		return url;
	}
	
	/**
	 * True only when the string has at least one + or %XX escape, no space, and no % followed by
	 * missing or non-hex characters. Example: "a%20b" is true; "a b" and "abc" are false.
	 */
	public static boolean isUrlEncoded(String url) {
		StringBuffer result = new StringBuffer();

		int errCount = 0;
		int pcCount = 0;
		int pcEcd = 0;

		for (int i = 0; i < url.length(); i++) {
			char ch = url.charAt(i);

			switch (ch) {
			case '+':
				pcCount++;
				break;
			case '%':
				try {
					result.append((char) Integer.parseInt(url.substring(i + 1,
							i + 3), 16));
				} catch (Exception e) {
					errCount++;
				}
				pcEcd++;
				i += 2;
				break;
			case ' ':
				errCount++;
				break;
			}
		}

		if ((errCount > 0) || (pcCount + pcEcd <= 0)) {
			return false;
		}

		return true;
	}
	
}
