/*
 * Names the two environments, each with an int code, a short env string and a description. Two
 * parse overloads map a code or a string back to a constant and return null on no match.
 */
package com.tormeria.common.network.host;

import android.text.TextUtils;

public enum EnvEnum {
    SIT(102,"sit","测试环境"),
    PRO(104,"pro","生产环境");

    public int code;
    public String env;
    public String des;

    EnvEnum(int code, String env, String des) {
        this.code = code;
        this.env = env;
        this.des = des;
    }

    @Override
    public String toString() {
        return "EnvEnum{" +
                "code=" + code +
                ", env='" + env + '\'' +
                ", des='" + des + '\'' +
                '}';
    }

    /**
     * Linear search over values(). An unmatched code such as 103 returns null, so callers must
     * handle null.
     */
    public static EnvEnum parse(int code){
        EnvEnum[] values = values();
        for(EnvEnum value : values){
            if(value.code==code)
                return value;
        }
        return null;
    }

    public static EnvEnum parse(String env){
        // Null or empty input returns null before any search. Otherwise the match ignores case, so
        // "PRO" and "pro" both give PRO.
        if(TextUtils.isEmpty(env))
            return null;
        EnvEnum[] values = values();
        for(EnvEnum value : values){
            if(value.env.equalsIgnoreCase(env))
                return value;
        }
        return null;
    }

}
