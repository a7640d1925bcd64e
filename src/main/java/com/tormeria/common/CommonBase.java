/*
 * Empty abstract base type with no fields or methods to inherit.
 */
package com.tormeria.common;

public abstract class CommonBase {
}
