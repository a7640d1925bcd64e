/*
 * Declares an empty abstract type with no members, usable only as a common supertype.
 */
package com.tormeria.commponent.module.data;

public abstract class DataBase {
}
