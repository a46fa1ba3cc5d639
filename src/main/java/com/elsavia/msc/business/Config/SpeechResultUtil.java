/*
 * Decodes a raw transcription result from the engine as UTF-8 text and logs it. Null input gives
 * null.
 */
package com.elsavia.msc.business.Config;

import com.elsavia.msc.business.log.MscLogging;

import java.io.UnsupportedEncodingException;

public class SpeechResultUtil {

	private static final String TAG = "Record_SpeechResultUtil";

	/**
	 * 将转写结果的byte数组按utf-8解码为字符串
	 * */
	public static String getMscResults(byte[] result) {
		if (result == null) {
			MscLogging.e(TAG, "getMscResults result or desResult null.");
			return null;
		}

		String jsonString = null;
		try {
			// UTF-8 is a charset every Java platform must support, so the catch below is not
			// expected to run.
			jsonString = new String(result, "utf-8");
			MscLogging.e(TAG, "getMscResults result  " + jsonString);
		} catch (UnsupportedEncodingException e) {
			MscLogging.e(TAG, "", e);
		}

		return jsonString;
	}

}
