/*
 * Declares an empty abstract class with no fields or methods of its own.
 */
package com.tormeria.commponent.module.h5;

public abstract class H5Base {
}
