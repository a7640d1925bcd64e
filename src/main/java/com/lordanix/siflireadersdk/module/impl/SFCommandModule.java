/*
 * Runs one BLE reader task at a time as a shared singleton, tracking its phase in mainStatus: 0
 * idle, 1 waiting for connection and handshake, 2 handshaken and sending. startTask either sends
 * the task's marshalled packet at once or asks the callback to reconnect, and onBleHandShake then
 * switches to sending and calls resume. Notification bytes are parsed by
 * SFReaderReponsePacketFactory and handed to the current task. The task's progress and completion
 * come back through the task callback and are forwarded to the module callback. Only clear returns
 * the module to idle.
 */
package com.lordanix.siflireadersdk.module.impl;

import com.lordanix.siflireadersdk.error.SFError;
import com.lordanix.siflicore.error.SFErrorCode;
import com.lordanix.siflireadersdk.module.SFModuleBase;
import com.lordanix.siflireadersdk.module.SFModuleCallback;
import com.lordanix.siflireadersdk.packet.SFReaderReponsePacketFactory;
import com.lordanix.siflireadersdk.packet.response.SFReaderResponsePacket;
import com.lordanix.siflireadersdk.task.SFReaderBLETaskBase;
import com.lordanix.siflireadersdk.task.SFReaderBLETaskCallback;
import com.lordanix.siflicore.log.SFLog;

public class SFCommandModule extends SFModuleBase implements SFReaderBLETaskCallback {

    private static  final String TAG = "SFCommandModule";

    /**
     * Created on the first getInstance call and reused after that; the public constructor can
     * still build separate instances.
     */
    private static SFCommandModule mInstance;

    private SFReaderBLETaskBase currentTask;
    private SFModuleCallback callback;
    /**
     * Set to 1 or 2 by startTask and onBleHandShake; completion and BLE failures leave it
     * unchanged, so clear must run before a new task is accepted.
     */
    private int mainStatus = 0;//纯本地

    public static SFCommandModule getInstance(){
        if (mInstance == null){
            mInstance = new SFCommandModule(TAG);
        }
        return mInstance;
    }

    public SFCommandModule(String name) {
        super(name);
    }

    /**
     * Registering this module as the task's callback routes the task's progress and completion to
     * bleTaskOnProcess and bleTaskOnTaskCompete.
     */
    private void setCurrentTask(SFReaderBLETaskBase task){
        SFLog.i(TAG,"current Task Changed");
        currentTask = task;
        currentTask.setCallback(this);
    }

    private void setMainStatus(int status){
        mainStatus = status;
        SFLog.i(TAG,"设置CommandModuleStatus="+status);
    }

    @Override
    public SFReaderBLETaskBase getCurrentTask() {
        return currentTask;
    }

    public void setCallback(SFModuleCallback callback) {
        this.callback = callback;
    }

    public void startTask(SFReaderBLETaskBase task){
        SFLog.i(TAG,"startTask");
        // When idle, callback must already be set, since it is called without a null check. In
        // state 1 a newer task replaces the pending one; in state 2 the new task is dropped and
        // only logged.
        if (mainStatus == 0){
            //空闲
            setCurrentTask(task);
            //开始发送
            if (callback.sfModuleIsHandShake()){
                byte[] dataToSend = task.getSendPacket().mashal();
                mainStatus = 2;
                task.startTimer();
                callback.sfModuleSendDataRequest(this,dataToSend);
            }else{
                mainStatus = 1;
                //开始连接
                callback.sfModuleReconnectRequest(this);
            }
        }else if (mainStatus == 1){
            //正在连接，但是有task来(多次)，以最新的task为准，丢弃旧的task
            setCurrentTask(task);
        }else if(mainStatus == 2){
            //正在发送，有任务；已握手，已发送；
            //放弃新的任务
            if (currentTask == null){
                SFLog.e(TAG,"❌current task is sending, but no task there");
            }else{
                SFLog.i(TAG,"current task is sending, please try later");
            }
        }
    }

