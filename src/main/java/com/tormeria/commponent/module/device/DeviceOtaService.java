/*
 * Declares firmware update entry points obtained through ARouter, one method per update path. Each
 * start method reports through a BaseCallback carrying a Pair of an Integer and a String.
 * Installing state is set through setInstalling and read back through isInstalling.
 */
package com.tormeria.commponent.module.device;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.tormeria.common.base.BaseCallback;

import kotlin.Pair;

public interface DeviceOtaService extends IProvider {

    void clearListener();

    void startNordic(String deviceMac, String firmwarePath, String firmwareVersion, BaseCallback<Pair<Integer, String>> callback);

    void startCustomFtp(String host, String filePath, BaseCallback<Pair<Integer, String>> callback);

    void startNetFfp(String host, String user, String password, String filePath, BaseCallback<Pair<Integer, String>> callback);

    void startFOta(String filePath, BaseCallback<Pair<Integer, String>> callback);

    void startSiChe(Context context, String mac, String firmwareVersion,BaseCallback<Pair<Integer, String>> callback);

    void setInstalling(boolean installing);

    boolean isInstalling();
}
