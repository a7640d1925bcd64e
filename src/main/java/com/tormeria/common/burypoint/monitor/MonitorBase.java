/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.tormeria.common.burypoint.monitor;

public abstract class MonitorBase {
}
