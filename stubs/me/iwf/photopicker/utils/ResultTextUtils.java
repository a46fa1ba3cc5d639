/*
 * Stand-in placed in the PhotoPicker library's package (me.iwf.photopicker, not served on Maven
 * Central), where the app looks for its helper that turns one speech recognition result into
 * plain text: the JSON result holds "ws" (words), each with "cw" (candidates) whose first "w" is
 * the word.
 */
package me.iwf.photopicker.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ResultTextUtils {

    private ResultTextUtils() {
    }

    public static String parseResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).optJSONArray("ws");
            for (int i = 0; words != null && i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).optJSONArray("cw");
                if (candidates != null && candidates.length() > 0) {
                    text.append(candidates.getJSONObject(0).optString("w"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
