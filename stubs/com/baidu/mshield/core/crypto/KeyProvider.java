// Stand-in for the key provider of the Baidu security SDK (com.baidu.mshield), which no registry
// serves. Written from its caller, UrlSigner.decryptKey: get(length) gives a key of that length.
// The vendor's built-in keys are not here: this stand-in makes a random key per length, once per
// process, so nothing the vendor encrypted can be read with it.
package com.baidu.mshield.core.crypto;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public final class KeyProvider {

    private static final Map<Integer, byte[]> KEYS = new HashMap<>();

    private KeyProvider() {
    }

    public static synchronized byte[] get(int length) {
        byte[] key = KEYS.get(length);
        if (key == null) {
            key = new byte[length];
            new SecureRandom().nextBytes(key);
            KEYS.put(length, key);
        }
        return key.clone();
    }
}
