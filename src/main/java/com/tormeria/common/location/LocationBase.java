/*
 * This class is abstract and empty: it declares no members and cannot be instantiated.
 */
package com.tormeria.common.location;

public abstract class LocationBase {
}
