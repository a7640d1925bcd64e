package com.tormeria.commonui.utils;

/**
 * Unit conversions for distances.
 */
public class UnitConvertUtils {

    private static final float MILES_PER_KM = 0.621371f;

    /**
     * Kilometres to miles.
     */
    public static float Km2Mile(float km) {
        return km * MILES_PER_KM;
    }
}
