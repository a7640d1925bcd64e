/*
 * Declares an empty abstract base class with no members or behavior.
 */
package com.tormeria.commponent.module.temp;

public abstract class AbstractTempBase {
}
