/*
 * Sends dial and payment requests through RetrofitManager's device and wake APIs. Each request
 * runs through NetworkScheduler's shared transformer before it is subscribed. Callers get results
 * only through the BaseObserver they pass in. installDial subscribes with an observer that
 * overrides nothing, so its result goes nowhere.
 */
package com.tormeria.commponent.module.temp;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tormeria.common.PreferencesUtils;
import com.tormeria.common.base.BaseApplication;
import com.tormeria.common.log.LogUtils;
import com.tormeria.common.network.BaseObserver;
import com.tormeria.common.network.NetworkScheduler;
import com.tormeria.common.network.RetrofitManager;
import com.tormeria.common.network.entity.BasicRequest;
import com.tormeria.common.network.entity.BasicResponse;
import com.tormeria.common.network.entity.PayModel;
import com.tormeria.common.network.entity.device.DialModel;
import com.tormeria.common.network.entity.device.InstallDial;
import com.tormeria.common.storage.model.DeviceModel;
import com.tormeria.common.utils.SystemUtils;

import java.util.List;

public class BleNet {


    private static final String TAG = "BleNet";

    //安装表盘
    public static void installDial(int id, int showId, int isSaveMacIcon, String showName, float price, int source) {
        // The install time is sent in whole seconds, and id goes last to InstallDial, after
        // source, not in this method's parameter order.
        InstallDial dial = new InstallDial(System.currentTimeMillis() / 1000, showId, isSaveMacIcon, showName, price, source, id);
        RetrofitManager
                .getInstance()
                .getApiDevice()
                .installDial(dial)
                .compose(NetworkScheduler.INSTANCE.compose())
                .subscribe(new BaseObserver<String>() {

                });
    }

    public void getDialShow(DeviceModel deviceModel, BaseObserver<List<DialModel>> observer) {
        String firmwareNo = deviceModel.getCode();
        String mac = deviceModel.getMac();
        String macBluetoothName = deviceModel.getBluetoothName();
        String macMotherBluetoothName = deviceModel.getMotherBluetoothName();
        // A non-empty mother Bluetooth name replaces the device's own name in the request.
        if (!TextUtils.isEmpty(macMotherBluetoothName)) {
            macBluetoothName = macMotherBluetoothName;
        }
        LogUtils.d("getDialShow: bluetoothName = " + macBluetoothName);
        String lang = SystemUtils.getLanguage().getLanguage();
        // The version comes from preferences under the device MAC plus "_majorVersion", defaulting
        // to 6; a stored 0 or negative value is also sent as "6", while 7 is sent as "7".
        int majorVersion = PreferencesUtils.getInt(BaseApplication.getContext(), mac + "_majorVersion", 6);
        String version = majorVersion <= 0 ? "6" : String.valueOf(majorVersion);
        // The arguments go in this order: language, firmware code, the constant "1", Bluetooth
        // name, version, MAC.
        RetrofitManager
                .getInstance()
                .getApiDevice()
                .getDialShow(lang, firmwareNo, "1", macBluetoothName, version, deviceModel.getMac())
                .compose(NetworkScheduler.INSTANCE.compose())
                .subscribe(observer);
    }

    public void paypal(DialModel dialModel, BaseObserver<BasicResponse.PaypalResponse> observer) {
        RetrofitManager.getInstance().getApiWake().paypalAppPay(dialModel.getId())
                .compose(NetworkScheduler.INSTANCE.compose())
                .subscribe(new BaseObserver<BasicResponse.PaypalResponse>() {
                    @Override
                    public void onSuccess(BasicResponse.PaypalResponse paypal) {
                        // The dial is stored under "DIAL" in the PayModel singleton before the
                        // caller's observer runs, so it is already set when the caller hears of
                        // success.
                        PayModel.getInstance().setDialPay("DIAL", dialModel);
                        // The caller gets a new response built from the pay link, token and order
                        // number, not the received object.
                        observer.onSuccess(new BasicResponse.PaypalResponse(paypal.getPayHref(), paypal.getToken(), paypal.getOrderNo()));
                    }

                    @Override
                    public void onFail(int errCode, @NonNull String errMsg) {
                        // The base class's failure handling runs first, then the failure is passed
                        // on to the caller.
                        super.onFail(errCode, errMsg);
                        observer.onFail(errCode, errMsg);
                    }
                });
    }

    public void syncOrder(String orderNo, BaseObserver<String> observer) {
        // The order number is wrapped with the constant "1" in a SyncOrder request.
        RetrofitManager.getInstance().getApiWake().syncOrder(new BasicRequest.SyncOrder(orderNo, "1"))
                .compose(NetworkScheduler.INSTANCE.compose())
                .subscribe(observer);
    }
}
