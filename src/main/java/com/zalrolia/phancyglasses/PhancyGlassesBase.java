/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.zalrolia.phancyglasses;

public abstract class PhancyGlassesBase {}
