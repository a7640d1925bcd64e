/*
 * Empty final implementation of the stabilizer SDK's log callback interface.
 */
package com.tormeria.commponent.module.device.glasses.task;

import io.stable.sdk.Stabilizer;

public final class StabilizerLogCallback implements Stabilizer.LogCallback {
}
