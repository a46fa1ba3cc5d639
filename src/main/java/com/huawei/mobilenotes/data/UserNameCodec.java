package com.huawei.mobilenotes.data;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Text checks and the encoding of user names stored in the legacy notes_user_info table. A name
 * is stored as the Base64 form of its UTF-8 bytes.
 */
public final class UserNameCodec {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private UserNameCodec() {
    }

    /** True for null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** True for null, "" or text made only of whitespace. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** Encodes a user name for storage; null stays null. */
    public static String encode(String userName) {
        if (userName == null) {
            return null;
        }
        return Base64.encodeToString(userName.getBytes(UTF_8), Base64.NO_WRAP);
    }
}
