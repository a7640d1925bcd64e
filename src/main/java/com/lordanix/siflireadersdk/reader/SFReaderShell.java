/*
 * Runs one reader task at a time over BLE. startTask stores the target MAC and makes the command
 * module the current module, which then drives the exchange by calling back here to reconnect,
 * send data, disconnect, report progress or finish. Outgoing bytes are split by the handshake MTU
 * into serial transport packs and written as one list. Each incoming notification is unwrapped as
 * a single pack, and its payload goes to the current module along with the other BLE events.
 * Completion builds an SFReaderResult for the SFReaderShellCallback, then clears the task state
 * and resets the status to NONE.
 */
package com.lordanix.siflireadersdk.reader;

import com.clj.fastble.data.BleDevice;
import com.lordanix.siflireadersdk.blecore.SFBLEManager;
import com.lordanix.siflireadersdk.blecore.SFBLEManagerCallback;
import com.lordanix.siflireadersdk.error.SFError;
import com.lordanix.siflicore.error.SFErrorCode;
import com.lordanix.siflicore.shell.SFSppShellStatus;
import com.lordanix.siflireadersdk.module.IModule;
import com.lordanix.siflireadersdk.module.SFModuleCallback;
import com.lordanix.siflireadersdk.module.impl.SFCommandModule;
import com.lordanix.siflireadersdk.packet.response.SFReaderResponsePacket;
import com.lordanix.siflireadersdk.result.SFReaderResult;
import com.lordanix.siflireadersdk.serialtransport.SFSerialTransportPack;
import com.lordanix.siflireadersdk.task.SFReaderBLETaskBase;
import com.lordanix.siflireadersdk.task.SFReaderFileTask;
import com.lordanix.siflicore.log.SFLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Hex;

class SFReaderShell implements SFBLEManagerCallback,SFModuleCallback {
    private final static String TAG = "SFReaderShell";
    private static SFReaderShell mInstance;
    /**
     * Fetched in setCallback, so startTask depends on setCallback having run first; it is the only
     * module any task is assigned to.
     */
    private SFCommandModule commandModule;
    /**
     * Single listener; a later setCallback replaces it.
     */
    private SFReaderShellCallback callback;
    public static SFReaderShell getInstance(){
        if (mInstance == null){
            mInstance = new SFReaderShell();
        }
        return mInstance;
    }
    /**
     * Set by startTask and read when a module asks to reconnect; clearCaches sets it back to null.
     */
    private String targetMac;
    private int shellStatus = SFSppShellStatus.NONE;
    /**
     * Starts at 247 until onHandShake stores the negotiated value; sfModuleSendDataRequest splits
     * data by it and refuses values of 0 or below.
     */
    private int mtu = 247;
    //请勿对此module进行任何强制解引用
    private IModule currentModule;
    private void clearCaches(){
        SFLog.i(TAG,"clearCaches");
        // Releasing and nulling the module lets the next startTask pass its busy check; resetting
        // status to NONE also notifies the callback.
        if (this.currentModule != null){
            this.currentModule.clear();
            this.currentModule = null;
        }
        this.targetMac = null;
        this.setShellStatus(SFSppShellStatus.NONE);
    }
    private void setShellStatus(int newStatus){
        this.shellStatus = newStatus;
        // The callback is told synchronously on the calling thread; the manager then moves the
        // event to the main thread.
        if (this.callback != null){
            this.callback.onManagerStatusChanged(newStatus);
        }
    }
    public SFReaderShell(){
        // Registering here routes scan, connection, handshake, write and notify events from the
        // BLE manager into this class.
        SFBLEManager.getInstance().setManagerCallback(this);

    }

    /**
     * 设置从shell回调数据
     */
    public void setCallback(SFReaderShellCallback callback){
        this.callback = callback;
        this.commandModule = SFCommandModule.getInstance();
    }
    public void startTask(SFReaderBLETaskBase task,String macAdress){
        SFLog.i(TAG,"startTask");
        //任务开始前，确保当前没有module在工作
        if (this.currentModule != null){
            SFLog.e(TAG,"Manager正忙:"+this.currentModule.getName()+" is working!");
            return;
        }
        // A null or empty MAC is only logged, and no completion is reported.
        if (macAdress == null || macAdress.isEmpty()){
            SFLog.e(TAG,"target mac is null or empty");
            return;
        }
        //判断蓝牙是否可用
        if (SFBLEManager.getInstance().isBleEnable() != true){
            SFError error = new SFError(SFErrorCode.BLE_NOT_ENABLE,"蓝牙不可用");
            if (this.callback != null){
                // With a callback set, BLE being off is reported at once as a failure, using a
                // result that holds only the sent command type.
                SFReaderResult result = new SFReaderResult(task.getSendPacket().getCommandType());
                callback.readerShellComplete(false,result,error);
                return;
            }
        }
        //此时可以认为没有模块在工作
        //先清空残留依赖关系，等待被释放
        this.clearCaches();
        if (this.currentModule != null){
            this.currentModule.clear();
        }
        // sfModuleReconnectRequest reads this MAC whenever the module asks to connect, so it is
        // stored before the module starts.
        this.targetMac = macAdress;
        this.currentModule = this.commandModule;
        // The module reports back through this class's SFModuleCallback methods for the whole
        // task.
        this.commandModule.setCallback(this);
        this.commandModule.startTask(task);
    }

