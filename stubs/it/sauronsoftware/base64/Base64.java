/*
 * Stand-in for the javabase64 library (it.sauronsoftware.base64), which Maven Central does not
 * serve: encode(String) gives the standard Base64 text of the string's UTF-8 bytes. Only the member
 * the app calls is here.
 */
package it.sauronsoftware.base64;

import java.nio.charset.StandardCharsets;

public class Base64 {

    public static String encode(String string) {
        return java.util.Base64.getEncoder().encodeToString(string.getBytes(StandardCharsets.UTF_8));
    }
}
