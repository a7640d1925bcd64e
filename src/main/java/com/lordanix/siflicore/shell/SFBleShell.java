/*
 * Connects one working module to the BLE manager singleton. When the module asks to send data, the
 * shell slices it into serial-transport packets sized by the negotiated MTU and queues them as a
 * single write. BLE events (connect or handshake failure, handshake, notifications, write
 * completion, disconnect) are forwarded back to the module held in currentModule. That field also
 * serves as the busy flag, and each completion path ends in clearCaches, which drops the module,
 * the target MAC and the status. Status changes and the final result go to the optional
 * SFBleShellCallback.
 */
package com.lordanix.siflicore.shell;

import com.lordanix.siflicore.blecore.SFBLEManager;
import com.lordanix.siflicore.blecore.SFBLEManagerCallback;
import com.lordanix.siflireadersdk.error.SFError;
import com.lordanix.siflicore.error.SFErrorCode;
import com.lordanix.siflicore.log.SFLog;
import com.lordanix.siflicore.module.IModule;
import com.lordanix.siflicore.module.SFModuleCallback;
import com.lordanix.siflicore.serialtransport.SFSerialTransportPack;
import com.lordanix.siflicore.util.ByteUtil;

import java.util.ArrayList;

@SuppressWarnings("UnusedReturnValue")
public class SFBleShell implements SFBLEManagerCallback, SFModuleCallback, ISFTransmissionShell {

    private static final String TAG = "SFBleShell";
    /**
     * The module currently driving a transfer. While it is null, BLE events are only logged or
     * ignored.
     */
    protected IModule currentModule;
    protected SFBleShellCallback callback;
    /**
     * One of the SFSppShellStatus constants. In this class it is changed only through
     * setShellStatus, so the callback hears each transition.
     */
    protected int shellStatus = SFSppShellStatus.NONE;

    /**
     * The last MTU reported by onHandShake or onMtuChanged. sfModuleSendDataRequest uses it as the
     * slice length, capped at 247.
     */
    private int mtu = 247;
    /**
     * The category byte passed to SFSerialTransportPack.parsePackets for every outgoing packet.
     */
    private byte cateID = 0;

    /**
     * The address used by sfModuleReconnectRequest. clearCaches resets it to null after every
     * completion.
     */
    protected String targetMac;

    /**
     * Passed through to connectToMAC when a module requests a reconnect.
     */
    private boolean useHighSpeedMode = false;

    /**
     * Registers this instance as the BLE manager's callback, so manager events arrive at the
     * overrides below.
     */
    public SFBleShell() {
        SFLog.i(TAG, "LordanixCoreVersion =%s", LordanixCoreVersion.VERSION);
        SFBLEManager.getInstance().setManagerCallback(this);
    }

    //----------------------------------------------------------------------------------------------
    //function
    public boolean isUseHighSpeedMode() {
        return useHighSpeedMode;
    }

    /**
     * Lets the module clear its own state before the reference is dropped, then resets MAC and
     * status. The status callback fires only if the status was not already NONE.
     */
    protected void clearCaches(){
        SFLog.i(TAG,"clearCaches");
        if (currentModule != null) {
            currentModule.clear();
            currentModule = null;
        }
        targetMac = null;
        setShellStatus(SFSppShellStatus.NONE);
    }

    public byte getCateID() {
        return cateID;
    }

    @Override
    public int getShellStatus() {
        return shellStatus;
    }

    public boolean isBleEnable() {
        return SFBLEManager.getInstance().isBleEnable();
    }

    @Override
    public boolean isBusy() {
        return currentModule != null;
    }

    /**
     * Repeats the constructor's registration so that manager events are delivered to this shell
     * again.
     */
    public void resetBLEManagerCallbackToSelf() {
        SFLog.i(TAG, "LordanixCoreVersion =%s", LordanixCoreVersion.VERSION);
        SFBLEManager.getInstance().setManagerCallback(this);
    }

    //----------------------------------------------------------------------------------------------
    //callback
    @Override
    public void setCallback(SFBleShellCallback callback) {
        this.callback = callback;
    }

    public void setCateID(byte cateID) {
        this.cateID = cateID;
    }

