/*
 * Maps a Chinese weather phrase to an integer icon code by checking for characters in a fixed
 * order.
 */
package com.tormeria.common.utils;

public class WeatherUtils {
    public static Integer phraseStrToCode(String phrase) {
        Integer weatherIconId;

        // The first match wins, so a phrase containing both 雨 and 雪 returns 3. Anything unmatched
        // also returns 1, and a null phrase throws NullPointerException.
        if (phrase.contains("雨")) {
            weatherIconId = 3;
        } else if (phrase.contains("雪")) {
            weatherIconId = 2;
        } else if (phrase.contains("晴")) {
            weatherIconId = 1;
        } else if (phrase.contains("云")) {
            weatherIconId = 0;
        } else if (phrase.contains("阴")) {
            weatherIconId = 4;
        } else {
            if (phrase.contains("沙") || phrase.contains("尘")) {
                weatherIconId = 5;
            } else if (phrase.contains("风")) {
                weatherIconId = 6;
            } else if (phrase.contains("雾") || phrase.contains("霾")) {
                weatherIconId = 7;
            } else {
                weatherIconId = 1;
            }
        }

        return weatherIconId;
    }
}
