/*
 * Static helpers for system-level requests. Each one builds the call on the shared system API with
 * the device language code, applies the common NetworkScheduler transformer and subscribes the
 * caller's observer, so results and errors reach the caller only through that observer.
 */
package com.tormeria.common.network.net;

import com.tormeria.common.network.BaseObserver;
import com.tormeria.common.network.NetworkScheduler;
import com.tormeria.common.network.RetrofitManager;
import com.tormeria.common.utils.SystemUtils;

public class SysNet {

    /**
     * 获取下载二维码
     */
    public static void getDownloadQr(BaseObserver<String> entityBaseObserver) {
        RetrofitManager.getInstance().getApiSystem().getDownloadQrCode(SystemUtils.getLanguage().getLanguage()
        ).compose(NetworkScheduler.INSTANCE.compose()
        ).subscribe(entityBaseObserver);
    }

    /**
     * 按类型获取协议条款
     */
    public static void getRegulations(int type, BaseObserver<String> entityBaseObserver) {
        // The app name is fixed in the request, and type is sent as its decimal text, so 2 becomes
        // "2".
        RetrofitManager.getInstance().getApiSystem().getRegulations("Wearfit Pro",
                SystemUtils.getLanguage().getLanguage(), String.valueOf(type)
        ).compose(NetworkScheduler.INSTANCE.compose()
        ).subscribe(entityBaseObserver);
    }

}
