/*
 * Empty abstract base class with no members or behaviour.
 */
package com.tormeria.module.device.work;

public abstract class DeviceWorkBase {
}
