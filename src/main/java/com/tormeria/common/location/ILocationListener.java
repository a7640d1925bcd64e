/*
 * Only onLocationChanged must be implemented; the other two callbacks default to doing nothing.
 */
package com.tormeria.common.location;

public interface ILocationListener {
    void onLocationChanged(LocationBean locationBean);
    default void onLastKnownLocation(LocationBean locationBean) {};
    default void onLocationError(Integer code, String message) {};
}
