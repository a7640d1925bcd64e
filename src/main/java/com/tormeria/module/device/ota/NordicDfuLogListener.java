/*
 * Abstract base that leaves every DFU log callback to subclasses.
 */
package com.tormeria.module.device.ota;

import no.nordicsemi.android.dfu.DfuLogListener;

public abstract class NordicDfuLogListener implements DfuLogListener {
}
