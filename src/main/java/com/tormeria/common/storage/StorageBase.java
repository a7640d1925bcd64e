/*
 * Empty abstract class: it declares no fields, methods or constructors.
 */
package com.tormeria.common.storage;

public abstract class StorageBase {
}
