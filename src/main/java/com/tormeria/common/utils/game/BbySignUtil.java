/*
 * Signs a parameter map with MD5. generateSignature sorts the keys and joins each pair as
 * key=value with "&" between pairs. It appends the secret with no separator, then hashes the UTF-8
 * bytes of that text into lowercase hex.
 */
package com.tormeria.common.utils.game;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public class BbySignUtil {

    public static String MD5(String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bt = messageDigest.digest(str.getBytes("UTF-8"));
            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : bt) {
                // OR-ing 0x100 always gives three hex digits, so substring(1, 3) keeps a leading
                // zero: byte 0x0A becomes 0x10A, "10a", then "0a".
                stringBuilder.append(Integer.toHexString(b & 0xFF | 0x100).substring(1, 3));
            }
            return stringBuilder.toString().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 游戏签名
     */
    public static String generateSignature(Map<String, String> applyParam, String secret) throws Exception {
        // 1.参数字典重排序
        Set<String> keySet = applyParam.keySet();
        String[] keyArray = keySet.toArray(new String[keySet.size()]);
        Arrays.sort(keyArray);

        StringBuilder sb = new StringBuilder();

        // 2.生成签名字符串
        for (int index = 0; index < keyArray.length; index++) {
            String key = keyArray[index];
            String value = applyParam.get(key);
            sb.append(key).append("=").append(value);
            if (index < (keyArray.length - 1)) {
                sb.append("&");
            }
        }
        // For {b=2, a=1} and secret s, the hashed text is a=1&b=2s.
        sb.append(secret);
        return MD5(sb.toString()).toLowerCase();

    }

}
