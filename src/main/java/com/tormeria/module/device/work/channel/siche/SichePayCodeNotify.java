/*
 * Receives notification events for one BLE characteristic subscription. Each changed value is
 * logged as hex and handed to the Ali IoT service. A successful subscription starts that service's
 * pay-code flow, and a failed one asks the handler given at construction to retry. The IoT service
 * is looked up again on every event and skipped when absent.
 */
package com.tormeria.module.device.work.channel.siche;

import com.tormeria.common.log.LogUtils;
import com.tormeria.common.temp.BleUtil;
import com.tormeria.commponent.ServiceManager;
import com.tormeria.commponent.api.AliIotService;
import com.tormeria.module.device.lib.callback.BleNotifyCallback;
import com.tormeria.module.device.lib.exception.BleException;

/**
 *Description : 监听通知回调
 */
public class SichePayCodeNotify extends BleNotifyCallback {
    private static final String TAG = "SichePayCode";
    private final SichePayCodeHandler mPayHandler;

    public SichePayCodeNotify(SichePayCodeHandler payHandler) {
        this.mPayHandler = payHandler;
    }

    @Override
    public void onCharacteristicChanged(byte[] data) {
        LogUtils.i(TAG, "onCharacteristicChanged: " + BleUtil.bytesToHexStr(data));
        // When no service is registered, the bytes are only logged and nothing else happens.
        AliIotService aliIotService = ServiceManager.getAliIotService();
        if (aliIotService != null) {
            aliIotService.aliCodeUpData(data);
        }
    }

    @Override
    public void onNotifyFailure(String uuid, BleException exception) {
        LogUtils.i(TAG, "onNotifyFailure" + exception.getDescription());
        //监听失败，重试
        mPayHandler.retryNotify();
    }

    @Override
    public void onNotifySuccess(String uuid) {
        LogUtils.i(TAG, "onNotifySuccess");
        AliIotService aliIotService = ServiceManager.getAliIotService();
        if (aliIotService != null) {
            aliIotService.beginAliPayCode();
        }
    }
}
