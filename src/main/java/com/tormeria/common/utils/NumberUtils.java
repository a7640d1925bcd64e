/*
 * Rounds numbers half-up to zero, one or two decimals as locale-independent text, and parses
 * strings into numbers, logging and falling back to a default when the text isn't a number. The
 * float and int rounding variants format first and then parse the text back, so every rounded
 * result passes through the string form. A step helper snaps an int to the nearest multiple of a
 * step.
 */
package com.tormeria.common.utils;

import com.tormeria.common.log.LogUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberUtils {

    private static final String TAG = "NumberUtils";

    private NumberUtils() {

    }

    /**
     * 格式化数据
     */
    public static String format(double number, int precision) {

        // Any precision other than 0, 1 or 2 keeps this pattern, so format(1.23456, 5) gives
        // "1.23".
        DecimalFormat mDecimalFormat = new DecimalFormat("0.00");
        if (0 == precision) {
            mDecimalFormat = new DecimalFormat("0");
        } else if (1 == precision) {
            mDecimalFormat = new DecimalFormat("0.0");
        } else if (2 == precision) {
            mDecimalFormat = new DecimalFormat("0.00");
        }
        // Root symbols with a '.' separator keep the output readable by parseFloat, which would
        // reject a "1,5" produced under a comma locale.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ROOT);
        symbols.setDecimalSeparator('.');
        mDecimalFormat.setDecimalFormatSymbols(symbols);
        // Ties round away from zero: 2.5 at precision 0 gives "3" where the default HALF_EVEN
        // would give "2".
        mDecimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return mDecimalFormat.format(number);
    }

    /**
     * 格式化保留小数
     */
    public static float formatNumber(double number, int precision) {
        return parseFloat(format(number, precision));
    }

    /**
     * 格式化为整数
     */
    public static int formatNumberToInt(double number) {
        // The "0" pattern has no grouping, so 7.5 becomes "8" and then 8; a result beyond the int
        // range fails to parse and gives 0.
        return parseInt(format(number, 0));
    }

    /**
     * 格式化保留小数
     */
    public static String formatNumberToStr(double number, int precision) {
        return format(number, precision);
    }

    /**
     * 格式化保留小数
     */
    public static float formatNumber(float number, int precision) {
        // The float widens to double first, so its binary value decides ties: 0.15f is slightly
        // above 0.15 and gives 0.2 at one decimal.
        return parseFloat(format(number, precision));
    }

    /**
     * 格式化为整数
     */
    public static int formatNumberToInt(float number) {
        return parseInt(format(number, 0));
    }

    /**
     * 格式化保留小数
     */
    public static String formatNumberToStr(float number, int precision) {
        return format(number, precision);
    }

    public static int parseInt(String intStr) {
        return parseInt(intStr, 0);
    }

    /**
     * A null or malformed string returns defValue; the log names only the method, not the input.
     */
    public static int parseInt(String intStr, int defValue) {
        try {
            return Integer.parseInt(intStr);
        } catch (NumberFormatException e) {
            LogUtils.e(TAG, "parseInt NumberFormatException");
            return defValue;
        }
    }

    public static long parseLong(String longStr) {
        try {
            return Long.parseLong(longStr);
        } catch (NumberFormatException e) {
            LogUtils.e(TAG, "parseLong NumberFormatException");
            return 0;
        }
    }

    public static float parseFloat(String floatStr) {
        try {
            return Float.parseFloat(floatStr);
        } catch (NumberFormatException e) {
            LogUtils.e(TAG, "parseFloat NumberFormatException");
            return 0;
        }
    }

    public static double parseDouble(String doubleStr) {
        try {
            return Double.parseDouble(doubleStr);
        } catch (NumberFormatException e) {
            LogUtils.e(TAG, "parseDouble NumberFormatException");
            return 0;
        }
    }

    /**
     * 取一个最近的步长, 作为target
     */
    public static long roundToNearest(int targetNumber, int stepLen) {
        // A non-positive step, or a target not above the step (which includes every negative
        // target), is returned as is.
        if (stepLen <= 0) {
            return targetNumber;
        }
        if (targetNumber <= stepLen) {
            return targetNumber;
        }
        // The quotient rounds half-up: 26 with step 10 gives 2.6, then 3, then 30, and 25 gives
        // 2.5, also 30.
        return Math.round((double) targetNumber / stepLen) * stepLen;
    }
}
