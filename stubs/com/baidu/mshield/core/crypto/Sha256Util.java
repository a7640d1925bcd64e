// Stand-in for the hash helper of the Baidu security SDK (com.baidu.mshield) that UrlSigner
// signs with; no registry serves it. Written from its caller, UrlSigner.computeSign:
// digest(text) is the lower-case hex SHA-256 of the text's UTF-8 bytes.
package com.baidu.mshield.core.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Sha256Util {

    private Sha256Util() {
    }

    public static String digest(String text) throws NoSuchAlgorithmException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
