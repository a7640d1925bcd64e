package com.tormeria.commponent.module.bi;

/**
 * Kind of a stored point: a page view (with its residence time) or an event.
 */
public enum PageEventEnum {
    PAGE,
    EVENT
}
