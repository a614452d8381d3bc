/*
 * Wraps URLEncoder and URLDecoder for form-style escaping, returning the input unchanged when the
 * charset name is unsupported; one-argument encode maps null or empty input to "".
 */
package com.norlelor.video.plugincenter.download.network.http;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class URLCodec {

	public static String encode(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		return encode(url, "UTF-8");
	}

	/**
	 * For example, encode("a b&c", "UTF-8") gives "a+b%26c".
	 */
	public static String encode(String url, String enc) {
		String encoded = "";
		try {
			encoded = URLEncoder.encode(url, enc);
		} catch (UnsupportedEncodingException e) {
			ThrowableExtension.printStackTrace(e);
			encoded = url;
		}
		return encoded;
	}

	public static String decode(String url, String enc) {
		String decodeStr = "";
		try {
			decodeStr = URLDecoder.decode(url, enc);
		} catch (UnsupportedEncodingException e) {
			ThrowableExtension.printStackTrace(e);
			decodeStr = url;
		}
		return decodeStr;
	}
}