    /**
     * 停止任务
     */
    public void stop(){
        // Going through sfModuleCompletion means a running task is reported as failed with code
        // 170 and its caches are cleared the same way as any other finish.
        if (this.currentModule != null){
            SFError error = new SFError(170,"用户主动停止");
            this.sfModuleCompletion(this.currentModule,false,error);
        }else {
            this.clearCaches();
        }
        SFBLEManager.getInstance().disconnect();
    }

    //MARK: - SFBLEManagerCallback
    @Override
    public void onScaningDevice(BleDevice device) {
        SFLog.i(TAG,"onScaningDevice mac="+device.getMac()+",name="+device.getName());
    }

    @Override
    public void onScanBegin() {
        SFLog.i(TAG,"onScanBegin");
    }

    @Override
    public void onDeviceConnected(BleDevice device) {
        SFLog.i(TAG,"连接成功:"+device.getMac());
    }

    @Override
    public void onScanFinish(List<BleDevice> scanResultList) {
        SFLog.i(TAG,"onScanFinish count="+scanResultList.size());
    }

    @Override
    public void onDeviceConnectFail(SFError error) {
        // Connection failures go only to the running module to handle; with no module they are
        // dropped silently.
        if (this.currentModule != null){
            this.currentModule.onBleFailedToConnect(error);
        }
    }

    @Override
    public void onScanTimeout() {
        if (this.currentModule != null){
            this.currentModule.onBleSearchTimeout();
        }else {
            SFLog.e(TAG,"onScanTimeout but currentModule is null");
        }
    }

    @Override
    public void onDeviceDisconnected(SFError error) {
        if (this.currentModule != null){
            this.currentModule.onBleDisconnected(error);
        }else {
            SFLog.e(TAG,"onDeviceDisconnected but currentModule is null,err="+error.toString());
        }
    }

    @Override
    public void onNotifyData(byte[] data) {
        // Notifications shorter than 4 bytes are dropped before parsing.
        if (data.length < 4){
            SFLog.e(TAG,"⚠️收到的ble数据长度小于4，忽略");
            return;
        }
        if (this.currentModule == null){
            SFLog.i(TAG,"⚠️当前没有工作模块，放弃对SerialPack的处理");
            return;
        }
        // Each notification is parsed as one whole pack and only its payload reaches the module; a
        // parse failure ends the task as failed with code 150.
        SFSerialTransportPack serialTransport = SFSerialTransportPack.parseSingleResponse(data);
        if (serialTransport != null){
            this.currentModule.onNotifyData(serialTransport.getPayloadData());
        }else {
            SFError error = new SFError(150,"SerialTransport 解析失败");
            this.sfModuleCompletion(this.currentModule,false,error);
        }
    }

    @Override
    public void onWriteFail(SFError error) {
        // A failed write ends the task, passing the BLE error through as the completion error.
        if (this.currentModule != null){
            this.sfModuleCompletion(this.currentModule,false,error);
        }else {
            SFLog.e(TAG,"onWriteFail but currentModule is null,err="+error.toString());
        }
    }

    @Override
    public void onHandShake(int targetMtu) {
        SFLog.i(TAG, "✅握手成功:" + this.targetMac+",mtu="+targetMtu);
        // The MTU is stored before the module is told, so any send the module starts from
        // onBleHandShake is split by the new value.
        this.mtu = targetMtu;
        if (this.currentModule != null){
            this.currentModule.onBleHandShake();
        }
    }

    @Override
    public void onHandShakeFail(SFError error) {
        SFLog.e(TAG,"onHandShakeFail,err="+error.toString());
        // A failed handshake reaches the module as a connection failure.
        if (this.currentModule != null){
            this.currentModule.onBleFailedToConnect(error);
        }
    }

