/*
 * Hashes a string with SHA-1, writes the digest as lowercase hex text and Base64-encodes that
 * text. It also wraps Android's Base64 encode and decode, and URL-encodes request values that
 * contain characters outside printable ASCII. encodeSha1ToBase64 relies on encryptBASE64 for its
 * final step.
 */
package com.tormeria.common.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class SHAUtil {

    /**
     * SHA-1 digest of the input as lowercase hex, then Base64 encoded.
     *
     * @param password
     * @return Sha
     */
    public static String encodeSha1ToBase64(String password) {
        MessageDigest md = null;
        try {
            // The algorithm name "SHA" resolves to SHA-1 in standard Java providers, giving a
            // 20-byte digest; if the lookup throws, the method returns an empty string.
            md = MessageDigest.getInstance("SHA");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return "";
        }

        // Starts empty so the digest still runs if conversion fails; a null password makes
        // getBytes throw, the catch absorbs it, and the digest is taken over zero bytes.
        byte[] passwordByte = new byte[0];
        try {
            passwordByte = password.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] passwordMD5 = md.digest(passwordByte);
        StringBuffer stringBufferPassord = new StringBuffer();
        for (int i = 0; i < passwordMD5.length; i++) {
            // Masking lifts signed bytes into 0..255 so each becomes at most two hex digits: byte
            // -1 gives 255, written "ff"; byte 10 gives "a", padded to "0a".
            int v = passwordMD5[i] & 0xFF;
            if (v < 16) {
                stringBufferPassord.append("0");
            }
            stringBufferPassord.append(Integer.toHexString(v));
        }
        String pwd = stringBufferPassord.toString();
        // The 40 hex characters are ASCII, so the default charset yields 40 bytes; Android's
        // DEFAULT flag encodes them as 56 Base64 characters followed by a newline.
        String pwdBase64 = encryptBASE64(pwd.getBytes());
        return pwdBase64;
    }

    /**
     * BASE64Decoder
     *
     * @param key
     * @return byte[]
     */
    public static byte[] decryptBASE64(String key) {
        // DEFAULT decoding accepts the line breaks that the DEFAULT encoder adds.
        return android.util.Base64.decode(key, android.util.Base64.DEFAULT);
    }

    /**
     * BASE64Encoder Encoder
     *
     * @return String
     */
    public static String encryptBASE64(byte[] key) {
        return android.util.Base64.encodeToString(key, android.util.Base64.DEFAULT);
    }

    /**
     * BASE64Encoder Encoder
     *
     * @return String
     */
    public static String encryptBASE644648(byte[] key) {
        return android.util.Base64.encodeToString(key, android.util.Base64.DEFAULT);
    }

    /**
     * Request Encoder: URL-encodes the value if it contains control or non-ASCII characters
     */
    public static String getValueEncoded(String value) {
        // A null value is sent as the literal text "null".
        if (value == null) {
            return "null";
        }
        value = value.replace("\n", "");
        int maxValue = value.length();
        for (int i = 0; i < maxValue; i++) {
            char curChar = value.charAt(i);
            // Characters 0x20 to 0x7e are kept as they are; the first other character, such as a
            // tab or 'é', returns the whole string URL-encoded, with spaces written as '+'.
            if ((curChar > 0x1f) && (curChar < 0x7f)) {
            } else {
                try {
                    return java.net.URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

}
