/*
 * Declares an abstract base type that has no members of its own.
 */
package com.tormeria.commonui.chart.lenovo;

public abstract class LenovoChartBase {
}