    /**
     * 恢复任务
     */
    public void resume(){
        //继续发送
        if (currentTask != null){
            // Called by onBleHandShake after the switch to state 2; it leaves mainStatus as it is,
            // and with no current task it does nothing.
            if (callback.sfModuleIsHandShake()){
                byte[] dataToSend = currentTask.getSendPacket().mashal();
                currentTask.startTimer();
                callback.sfModuleSendDataRequest(this,dataToSend);
            }else {
                //开始连接
                callback.sfModuleReconnectRequest(this);
            }
        }
    }

    @Override
    public void clear(){
        SFLog.i(TAG,"clear");
        // Detaching the callback first means a cleared task cannot report back to this module
        // afterwards.
        if (currentTask != null){
            currentTask.setCallback(null);
            currentTask.stopTimer();
        }
        currentTask = null;
        mainStatus = 0;
    }

    @Override
    public void bleTaskOnProcess(SFReaderBLETaskBase task, long sentCount, long allCount) {
        if (callback != null){
            callback.sfModuleFileProgress(this,sentCount,allCount);
        }else{
            SFLog.e(TAG,"bleTaskOnProcess calling, but callback is null");
        }
    }

    @Override
    public void bleTaskOnTaskCompete(SFReaderBLETaskBase task, boolean success, SFError error) {
        SFLog.i(TAG,"bleTaskOnTaskCompete success ="+success);
        if (callback != null){
            callback.sfModuleCompletion(this,success,error);
        }else{
            SFLog.e(TAG,"bleTaskOnTaskCompete calling, but callback is null");
        }
    }


    /*--蓝牙事件--*/

    @Override
    public void onBleSearchTimeout() {
        // A search timeout only ends a task while the module is waiting to connect; in other
        // states it is logged and ignored.
        if (mainStatus == 1){
            //超时没有找到设备，任务终止，失败
            SFError error = new SFError(SFErrorCode.BLE_SEARCH_TIMEOUT,"搜索目标外设超时");
            callback.sfModuleCompletion(this,false,error);
        }else{
            SFLog.e(TAG,"[异常]SFCommandModule处于状态"+mainStatus+",收到了搜索超时消息");
        }
    }

    @Override
    public void onBleDisconnected(SFError info) {
        SFLog.i(TAG,"onBleDisconnected");
        // Reported as a failure whatever the state, and mainStatus is not changed here.
        SFError error = new SFError(SFErrorCode.BLE_DISCONNECTED,"蓝牙断开");
        callback.sfModuleCompletion(this,false,error);
    }

    @Override
    public void onBleFailedToConnect(SFError info) {
        SFLog.i(TAG,"⚠️蓝牙Event:连接失败");
        SFError error = new SFError(SFErrorCode.BLE_FAIL_TO_CONNECT,"蓝牙连接失败");
        callback.sfModuleCompletion(this,false,error);
    }

    @Override
    public void onBleHandShake() {
        // Only the 1 to 2 transition happens here; a handshake in any other state triggers no
        // send.
        if (mainStatus == 1){
            setMainStatus(2);
            //开始数据通信
            resume();
        }else {
            //收到了无效的消息
            SFLog.i(TAG,"⚠️收到连接成功的蓝牙事件,当前Module状态为"+mainStatus);
        }
    }

    /*------可供上层模块的工作------*/

    @Override
    public void onNotifyData(byte[] data){
        //解析data
        SFLog.i(TAG,"onNotifyData");
        try{
            // The factory returns null for empty data or an unknown first byte, and that null is
            // still handed to the current task.
            SFReaderResponsePacket rsp = SFReaderReponsePacketFactory.parseReponsePacket(data);
            if (currentTask != null){
                currentTask.handleRspPacket(rsp);
            }
        }catch (Exception e){
            // Any exception, from parsing or from the task's handling, stops the task's timer and
            // reports failure with the exception text as inner error; mainStatus is left as it is.
            SFLog.e(TAG,e.toString());
            //终止任务
            if (currentTask != null){
                currentTask.stopTimer();
            }

            //通知接口
            if (callback != null){
                SFError error = new SFError(140,"解析数据失败",e.toString());
                callback.sfModuleCompletion(this,false,error);
            }
        }


    }
}
