/*
 * Public entry point of the reader SDK. Each request method builds a request packet and wraps it
 * in an SFReaderCommandTask, or in an SFReaderFileTask that carries a target directory for the
 * read requests. The task and the target MAC then go to the shared SFReaderShell, which runs one
 * task at a time. The shell reports progress, completion and status changes back through the
 * SFReaderShellCallback methods here. Each event is reposted onto the main thread and delivered to
 * the listener set by setManagerCallback. init hands the application to SFBLEManager, which the
 * shell uses for every BLE step.
 */
package com.lordanix.siflireadersdk.reader;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lordanix.siflireadersdk.blecore.SFBLEManager;
import com.lordanix.siflireadersdk.error.SFError;
import com.lordanix.siflireadersdk.packet.request.asset.SFReaderAssetOptionRequestPacket;
import com.lordanix.siflireadersdk.packet.request.asset.SFReaderClearAssetRequestPacket;
import com.lordanix.siflireadersdk.packet.request.asset.SFReaderGetAssetRequestPacket;
import com.lordanix.siflireadersdk.packet.request.audio.SFReaderAudioCommandRequestPacket;
import com.lordanix.siflireadersdk.packet.request.audio.SFReaderAudioDelayRequestPacket;
import com.lordanix.siflireadersdk.packet.request.audio.SFReaderAudioOptionRequestPacket;
import com.lordanix.siflireadersdk.packet.request.audio.SFReaderClearAudioDumpRequestPacket;
import com.lordanix.siflireadersdk.packet.request.audio.SFReaderGetAudioDumpRequestPacket;
import com.lordanix.siflireadersdk.packet.request.hci.SFReaderClearHCIRequestPacket;
import com.lordanix.siflireadersdk.packet.request.hci.SFReaderGetHCIRequestPacket;
import com.lordanix.siflireadersdk.packet.request.hci.SFReaderHCIOptionRequestPacket;
import com.lordanix.siflireadersdk.packet.request.log.SFReaderClearLogRequestPacket;
import com.lordanix.siflireadersdk.packet.request.log.SFReaderGetLogRequestPacket;
import com.lordanix.siflireadersdk.packet.request.log.SFReaderLogOptionRequest;
import com.lordanix.siflireadersdk.packet.request.mem.SFReaderMemGetRequestPacket;
import com.lordanix.siflireadersdk.packet.request.mem.SFReaderMemSetRequestPacket;
import com.lordanix.siflireadersdk.packet.request.metrics.SFReaderGetMetricsRequestPacket;
import com.lordanix.siflireadersdk.result.SFReaderResult;
import com.lordanix.siflireadersdk.task.SFReaderCommandTask;
import com.lordanix.siflireadersdk.task.SFReaderFileTask;
import com.lordanix.siflicore.log.SFLog;

import java.lang.ref.WeakReference;

public class SFReaderManager implements SFReaderShellCallback {
    private static final String TAG = "SFReaderManager";
    private static SFReaderManager mInstance;
    /**
     * Held weakly so the SDK does not keep the app's listener alive; once the listener is
     * collected, getManagerCallback returns null and events are dropped.
     */
    private WeakReference<SFReaderManagerCallback> weakManagerCallback;
    /**
     * Shared shell singleton; every request is forwarded here, and its busy check rejects a new
     * task while another one is still running.
     */
    private SFReaderShell readerShell = SFReaderShell.getInstance();
    /**
     * Bound to the main looper, so every listener call runs on the main thread whatever thread the
     * shell reports from.
     */
    private Handler handler;
    public static SFReaderManager getInstance(){
        // The first call creates the instance, which registers itself as the shell's callback;
        // later calls return the same object.
        if (mInstance == null){
            mInstance = new SFReaderManager();
        }
        return mInstance;
    }
    public SFReaderManager(){
        // setCallback replaces any earlier shell callback and makes the shell fetch its command
        // module, so the most recently constructed manager is the one the shell reports to.
        this.readerShell.setCallback(this);
        this.handler = new Handler(Looper.getMainLooper());
    }