    /**
     * Notifies before the field is updated, and only on a real change. For example, a second send
     * while already MODULE_WORKING fires no callback.
     */
    protected void setShellStatus(int shellStatus) {
        SFLog.i(TAG, "setShellStatus = %d", shellStatus);
        if (this.shellStatus != shellStatus && callback != null) {
            callback.bleShellOnStatusChanged(shellStatus);
        }
        this.shellStatus = shellStatus;
    }

    @Override
    public void setUseHighSpeedMode(boolean useHighSpeedMode) {
        this.useHighSpeedMode = useHighSpeedMode;
    }

    /**
     * With a module active, the stop goes through sfModuleCompletion, so the caller gets
     * bleShellComplete(false, SF_MANUAL_STOP) before the caches clear. With no module, the caches
     * are cleared and no completion is reported. In both cases the link is disconnected
     * afterwards.
     */
    @Override
    public void stop() {
        SFLog.i(TAG, "stop...");
        if (currentModule != null) {
            SFError err = new SFError(SFErrorCode.SF_MANUAL_STOP, "用户主动停止");
            sfModuleCompletion(currentModule, false, err);
        } else {
            clearCaches();
        }
        //断开蓝牙连接
        SFBLEManager.getInstance().disconnect();
    }

    //----------------------------------------------------------------------------------------------
    //ble manager callback
    @Override
    public void onDeviceConnectFail(SFError error) {
        // Connection failures are left to the module to handle. The shell itself neither completes
        // nor clears here.
        if (currentModule != null) {
            currentModule.onBleFailedToConnect(error);
        }
    }

    /**
     * Only logs. For BLE, the module is notified at the handshake rather than at connection.
     */
    @Override
    public void onDeviceConnected(String bluetoothDevice) {
        SFLog.i(TAG, "连接成功:" + bluetoothDevice);
    }

    @Override
    public void onDeviceDisconnected(SFError error) {
        if (currentModule != null) {
            currentModule.onBleDisconnected(error);
        } else {
            SFLog.e(TAG, "onDeviceDisconnected but currentModule is null,err=" + error.toString());
        }
    }

    /**
     * Stores the MTU before notifying the module, so any send the module makes from onBleHandShake
     * already slices by the new value.
     */
    @Override
    public void onHandShake(int mtu) {
        SFLog.i(TAG, "✅握手成功:" + targetMac + ",mtu=" + mtu);
        this.mtu = mtu;
        if (currentModule != null) {
            currentModule.onBleHandShake();
        }
    }

    /**
     * A handshake failure reaches the module the same way as a connection failure.
     */
    @Override
    public void onHandShakeFail(SFError error) {
        SFLog.e(TAG, "onHandShakeFail,err=" + error.toString());
        if (currentModule != null) {
            currentModule.onBleFailedToConnect(error);
        }
    }

    /**
     * Only updates the MTU, which takes effect on the next sfModuleSendDataRequest.
     */
    @Override
    public void onMtuChanged(int mtu) {
        SFLog.i(TAG, "⚠️握手成功后收到mtu修改:" + targetMac + ",mtu=" + mtu);
        this.mtu = mtu;
    }

    /**
     * Each notification is parsed on its own as one serial-transport response, and only its
     * payload reaches the module. Notifications shorter than 4 bytes are dropped before any module
     * check.
     */
    @Override
    public void onNotifyData(byte[] data) {
        if (data.length < 4) {
            SFLog.e(TAG, "⚠️收到的ble数据长度小于4，忽略");
            return;
        }
        if (currentModule == null) {
            SFLog.i(TAG, "⚠️当前没有工作模块，放弃对SerialPack的处理");
            return;
        }
        SFSerialTransportPack serialTransportPack = SFSerialTransportPack.parseSingleResponse(data);
        if (serialTransportPack != null) {
            currentModule.onNotifyData(serialTransportPack.getPayloadData());
        } else {
            SFError err = new SFError(SFErrorCode.SF_SERIAL_TRANSPORT_RSP_ERROR, "SerialTransport 解析失败");
            sfModuleCompletion(currentModule, false, err);
        }
    }

    /**
     * Any write failure ends the run, passing the manager's error through to bleShellComplete.
     */
    @Override
    public void onWriteFail(SFError error) {
        if (currentModule != null) {
            sfModuleCompletion(currentModule, false, error);
        } else {
            SFLog.e(TAG, "onWriteFail but currentModule is null,err=" + error.toString());
        }
    }

