package com.talratra.guang.convert;

import org.json.JSONObject;

/**
 * The SDK's request body cipher. Its key is one of the app's hidden strings (empty here, DESIGN.md section 3), and
 * with an empty key the cipher hands a body on as it is, in both directions (as AESUtils does).
 */
public final class Convert {

    private Convert() {
    }

    /** Ciphers a request body. */
    public static String encrypt(String text) {
        return text;
    }

    /** Ciphers a request body (the Volley requests' name for it). */
    public static String encode(String text) {
        return encrypt(text);
    }

    /** The keyed form of a device value (the value itself with the empty key). */
    public static String convert(String value) {
        return value;
    }

    /** The sign of a request's device header: its keyed form (ApiRequestManager). */
    public static String convert(JSONObject value) {
        return convert(value.toString());
    }

    /** The sign with the secure key (hidden as well, so the same form). */
    public static String convertSecure(JSONObject value) {
        return convert(value);
    }

    /** Reads a ciphered reply back. */
    public static String decode(String text) {
        return text;
    }
}