    private SFReaderManagerCallback getManagerCallback(){
        // Null until setManagerCallback is first called; even after that, get() can return null
        // once the listener has been garbage collected.
        if (this.weakManagerCallback == null){
            return null;
        }
        return this.weakManagerCallback.get();
    }
    /**
     * 设置从manager回调数据
     */
    public void setManagerCallback(SFReaderManagerCallback callback){
        // Replaces any previous listener; passing null gives a reference whose get() returns null,
        // which silences all events.
        this.weakManagerCallback = new WeakReference<>(callback);
    }
    /**
     * 初始化ReaderManager,需要在APP刚启动时调用
     */
    public void init(Application application){
        // Logs the value from getVersion, then lets SFBLEManager set itself up with the
        // application before any request reaches the BLE layer.
        SFLog.i(TAG,"init.version="+this.getVersion());
        SFBLEManager.getInstance().init(application);
    }

    /**
     * 开启audio dump
     * @param type audio dump类型
     */
    public void openAudioDumpRequest(int type,String macAdress){
        SFLog.i(TAG,"openAudioDumpRequest,type="+type);
        SFReaderAudioOptionRequestPacket sendPacket = new SFReaderAudioOptionRequestPacket(type);
        SFReaderCommandTask commandTask = new SFReaderCommandTask(sendPacket);
        // The shell drops a task with only a log line when another task is running or the MAC is
        // null or empty, so in those cases no onComplete arrives.
        this.readerShell.startTask(commandTask,macAdress);
    }
    /**
     * 获取sdk版本
     * @return version
     */
    public String getVersion(){
        // Hard-coded string; init writes it to the log on startup.
        return "1.0.4";
    }

    /**
     * 清除audiodump
     */
    public void clearAudioDumpRequest(String macAdress){
        SFLog.i(TAG,"clearAudioDumpRequest");
        // This is a command task rather than a file task, so the completion result never carries
        // received files.
        SFReaderClearAudioDumpRequestPacket sendPacket = new SFReaderClearAudioDumpRequestPacket();
        SFReaderCommandTask commandTask = new SFReaderCommandTask(sendPacket);
        this.readerShell.startTask(commandTask,macAdress);
    }

    /**
     * 打开HCI log
     */
    public void HCIOptionRequest(boolean enable,String macAdress){
        SFLog.i(TAG,"HCIOptionRequest open="+enable+",mac="+macAdress);
        // The enable flag is handed to the packet unchanged; true and false both go through the
        // same command-task path.
        SFReaderHCIOptionRequestPacket sendPacket = new SFReaderHCIOptionRequestPacket(enable);
        SFReaderCommandTask commandTask = new SFReaderCommandTask(sendPacket);
        this.readerShell.startTask(commandTask,macAdress);
    }
    /**
     * 读flash内的hci
     * @param targetDir 用于存放文件的目录
     * @param macAddress target mac
     */
    public void readHCIRequest(String targetDir,String macAddress){
        SFLog.i(TAG,"readHCIRequest dir="+targetDir+",mac="+macAddress);
        SFReaderGetHCIRequestPacket sendPacket = new SFReaderGetHCIRequestPacket();
        // The file task keeps the directory, and on completion the shell copies the task's
        // received file list into the result's getRcvFiles.
        SFReaderFileTask fileTask = new SFReaderFileTask(sendPacket,targetDir);
        this.readerShell.startTask(fileTask,macAddress);
    }

    /**
     * 清楚hcilog
     */
    public void clearHCIRequest(String macAdress){
        SFLog.i(TAG,"clearHCIRequest ,mac="+macAdress);
        SFReaderClearHCIRequestPacket sendPacket = new SFReaderClearHCIRequestPacket();
        SFReaderCommandTask commandTask = new SFReaderCommandTask(sendPacket);
        this.readerShell.startTask(commandTask,macAdress);
    }
    /**
     * 读取音频dump,在发起读取audiodump前请务必使用readerManager监听收到complete
     * @param dirPath 存放音频dump的目录
     * @param macAdress 设备mac
     */
    public void readAudioDumpRequest(String dirPath,String macAdress){
        SFLog.i(TAG,"audioCommandRequest mac="+macAdress+",dir="+dirPath);
        // Unlike the other read requests, this one rejects a null or empty directory; it returns
        // before any task starts, so the caller gets no onComplete.
        if (dirPath == null || dirPath.isEmpty()){
            SFLog.e(TAG,"readAudioDumpRequest dir is null or empty");
            return;
        }
        SFReaderGetAudioDumpRequestPacket sendPacket = new SFReaderGetAudioDumpRequestPacket();
        SFReaderFileTask fileTask = new SFReaderFileTask(sendPacket,dirPath);
        this.readerShell.startTask(fileTask,macAdress);
    }

