// Stand-in for the SiFli watch-face library's com.lordanix.watchfacelibrary.LordanixWFService (a vendor AAR no
// registry serves). The real service connects to the watch and sends files over SiFli's BLE file protocol,
// which cannot be had here. This one is a plain bound service whose WFBinder answers on the listener set through
// setOnWFListener: having no SiFli transport, every connect and every file sent is reported as failed
// (GATT_FAILURE). Nothing is ever reported as connected or sent.
package com.lordanix.watchfacelibrary;

import android.app.Service;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class LordanixWFService extends Service {

    private final WFBinder binder = new WFBinder();

    private volatile OnWFListener listener;

    public void setOnWFListener(OnWFListener listener) {
        this.listener = listener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class WFBinder extends Binder {

        public LordanixWFService getService() {
            return LordanixWFService.this;
        }

        public void connectDevice(String address) {
            report(true);
        }

        public void sendFile(String path, String name, int type, int flag) {
            report(false);
        }

        public void disconnectDevice() {
        }
    }

    private void report(boolean connection) {
        OnWFListener l = listener;
        if (l == null) {
            return;
        }
        if (connection) {
            l.onConnectionState(BluetoothGatt.GATT_FAILURE);
        } else {
            l.onFileSend(BluetoothGatt.GATT_FAILURE);
        }
    }
}
