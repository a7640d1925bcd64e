/*
 * Builds a signed request URL from the app id and secret key held in SdkConfig. buildUrl hashes
 * the app id, the current Unix seconds and the secret with SHA-256 through computeSign. It then
 * joins a decrypted host prefix, the caller's segments and that signature into one string. The
 * prefix comes from getKey, which decrypts the Base64 encodedKey with KeyProvider.get(16) and
 * caches the result in the static key shared by every instance.
 */
package com.baidu.xclient.gdid.sign;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.mshield.core.codec.KeyHasher;
import com.baidu.mshield.core.crypto.Sha256Util;
import com.baidu.mshield.core.crypto.CipherUtil;
import com.baidu.mshield.core.crypto.KeyProvider;
import com.baidu.xclient.gdid.SdkConfig;
import com.baidu.xclient.gdid.SdkConstants;
import com.baidu.xclient.gdid.util.ErrorReporter;

public class UrlSigner {

    /**
     * Shared by all instances; it stays null while decryption keeps failing, so each getKey call
     * tries again until one succeeds.
     */
    public static String key;
    public String encodedKey = SdkConstants.ENCODED_HOST;

    public static synchronized UrlSigner getInstance(Context context) {
        return new UrlSigner(context);
    }

    public final void decryptKey() {
        try {
            byte[] decrypted = CipherUtil.decrypt(Base64.decode(encodedKey, 0), KeyProvider.get(16));
            key = new String(decrypted);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    public final String getKey() {
        if (TextUtils.isEmpty(key)) {
            decryptKey();
        }
        return key;
    }

    public UrlSigner(Context context) {
    }

    /**
     * Returns "" when either config value is empty. Example: appId A, timestamp 1000, sign S and
     * channel c give getKey() + sk + "250/A/1000/S?skey=c".
     */
    public String buildUrl(String sk, String channel) {
        String appId = SdkConfig.appId;
        String secretKey = SdkConfig.secretKey;
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(secretKey)) {
            return "";
        }
        long timestamp = System.currentTimeMillis() / 1000;
        StringBuilder stringBuilder = new StringBuilder();
        String sign = "";
        // A signing failure is reported and leaves sign empty, so the URL is still built with an
        // empty signature segment.
        try {
            sign = computeSign(appId, secretKey, timestamp);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        return stringBuilder.append(getKey()).append(sk).append(250).append("/").append(appId).append("/").append(timestamp).append("/").append(sign).append("?skey=").append(channel).toString();
    }

    /**
     * The order is app id, then seconds, then secret; changing it changes the digest. Errors are
     * reported and yield "".
     */
    public String computeSign(String appId, String secretKey, long timestamp) {
        try {
            return Sha256Util.digest(appId + timestamp + secretKey);
        } catch (Throwable e) {
            ErrorReporter.report(e);
            return "";
        }
    }

    /**
     * The cipher key is the KeyHasher hash of encodedKey's UTF-8 bytes, and the key argument is
     * the data encrypted. On a hashing error, null is passed to CipherUtil.
     */
    public byte[] encrypt(byte[] key, String encodedKey) {
        byte[] hashedKey;
        try {
            hashedKey = KeyHasher.hash(encodedKey.getBytes("utf-8"));
        } catch (Throwable e) {
            ErrorReporter.report(e);
            hashedKey = null;
        }
        return CipherUtil.encrypt(hashedKey, key);
    }
}