    /**
     * Tells the module that the list queued by writeListData has been written.
     */
    @Override
    public void onWriteListDataDone() {
        SFLog.i(TAG, "onWriteListDataDone");
        if (currentModule != null) {
            currentModule.onBleWriteDone();
        }
    }

    //----------------------------------------------------------------------------------------------
    //module callback
    @Override
    public void sfModuleCompletion(IModule module, boolean isSuccess, SFError error) {
        // The module argument is not compared with currentModule. A result is reported only while
        // a module is active, and caches clear in every case, so a repeated completion only logs.
        if (currentModule != null) {
            if (callback != null) {
                callback.bleShellComplete(isSuccess, error);
            }
        } else {
            SFLog.i(TAG, "bleShellComplete success=%s,error=%s,but currentModule is null", isSuccess, error);
        }
        clearCaches();
    }

    /**
     * The disconnect result returns through onDeviceDisconnected, which hands it to the module.
     */
    @Override
    public void sfModuleDisconnectRequest(IModule module) {
        SFLog.i(TAG, "⚠️模块[" + module.getName() + "]发起断连请求");
        SFBLEManager.getInstance().disconnect();
    }

    @Override
    public void sfModuleFileProgress(IModule module, long writtenSize, long totalSize) {
        if (callback != null) {
            callback.bleShellOnProgress(writtenSize, totalSize);
        }
    }

    /**
     * Reads the handshake flag straight from the manager rather than from shell state.
     */
    @Override
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean sfModuleIsHandShake() {
        return SFBLEManager.getInstance().getIsHandShake();
    }

    /**
     * Without a MAC, it reports BLE_NO_MAC through bleShellComplete and returns with module and
     * status unchanged. Otherwise it moves to SEARCH_AND_CONNECTING and reconnects, and the
     * outcome arrives through onHandShake, onHandShakeFail or onDeviceConnectFail.
     */
    @Override
    public void sfModuleReconnectRequest(IModule module) {
        //没有提供 mac地址
        if (this.targetMac == null || this.targetMac.isEmpty()) {
            SFError err = new SFError(SFErrorCode.BLE_NO_MAC, "发起重连时缺少mac地址");
            if (callback != null) {
                callback.bleShellComplete(false, err);
            }
            return;
        }
        SFLog.i(TAG, "sfModuleReconnectRequest,mac=" + this.targetMac);
        setShellStatus(SFSppShellStatus.SEARCH_AND_CONNECTING);
        SFBLEManager.getInstance().connectToMAC(targetMac, useHighSpeedMode);
    }

    @Override
    public void sfModuleSendDataRequest(IModule module, byte[] data) {
        // Payloads under 100 bytes are logged with a hex summary, and longer ones by length only.
        if (data.length < 100) {
            SFLog.i(TAG, "sfModuleSendDataRequest.len=%d,data=%s", data.length, ByteUtil.hexSummary(data));
        } else {
            SFLog.i(TAG, "sfModuleSendDataRequest.len=%d", data.length);
        }
        // Without a handshake or a positive MTU, the request is dropped with only a log, and the
        // module is not told.
        if (!SFBLEManager.getInstance().getIsHandShake()) {
            SFLog.e(TAG, "sfModuleSendDataRequest ⚠️蓝牙未握手，忽略");
            return;
        }
        if (mtu <= 0) {
            SFLog.e(TAG, "sfModuleSendDataRequest mtu 无效");
            return;
        }
        // For example, an MTU of 512 gives slices of 247, while an MTU of 185 keeps 185.
        int sliceLen = this.mtu;
        final int kMaxSliceSize = 247;
        if (sliceLen > kMaxSliceSize) {
            sliceLen = kMaxSliceSize;
        }
        setShellStatus(SFSppShellStatus.MODULE_WORKING);

        SFLog.i(TAG, "SFSerialTransportPack...");
        // Each packet from parsePackets is marshalled to bytes, and the whole list is queued in
        // one writeListData call. Its completion comes back as onWriteListDataDone.
        ArrayList<SFSerialTransportPack> serialPacks = SFSerialTransportPack.parsePackets(sliceLen, cateID, data);
        ArrayList<byte[]> snList = new ArrayList<>();
        for (SFSerialTransportPack pack : serialPacks) {
            snList.add(pack.marshal());
        }
        SFLog.i(TAG, "send...serialTransport count =" + serialPacks.size());
        SFBLEManager.getInstance().writeListData(snList);
    }
}