    /**
     * 传递audio命令
     * @param command 音频命令
     */
    public void audioCommandRequest(String command,String macAdress){
        SFLog.i(TAG,"audioCommandRequest mac="+macAdress+",command="+command);
        // A null or empty command is logged and dropped before a packet is built, with no callback
        // to the listener.
        if (command == null || command.isEmpty()){
            SFLog.e(TAG,"audio command is null or empty");
            return;
        }
        SFReaderAudioCommandRequestPacket sendPacket = new SFReaderAudioCommandRequestPacket(command);
        SFReaderCommandTask commandTask = new SFReaderCommandTask(sendPacket);
        this.readerShell.startTask(commandTask,macAdress);
    }
    /**
     * 给解码机设置声音延迟
     * @param delay 音频延迟，取值0-1000
     */
    public void setAudioDelayRequest(int delay,String macAdress){
        SFLog.i(TAG,"setAudioDelayRequest mac="+macAdress+",delay="+delay);
        // The bounds are inclusive: 0 and 1000 pass, while -1 or 1001 are logged and dropped
        // without any callback.
        if (!(delay>=0&&delay<=1000)){
            SFLog.e(TAG,"audio delay 应该在0-1000,输入为"+delay);
            return;
        }
        SFReaderAudioDelayRequestPacket sendPacket = new SFReaderAudioDelayRequestPacket(delay);
        SFReaderCommandTask commandTask = new SFReaderCommandTask(sendPacket);
        this.readerShell.startTask(commandTask,macAdress);
    }

    /**
     * 读flash内的log,在发起读取log前请务必使用readerManager监听收到complete
     * @param logDir 用于存放文件的目录
     * @param macAddress target mac
     */
    public void readLogRequest(String logDir,String macAddress){
        SFLog.i(TAG,"readLogRequest logDir="+logDir+",mac="+macAddress);
        SFReaderGetLogRequestPacket sendPacket = new SFReaderGetLogRequestPacket();
        // Same flow as readHCIRequest, only with the log packet; the completion result lists the
        // files the task received.
        SFReaderFileTask fileTask = new SFReaderFileTask(sendPacket,logDir);
        this.readerShell.startTask(fileTask,macAddress);
    }
    /**
     * 激活/停止激活log
     */
    public void logOptionRequest(boolean enable,String macAddress){
        SFLog.i(TAG,"logOptionRequest open="+enable+",mac="+macAddress);
        // The class name has no Packet suffix, but it is used like the other request packets and
        // wrapped in a command task.
        SFReaderLogOptionRequest sendPacket = new SFReaderLogOptionRequest(enable);
       SFReaderCommandTask commandTask = new SFReaderCommandTask(sendPacket);
       this.readerShell.startTask(commandTask,macAddress);
    }
    /**
     * 清除log
     */
    public void clearLogRequest(String macAdress){
        SFLog.i(TAG,"clearLogRequest mac="+macAdress);
        SFReaderClearLogRequestPacket sendPacket = new SFReaderClearLogRequestPacket();
        SFReaderCommandTask commandTask = new SFReaderCommandTask(sendPacket);
        this.readerShell.startTask(commandTask,macAdress);
    }

    /**
     * 激活/停止激活asset功能
     */
    public void assetOptionRequest(boolean enable,String macAddress){
        SFLog.i(TAG,"assetOptionRequest open="+enable+",mac="+macAddress);
        SFReaderAssetOptionRequestPacket sendPacket = new SFReaderAssetOptionRequestPacket(enable);
        SFReaderCommandTask commandTask = new SFReaderCommandTask(sendPacket);
        this.readerShell.startTask(commandTask,macAddress);
    }

    /**
     * 读取flash内的asset,在发起读取asset前请务必使用readerManager监听收到complete
     * @param dirPath 用于存放asset的目录
     * @param macAddress target mac
     */
    public void readAssetRequest(String dirPath,String macAddress){
        SFLog.i(TAG,"readAssetRequest dir="+dirPath+",mac="+macAddress);
        SFReaderGetAssetRequestPacket sendPacket = new SFReaderGetAssetRequestPacket();
        // Asset reads take the file-task path, so received files come back in the result rather
        // than as a single response packet.
        SFReaderFileTask fileTask = new SFReaderFileTask(sendPacket,dirPath);
        this.readerShell.startTask(fileTask,macAddress);
    }

