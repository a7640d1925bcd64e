/*
 * Signs a parameter map with MD5. generateSignature sorts the keys, leaves out the "sign" entry
 * and writes every other pair as key=value followed by "&". It ends with key=secret and hashes the
 * UTF-8 text into lowercase hex, two digits per byte.
 */
package com.tormeria.common.utils.game;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

/**
 * 游戏签名
 */
public class DySignUtil {

    public static String MD5(String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bt = messageDigest.digest(str.getBytes("UTF-8"));
            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : bt) {
                // Setting bit 0x100 keeps a leading zero: byte 0x0A gives "10a", which is trimmed
                // to "0a".
                stringBuilder.append(Integer.toHexString(b & 0xFF | 0x100).substring(1, 3));
            }
            return stringBuilder.toString().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String generateSignature(Map<String, String> applyParam, String secret) throws Exception {
        // 1.参数字典重排序
        Set<String> keySet = applyParam.keySet();
        String[] keyArray = keySet.toArray(new String[keySet.size()]);
        Arrays.sort(keyArray);

        StringBuilder sb = new StringBuilder();

        // 2.生成签名字符串
        for (String key : keyArray) {
            // The match is case-sensitive, so only the exact key "sign" is skipped.
            if (!key.equals("sign")) {
                String value = applyParam.get(key);
                sb.append(key).append("=").append(value).append("&");
            }
        }

        // For {b=2, a=1, sign=x} and secret s, the hashed text is a=1&b=2&key=s. Because every
        // pair already ends in "&", the secret pair needs no separator.
        sb.append("key=").append(secret);
        return MD5(sb.toString()).toLowerCase();
    }

}
