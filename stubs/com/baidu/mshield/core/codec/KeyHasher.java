// Stand-in for the key hash of the Baidu security SDK (com.baidu.mshield), which no registry
// serves. Written from its caller, UrlSigner.encrypt: the bytes' SHA-256 digest (32 bytes, an
// AES-256 key for CipherUtil).
package com.baidu.mshield.core.codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class KeyHasher {

    private KeyHasher() {
    }

    public static byte[] hash(byte[] data) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }
}