    //MARK: - SFModuleCallback
    @Override
    public void sfModuleCompletion(IModule module, boolean success, SFError error) {
        // When the module has no current task, no result is sent, but the caches are still cleared
        // below.
        SFReaderBLETaskBase currentTask = module.getCurrentTask();
        if (currentTask != null){
            int sendCommandType = currentTask.getSendPacket().getCommandType();
            SFReaderResponsePacket responsePacket = currentTask.firstResponsePacket();
            // For example, if the first response has command type 5, responseCommand becomes 5;
            // with no response it stays 0xFF (255).
            int responseCommandNumber = 0xFF;
            if (responsePacket != null){
                responseCommandNumber = responsePacket.getCommandType();
            }
            SFReaderResult result = new SFReaderResult(sendCommandType);
            //默认给0xFF
            result.setResponseCommand(responseCommandNumber);
            result.setResponsePacket(responsePacket);
            //针对文件请求，拷贝文件列表
            if (currentTask.getClass() == SFReaderFileTask.class){
                SFReaderFileTask fileTask = (SFReaderFileTask)currentTask;
                result.getRcvFiles().addAll(fileTask.getRcvFileList());
            }
            if (this.callback != null){
                this.callback.readerShellComplete(success,result,error);
            }
        }
        // Runs even without a task or callback, which frees the shell for the next startTask.
        this.clearCaches();
    }

    @Override
    public void sfModuleReconnectRequest(IModule requestModule) {
        // Uses the MAC stored by startTask; the status changes to SEARCH_AND_CONNECTING before
        // connectToMAC is called.
        String targetMac = this.targetMac;
        if (targetMac != null && targetMac.isEmpty() == false){
            SFLog.i(TAG,"sfModuleReconnectRequest,mac="+this.targetMac);
            this.setShellStatus(SFSppShellStatus.SEARCH_AND_CONNECTING);
            SFBLEManager.getInstance().connectToMAC(targetMac);
        }else {
            // With no MAC the failure is reported with a null result, and the caches are not
            // cleared on this path.
            SFError error = new SFError(SFErrorCode.BLE_NO_MAC,"发起重连时缺少mac地址");
            if (this.callback != null){
                this.callback.readerShellComplete(false,null,error);
            }
        }
    }

    @Override
    public void sfModuleDisconnectRequest(IModule requestModule) {
        //注意，此时蓝牙仍然处于连接状态
        SFLog.i(TAG,"⚠️模块["+requestModule.getName()+"]发起断连请求");
        SFBLEManager.getInstance().disconnect();
    }

    @Override
    public void sfModuleSendDataRequest(IModule requestModule, byte[] data) {
        SFLog.i(TAG,"sfModuleSendDataRequest.data="+ Hex.encodeHexString(data));
        // Data sent before the handshake or with an MTU of 0 or below is logged and dropped
        // without ending the task.
        if (SFBLEManager.getInstance().getIsHandShake() == false){
            SFLog.e(TAG,"sfModuleSendDataRequest ⚠️蓝牙未握手，忽略");
            return;
        }
        if (this.mtu <= 0){
            SFLog.e(TAG,"sfModuleSendDataRequest mtu 无效");
            return;
        }
        //设置状态为2，此时等待写数据完毕
        this.setShellStatus(SFSppShellStatus.MODULE_WORKING);
        //从此数据将分成N个小包从序列传输
        SFLog.i(TAG,"SFSerialTransportPack...");
        // parsePackets receives the MTU and the 0x3 byte and returns the packs; each pack is
        // marshalled, and the whole list is written in one call.
        List<SFSerialTransportPack> parseResult = SFSerialTransportPack.parsePackets(this.mtu,(byte) 0x3,data);
        ArrayList<byte[]> sendBleList = new ArrayList<byte[]>();
        for (SFSerialTransportPack serialPack:parseResult) {
            sendBleList.add(serialPack.marshal());
        }
        SFLog.i(TAG,"send...serialTransport count ="+parseResult.size());
        SFBLEManager.getInstance().writeListData(sendBleList);
    }

    @Override
    public void sfModuleFileProgress(IModule requestModule, long current, long total) {
        // Progress is passed on unchanged; the manager moves it to the main thread.
        if (this.callback != null){
            this.callback.readerShellOnProgress(current,total);
        }
    }

    @Override
    public boolean sfModuleIsHandShake() {
        // Reads the BLE manager directly, so it gives the same answer as the handshake check in
        // sfModuleSendDataRequest.
        return SFBLEManager.getInstance().getIsHandShake();
    }
}
