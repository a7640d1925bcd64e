/*
 * Declares the operations shared by the BLE and SPP shells for configuration, stopping and status.
 */
package com.lordanix.siflicore.shell;

public interface ISFTransmissionShell {
    void setUseHighSpeedMode(boolean useHighSpeedMode);
    void setCallback(SFBleShellCallback callback);
    void stop();
    int getShellStatus();
    boolean isBusy();
}
