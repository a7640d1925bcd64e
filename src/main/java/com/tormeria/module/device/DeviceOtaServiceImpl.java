/*
 * Routed entry point that forwards over-the-air update requests to five static update managers,
 * one per update method, and keeps no state of its own. The installing state is the logical OR of
 * every manager's flag. Setting it writes the flag on three managers and, when cleared, cancels
 * the two FTP-based managers instead.
 */
package com.tormeria.module.device;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tormeria.common.base.BaseCallback;
import com.tormeria.commponent.module.device.DeviceOtaService;
import com.tormeria.module.device.ota.CustomFtpOtaMgr;
import com.tormeria.module.device.ota.FOtaMgr;
import com.tormeria.module.device.ota.NetFtpOtaMgr;
import com.tormeria.module.device.ota.NordicOtaMgr;
import com.tormeria.module.device.ota.SicheOtaMgr;

import kotlin.Pair;

/**
 * Registered by ARouter under this path, so callers obtain it by path lookup rather than by class.
 */
@Route(path = "/device/ota/api")
public class DeviceOtaServiceImpl implements DeviceOtaService {
    /**
     * Does nothing, since every manager is reached through static calls.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public boolean isInstalling() {
        // True while any one of the five managers reports an update in progress.
        return  NordicOtaMgr.getInstalling()||SicheOtaMgr.getInstalling()
                ||FOtaMgr.getInstalling()||NetFtpOtaMgr.getInstalling()
                ||CustomFtpOtaMgr.getInstalling();
    }

    @Override
    public void setInstalling(boolean isInstalling) {

        NordicOtaMgr.setInstalling(isInstalling);
        SicheOtaMgr.setInstalling(isInstalling);
        FOtaMgr.setInstalling(isInstalling);
        // Passing true leaves the FTP managers alone; passing false stops any transfer they are
        // running.
        if (!isInstalling){
            NetFtpOtaMgr.cancel();
            CustomFtpOtaMgr.cancel();
        }

    }

    @Override
    public void clearListener() {
        // Releases the listener of the F manager and the broadcast receiver of the Siche manager.
        FOtaMgr.clearListener();
        SicheOtaMgr.unRegisterBroadCast();
    }

    @Override
    public void startFOta(String filePath, BaseCallback<Pair<Integer,String>>callback) {

        FOtaMgr.start(filePath,callback);
    }

    @Override
    public void startCustomFtp(String domain, String filePath, BaseCallback<Pair<Integer,String>>callback) {
        CustomFtpOtaMgr.start(domain, filePath,callback);
    }

    @Override
    public void startNetFfp(String address, String port, String path,String filePath, BaseCallback<Pair<Integer,String>>callback) {
        NetFtpOtaMgr.start(address, port, path,filePath, callback);
    }

    @Override
    public void startNordic(String filePath, String accountId, String packageName, BaseCallback<Pair<Integer,String>>callback) {
        NordicOtaMgr.start(filePath, accountId,packageName, callback);
    }

    @Override
    public void startSiChe(Context context, String filePath,String deviceMac, BaseCallback<Pair<Integer,String>>callback) {
      SicheOtaMgr.startSiChe(context,filePath,deviceMac,callback);
    }

}
