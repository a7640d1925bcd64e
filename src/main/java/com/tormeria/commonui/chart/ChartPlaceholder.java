/*
 * Declares an empty abstract class that has no members and cannot be instantiated.
 */
package com.tormeria.commonui.chart;

public abstract class ChartPlaceholder {
}
