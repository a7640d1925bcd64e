/*
 * Provides the same module bridge as the BLE shell, but over Bluetooth Classic SPP through
 * SFSppManager. Outgoing module data is wrapped once into a socket packet carrying the category
 * byte, then split into 1024-byte slices. Incoming chunks are handed to an SFSocketPacketResolver,
 * which returns payloads through onSocketPacketReceived. A successful connection is passed to the
 * module as its handshake signal. currentModule marks the shell busy, and each completion path
 * ends in clearCaches.
 */
package com.lordanix.siflicore.shell;

import com.lordanix.siflicore.btbr.SFSppManager;
import com.lordanix.siflicore.btbr.SFSppManagerCallback;
import com.lordanix.siflireadersdk.error.SFError;
import com.lordanix.siflicore.error.SFErrorCode;
import com.lordanix.siflicore.log.SFLog;
import com.lordanix.siflicore.module.IModule;
import com.lordanix.siflicore.module.SFModuleCallback;
import com.lordanix.siflicore.serialtransport.ISFSocketPacketResolverCallback;
import com.lordanix.siflicore.serialtransport.SFSocketPacket;
import com.lordanix.siflicore.serialtransport.SFSocketPacketResolver;
import com.lordanix.siflicore.serialtransport.SFSppDataSplitor;
import com.lordanix.siflicore.util.ByteUtil;

import java.util.ArrayList;

public class SFSppShell implements  SFSppManagerCallback,  SFModuleCallback, ISFTransmissionShell, ISFSocketPacketResolverCallback {

    private static final String TAG = "SFSppShell";
    protected IModule currentModule;
    protected SFBleShellCallback callback;
    protected int shellStatus = SFSppShellStatus.NONE;

    private byte cateID = 0;

    protected String targetMac;
    /**
     * A fixed slice size, not negotiated with the device. It is the only limit passed to
     * SFSppDataSplitor.split.
     */
    private static final int SPP_MTU = 1024;//蓝牙SPP 单次发包的大小
    /**
     * Created once in the constructor with this shell as its callback, and kept across runs.
     */
    private SFSocketPacketResolver socketPacketResolver;

    /**
     * Registers with the SPP manager first, then wires the resolver's callback to this shell.
     */
    public SFSppShell() {
        SFLog.i(TAG, "LordanixCoreVersion =%s", LordanixCoreVersion.VERSION);
        SFSppManager.getInstance().setManagerCallback(this);
        socketPacketResolver = new SFSocketPacketResolver();
        socketPacketResolver.setCallback(this);
    }

    //----------------------------------------------------------------------------------------------
    //function
    protected void clearCaches(){
        // Resets module, MAC and status only. socketPacketResolver is left untouched.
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
        return SFSppManager.getInstance().isBtEnable();
    }

    @Override
    public boolean isBusy() {
        return currentModule != null;
    }

    /**
     * Repeats the constructor's registration so that SPP manager events reach this shell again.
     */
    public void resetSppManagerCallbackToSelf() {
        SFLog.i(TAG, "LordanixCoreVersion =%s", LordanixCoreVersion.VERSION);
        SFSppManager.getInstance().setManagerCallback(this);
    }

    //callback
    @Override
    public void setCallback(SFBleShellCallback callback) {
        this.callback = callback;
    }

    public void setCateID(byte cateID) {
        this.cateID = cateID;
    }

    /**
     * Notifies before the field is updated, and only when the value actually changes.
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

    }

    /**
     * An active module is completed with SF_MANUAL_STOP before the link drops. Otherwise only the
     * caches are cleared, with no completion reported.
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
        SFSppManager.getInstance().disconnect();
    }

    //----------------------------------------------------------------------------------------------
    //spp manager callback
    @Override
    public void onDeviceConnectFail(SFError error) {
        // Connection failures are left to the module, and the shell state is unchanged here.
        if (currentModule != null) {
            currentModule.onBleFailedToConnect(error);
        }
    }

    /**
     * The connection is forwarded to the module as onBleHandShake, the same signal the BLE shell
     * sends after its handshake.
     */
    @Override
    public void onDeviceConnected(String bluetoothDevice) {
        SFLog.i(TAG, "连接成功:" + bluetoothDevice);
        if (currentModule != null) {
            currentModule.onBleHandShake();
        }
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
     * Chunks under 4 bytes, or any chunk arriving with no active module, never reach the resolver.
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

        socketPacketResolver.putData(data);

    }
    /**
     * Null payloads are skipped. Each non-null payload is handed to the current module as one
     * notification.
     */
    @Override
    public void onSocketPacketReceived(byte[] payLoad) {
        if(payLoad != null){
            SFLog.i(TAG,"onSocketPacketReceived payload len=%d,summary=%s", payLoad.length, ByteUtil.hexSummary(payLoad));
            currentModule.onNotifyData(payLoad);
        }
    }
    /**
     * Any write failure ends the run with the manager's error.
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
     * Tells the module that the slices queued by writeListData have been written.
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
        // A result is reported only while a module is active, and caches clear in every case.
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
     * The disconnect outcome comes back through onDeviceDisconnected.
     */
    @Override
    public void sfModuleDisconnectRequest(IModule module) {
        SFLog.i(TAG, "⚠️模块[" + module.getName() + "]发起断连请求");
        SFSppManager.getInstance().disconnect();
    }

    @Override
    public void sfModuleFileProgress(IModule module, long writtenSize, long totalSize) {
        if (callback != null) {
            callback.bleShellOnProgress(writtenSize, totalSize);
        }
    }

    /**
     * Reads the handshake flag from the SPP manager.
     */
    @Override
    public boolean sfModuleIsHandShake() {
        return SFSppManager.getInstance().getIsHandShake();
    }

    /**
     * Without a MAC, it reports BLE_NO_MAC and returns with module and status unchanged. Otherwise
     * it sets SEARCH_AND_CONNECTING and reconnects, without the high-speed flag the BLE path
     * passes.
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
        SFSppManager.getInstance().connectToMAC(targetMac);
    }

    /**
     * 这个方法中进行 SocketPack的封包处理，分包处理
     */
    @Override
    public void sfModuleSendDataRequest(IModule module, byte[] data) {
        if (data.length < 100) {
            SFLog.i(TAG, "sfModuleSendDataRequest.len=%d,data=%s", data.length, ByteUtil.hexSummary(data));
        } else {
            SFLog.i(TAG, "sfModuleSendDataRequest.len=%d", data.length);
        }
        // Without a handshake, the request is dropped with only a log.
        if (!SFSppManager.getInstance().getIsHandShake()) {
            SFLog.e(TAG, "sfModuleSendDataRequest ⚠️蓝牙未握手，忽略");
            return;
        }
        setShellStatus(SFSppShellStatus.MODULE_WORKING);

        // The whole payload becomes one socket packet before splitting, so slice boundaries can
        // fall anywhere inside it.
        byte[] sprPack = SFSocketPacket.pack(data, cateID);
        SFLog.d(TAG,"SFSppPack:%s", ByteUtil.hexSummary(sprPack));

        // For example, a 2500-byte packet yields slices of 1024, 1024 and 452 bytes.
        ArrayList<byte[]> packData =  SFSppDataSplitor.split(sprPack, SPP_MTU);//按 SPP_MTU 分片，最后一片可能更小
        SFLog.i(TAG, "send...spp slice count =" + packData.size());
        // All slices go out in one writeListData call, and completion arrives as
        // onWriteListDataDone.
        SFSppManager.getInstance().writeListData(packData);
    }
}