    /**
     * 清除asset
     */
    public void clearAssetRequest(String macAdress){
        SFLog.i(TAG,"clearAssetRequest ,mac="+macAdress);
        SFReaderClearAssetRequestPacket sendPacket = new SFReaderClearAssetRequestPacket();
        SFReaderCommandTask commandTask = new SFReaderCommandTask(sendPacket);
        this.readerShell.startTask(commandTask,macAdress);
    }
    /**
     * 设置mem
     * @param address targetMem
     * @param value 写入的值
     */
    public void memSetRequest(String address,String value,String macAdress){
        // Both strings must be non-empty, and they go to SFReaderMemSetRequestPacket as given;
        // their format is not checked here.
        if (address == null || address.isEmpty()){
            SFLog.e(TAG,"memSetRequest address is null or empty");
            return;
        }
        if (value == null || value.isEmpty()){
            SFLog.e(TAG,"memSetRequest value is null or empty");
            return;
        }
        SFReaderMemSetRequestPacket sendPacket = new SFReaderMemSetRequestPacket(address,value);
        SFReaderCommandTask commandTask = new SFReaderCommandTask(sendPacket);
        this.readerShell.startTask(commandTask,macAdress);
    }
    /**
     * 获取mem
     * @param targetMem 目标地址字符串
     */
    public void memGetRequest(String targetMem,String macAdress){
        if (targetMem == null || targetMem.isEmpty()){
            SFLog.e(TAG,"memGetRequest address is null or empty");
            return;
        }
        // The reply comes back through onComplete; the result's responseCommand is the first
        // response's command type, or 0xFF if no response arrived.
        SFReaderMemGetRequestPacket sendPacket = new SFReaderMemGetRequestPacket(targetMem);
        SFReaderCommandTask commandTask = new SFReaderCommandTask(sendPacket);
        this.readerShell.startTask(commandTask,macAdress);
    }
    /**
     * 读取metrics
     * @param metricsDir 存放metrics文件目录
     * @param macAddress targetMac
     */
    public void readMetricsRequest(String metricsDir,String macAddress){
        SFLog.i(TAG,"readMetricsRequest dir="+metricsDir+",mac="+macAddress);
        SFReaderGetMetricsRequestPacket sendPacket = new SFReaderGetMetricsRequestPacket();
        // The metrics directory is handed to the file task unchanged, like the other file reads.
        SFReaderFileTask fileTask = new SFReaderFileTask(sendPacket,metricsDir);
        this.readerShell.startTask(fileTask,macAddress);
    }
    //MARK: - DELEGATE METHODS
    @Override
    public void readerShellOnProgress(long current, long total) {
        // The listener is read once and held strongly by the posted Runnable, so it stays
        // reachable until the main thread runs it even if the weak reference clears in between.
        SFReaderManagerCallback currentManagerCallback =getManagerCallback();
        if (currentManagerCallback == null){
            return;
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                currentManagerCallback.onProgress(current,total);
            }
        });
    }

    @Override
    public void readerShellComplete(boolean success, SFReaderResult result, SFError error) {
        // result can be null here, because the shell passes null when a module asks to reconnect
        // and no MAC is stored.
        SFReaderManagerCallback currentManagerCallback =getManagerCallback();
        if (currentManagerCallback == null){
            return;
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                currentManagerCallback.onComplete(success,result,error);
            }
        });
    }

    @Override
    public void onManagerStatusChanged(int newStatus) {
        // Values come from the shell's setShellStatus: SEARCH_AND_CONNECTING on reconnect,
        // MODULE_WORKING before a write, and NONE whenever the shell clears its task state.
        SFReaderManagerCallback currentManagerCallback =getManagerCallback();
        if (currentManagerCallback == null){
            return;
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                currentManagerCallback.onManagerStatusChanged(newStatus);
            }
        });
    }

    /**
     * 停止当前manager工作
     */
    public void stop(){
        // If a task is running, the shell finishes it as failed with error code 170; either way it
        // then disconnects BLE.
        this.readerShell.stop();
    }
}
