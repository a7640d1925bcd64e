// Stand-in for the AES helper of the Baidu security SDK (com.baidu.mshield), which no registry
// serves. Written from its caller, UrlSigner: encrypt(key, data) and decrypt(data, key). This
// stand-in uses AES-GCM with a random 12-byte IV written before the cipher text; it does not
// read the vendor's own format.
package com.baidu.mshield.core.crypto;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CipherUtil {

    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private CipherUtil() {
    }

    public static byte[] encrypt(byte[] key, byte[] data) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, iv));
            byte[] sealed = cipher.doFinal(data);
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return out;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws GeneralSecurityException {
        if (data.length < IV_LENGTH) {
            throw new GeneralSecurityException("input shorter than the IV");
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
        return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
    }
}
