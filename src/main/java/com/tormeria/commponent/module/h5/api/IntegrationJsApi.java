/*
 * Offers page script two @JavascriptInterface methods: an empty openAdvert, and buckleIntegral,
 * which subtracts a JSON "score" from the stored user's integral. getName returns "android".
 */
package com.tormeria.commponent.module.h5.api;

import android.webkit.JavascriptInterface;

import com.tormeria.common.log.LogUtils;
import com.tormeria.common.storage.UserDao;
import com.tormeria.common.storage.model.UserModel;
import com.tormeria.commponent.module.h5.JsApi;

import org.json.JSONObject;

/**
 * 积分相关 JS 接口
 */
public class IntegrationJsApi extends JsApi {

    private static final String TAG = "AndroidInterface";

    @JavascriptInterface
    public void openAdvert() {
    }

    /**
     * 扣减积分
     */
    @JavascriptInterface
    public void buckleIntegral(String jsonStr) {
        // Reads "score" as an int, e.g. {"score":30} with a balance of 100 stores 70; a negative
        // score or no stored user changes nothing, and any exception, such as bad JSON, is
        // swallowed.
        try {
            LogUtils.i(TAG, "jsonStr = " + jsonStr);
            int integral = new JSONObject(jsonStr).getInt("score");
            UserModel user = UserDao.getUser();
            if (null != user && integral >= 0) {
                user.setIntegralScore(user.getIntegralScore() - integral);
                UserDao.editUser(user);
            }
        } catch (Exception e) {
        }
    }


    @Override
    public String getName() {
        return "android";
    }
}
