/*
 * Routes the text from a QR scan result to the matching app screen, web page or server call.
 * analysis is the entry point: it reads the SCAN_RESULT extra and tries, in order, a fixed
 * network-share link, a version v2.0 URI handled by jumpRule, a URI carrying Mac and Name
 * parameters, and finally substring checks that pick one of four JSON parsers. jumpRule dispatches
 * on the app_id and type parameters, usually gating on device connection and feature support
 * before calling Navigator. The JSON parsers decode with Gson into model classes and then
 * navigate, request BLE permissions, or make a Retrofit call whose observer opens an H5 page or
 * the login confirmation page. Most failures end in a toast, and the class keeps no state beyond
 * its log tag.
 */
package com.tormeria.commponent.module.temp;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.tormeria.common.EventMgr;
import com.tormeria.common.ab.NorthStarABManager;
import com.tormeria.common.log.LogUtils;
import com.tormeria.common.network.BaseObserver;
import com.tormeria.common.network.NetworkScheduler;
import com.tormeria.common.network.RetrofitManager;
import com.tormeria.common.network.entity.BasicRequest;
import com.tormeria.common.network.entity.opts.OptsJumpModel;
import com.tormeria.common.network.entity.other.QrCodeInfo;
import com.tormeria.common.network.host.H5Host;
import com.tormeria.common.permissions.PermissionGroup;
import com.tormeria.common.permissions.PermissionsManager;
import com.tormeria.common.storage.CacheManager;
import com.tormeria.common.storage.DeviceDao;
import com.tormeria.common.storage.UserDao;
import com.tormeria.common.temp.model.DeviceHealthDateQrModel;
import com.tormeria.common.temp.model.DeviceHelpQrModel;
import com.tormeria.common.temp.model.DeviceLoginQrModel;
import com.tormeria.common.temp.model.DeviceQrModel;
import com.tormeria.common.utils.BleUtils;
import com.tormeria.common.utils.StringUtils;
import com.tormeria.common.utils.ToastUtils;
import com.tormeria.commonui.R;
import com.tormeria.commonui.dialog.CommonTipDialog;
import com.tormeria.commponent.BuildConfig;
import com.tormeria.commponent.Navigator;
import com.tormeria.commponent.ServiceManager;
import com.tormeria.commponent.module.baidu.BaiduMapToolManager;
import com.tormeria.commponent.module.h5.H5Config;
import com.tormeria.commponent.module.h5.H5Service;
import com.tormeria.commponent.module.h5.TitleCallback;
import com.tormeria.commponent.module.h5.api.CourseJsApi;
import com.tormeria.commponent.module.h5.api.NetworkShareApi;
import com.tormeria.commponent.module.h5.api.WechatReplyJsApi;

/**
 * Holds only static methods. Every path starts at analysis and ends in a navigation, an H5 page, a
 * network request, a toast or a log line.
 */
public class QRHandler {
    private static final String TAG = "QRHandler";

    /**
     * Entry point for a scanner activity result. A null result, a non-OK result code or a missing
     * data intent is only logged, with no toast. Scan text that is present but empty shows the
     * generic tip73 toast. Each branch below returns, so one handler runs per scan.
     */
    public static void analysis(Context context, ActivityResult result) {
        if (result == null || result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            LogUtils.w(TAG, "analysis result error");
            return;
        }
        // The scanner puts its decoded text under the SCAN_RESULT extra key; a null extra counts
        // as empty in the check below.
        String content = result.getData().getStringExtra("SCAN_RESULT");
        LogUtils.i(TAG, "analysis content: " + content);
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(context.getString(R.string.tip73));
            return;
        }
        //网络共享，加特殊处理
        if ("https://help.example/h5/networkIndex".equals(content)) {
            H5Service h5Service = ServiceManager.getH5Service();
            // With no H5 service registered the scan is dropped silently, but the return below
            // still stops any further parsing.
            if (h5Service != null) {
                h5Service.open(context,
                        new H5Config.Builder()
                                .setTitle(context.getString(R.string.string_network_share))
                                .setUrl(H5Host.getNetworkShareUrl())
                                .setTitleCallback(new MyTitleCallback())
                                .addApi(new NetworkShareApi())
                                .build());
            }
            return;
        }
//字符串进行了+号的替换成%2B
        content = content.replace("+", "%2B");
        try {
            // getQueryParameter throws UnsupportedOperationException for a non-hierarchical URI,
            // such as text whose first colon is not followed by a slash. The catch below only logs
            // it, so such text, typically JSON, falls through to the substring checks.
            Uri uri = Uri.parse(content);
            String version = uri.getQueryParameter("version");
            // Only the exact version value v2.0 uses the app_id rule table; any other or missing
            // version continues to the Mac and Name check.
            if ("v2.0".equals(version)) {
                jumpRule(context, uri);
                return;
            }

            String mac = uri.getQueryParameter("Mac");
            String bleName = uri.getQueryParameter("Name");
            LogUtils.i(TAG, "Mac is :" + mac + ">>>>>>Name is :" + bleName);
            // A URI with both Mac and Name is packed into a DeviceQrModel and serialized to JSON
            // so it shares the connect path used by JSON device QRs; ManufData may be null and is
            // passed along unchecked. If either value is empty, the text falls through to the
            // substring checks.
            if (!TextUtils.isEmpty(mac) && !TextUtils.isEmpty(bleName)) {
                String manufData = uri.getQueryParameter("ManufData");
                DeviceQrModel model = new DeviceQrModel();
                model.setName(bleName);
                model.setMac(mac);
                model.setManufData(manufData);
                LogUtils.i(TAG, "manufData is :" + manufData);
                tryAnalysisConnectQr(context, GsonUtils.toJson(model));
                return;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
        //基础解析流程
        if (content.contains("tag")) {
            tryAnalysisHelpQr(context, content);
        } else if (content.contains("analysisVersion") && content.contains("data")) {

            tryAnalysisLoginQr(context, content);
        } else if (content.contains("analysisVersion") && content.contains("uid")) {
            tryAnalysisHealthDateQr(context, content);
        } else {
            tryAnalysisConnectQr(context, content);
        }
    }
    /**
     * Dispatches a v2.0 QR by its app_id and type parameters; the Mac parameter, when present, is
     * the device address carried in the QR. An empty app_id returns with no toast, an unknown
     * app_id shows tip73, and a known app_id whose type matches no branch does nothing. Any
     * exception thrown inside a branch is caught and also shown as tip73.
     */
    private static void jumpRule(Context context, Uri uri) {
        try {

            String appId = uri.getQueryParameter("app_id");
            String businessType = uri.getQueryParameter("type");
            String mac = uri.getQueryParameter("Mac");
            LogUtils.i(TAG, "jumpRule appId: " + appId + ", type: " + businessType + ", mac: " + mac);
            if (TextUtils.isEmpty(appId)) {
                return;
            }
            // 二维码规则
            switch (appId) {
                // Both app_id values share this branch by fall-through: the guide type needs a
                // connection and feature id 220 before the reply page opens with its JS API.
                case "Common":
                case "WechatMsg":
                    if ("guide".equals(businessType)) {
                        if (!ServiceManager.getDeviceService().isConnected()) {
                            ToastUtils.showToast(context.getString(R.string.tip_21_0204_01));
                            return;
                        }
                        if (!DeviceDao.isSupport(220)) {
                            ToastUtils.showToast(context.getString(R.string.tip_21_0204_02));
                            return;
                        }
                        H5Service h5Service = ServiceManager.getH5Service();
                        if (h5Service != null) {

                            // This branch opens the same fixed URL in every build, whereas the
                            // next branch picks its host from BuildConfig.DEBUG.
                            String url = "https://test.example/WX/WxReply.html";
                            h5Service.open(context, new H5Config.Builder()
                                    .setUrl(url)
                                    .addApi(new WechatReplyJsApi())
                                    .build());
                        }
                    }
                    break;
                // Same gate as the branch above but with feature id 221, and the page is opened
                // without any JS API.
                case "WechatError":
                    if ("guide".equals(businessType)) {
                        if (!ServiceManager.getDeviceService().isConnected()) {
                            ToastUtils.showToast(context.getString(R.string.tip_21_0204_01));
                            return;
                        }
                        if (!DeviceDao.isSupport(221)) {
                            ToastUtils.showToast(context.getString(R.string.tip_21_0204_02));
                            return;
                        }
                        H5Service h5Service = ServiceManager.getH5Service();
                        if (h5Service != null) {
                            String url = BuildConfig.DEBUG ? "https://test.example/h5/faqWeChat" : "https://help.example/h5/faqWeChat";
                            h5Service.open(context, new H5Config.Builder()
                                    .setUrl(url)
                                    .build());
                        }
                    }
                    break;
                case "Guide":
                    // The tag parameter is read only for this app_id. One specific type and tag
                    // pair opens the general help page directly. Every other pair is repackaged as
                    // DeviceHelpQrModel JSON and resolved by the server lookup in
                    // tryAnalysisHelpQr, which shows tip73 if type or tag is empty.
                    String tag = uri.getQueryParameter("tag");
                    if ("CZZY".equals(businessType) && "CZ0000".equals(tag)) {
                        H5Service h5Service = ServiceManager.getH5Service();
                        if (h5Service != null) {
                            h5Service.open(context, new H5Config.Builder()
                                    .setTitle(context.getString(R.string.help_bangzhuyufankui))
                                    .setUrl(H5Host.getHelpUrl())
                                    .setTitleImg(R.drawable.icon_help_cs)
                                    .setTitleCallback(new MyTitleCallback())
                                    .build());
                        }
                    } else {
                        DeviceHelpQrModel model = new DeviceHelpQrModel();
                        model.setType(businessType);
                        model.setTag(tag);
                        tryAnalysisHelpQr(context, new Gson().toJson(model));
                    }
                    break;
                // The dial market route needs only the no-argument connection check, with no
                // feature check.
                case "ClockMarket":
                    if ("pay".equals(businessType)) {
                        if (!ServiceManager.getDeviceService().isConnected()) {
                            ToastUtils.showToast(context.getString(R.string.tip_21_0204_01));
                            return;
                        }
                        Navigator.start(context, "/devicePage/dialMarket");
                    }
                    break;
                // Here the connection check receives the Mac from the QR, and a false result shows
                // unbind_device_tip instead of navigating.
                case "AppMarket":
                    if ("main".equals(businessType)) {
                        if (!ServiceManager.getDeviceService().isConnected(mac)) {
                            ToastUtils.showToast(context.getString(R.string.unbind_device_tip));
                            return;
                        }
                        Navigator.start(context, "/devicePage/appMarket");
                    }
                    break;
                // This branch and several below navigate without any connection or feature check.
                case "RainbowOfVitality":
                    if ("main".equals(businessType)) {
                        Navigator.start(context, "/health/daily");
                    }
                    break;
                case "Network":
                    if ("guide".equals(businessType)) {
                        H5Service h5Service = ServiceManager.getH5Service();
                        if (h5Service != null) {
                            h5Service.open(context, new H5Config.Builder()
                                    .setTitle(context.getString(R.string.string_network_share))
                                    .setUrl(H5Host.getNetWorkShareFaqUrl())
                                    .setTitleCallback(new MyTitleCallback())
                                    .addApi(new NetworkShareApi())
                                    .build());
                        }
                    }
                    break;
                // The helper below performs its own Mac connection and feature checks before
                // navigating.
                case "Xiaodu":
                    if ("way".equals(businessType)) {
                        openBaiduNavi(context, mac);
                    }
                    break;
                // Card case and wallet open the same list page, told apart only by the type int in
                // the bundle: 1 here, 0 for the wallet. The Mac connection check runs before the
                // type check, so a false result gives the toast even when type is not main.
                case "CardCase":
                    if (!ServiceManager.getDeviceService().isConnected(mac)) {
                        ToastUtils.showToast(context.getString(R.string.unbind_device_tip));
                        return;
                    }
                    if ("main".equals(businessType)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        Navigator.start(context, "/devicePage/qrList", bundle);
                    }
                    break;
                case "Wallet":
                    if (!ServiceManager.getDeviceService().isConnected(mac)) {
                        ToastUtils.showToast(context.getString(R.string.unbind_device_tip));
                        return;
                    }
                    if ("main".equals(businessType)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 0);
                        Navigator.start(context, "/devicePage/qrList", bundle);
                    }
                    break;
                case "Sports":
                    if ("data".equals(businessType)) {
                        Navigator.start(context, "/health/daily");
                    }
                    break;
                // As with the list pages, the connection check runs before the type check.
                case "Call":
                    if (!ServiceManager.getDeviceService().isConnected(mac)) {
                        ToastUtils.showToast(context.getString(R.string.unbind_device_tip));
                        return;
                    }
                    if ("contacts".equals(businessType)) {
                        Navigator.start(context, "/devicePage/contact");
                    }
                    break;
                // Each health metric app_id with type data maps to its own health route, with no
                // device checks.
                case "HR":
                    if ("data".equals(businessType)) {
                        Navigator.start(context, "/health/heart");
                    }
                    break;
                case "BP":
                    if ("data".equals(businessType)) {
                        Navigator.start(context, "/health/bp");
                    }
                    break;
                case "SPO2":
                    if ("data".equals(businessType)) {
                        Navigator.start(context, "/health/bo");
                    }
                    break;
                case "Sleep":
                    if ("data".equals(businessType)) {
                        Navigator.start(context, "/health/sleep");
                    }
                    break;
                case "MP3":
                    if ("main".equals(businessType)) {
                        Navigator.start(context, "/devicePage/localMusic");
                    }
                    break;
                case "EBook":
                    if ("main".equals(businessType)) {
                        Navigator.start(context, "/devicePage/localEBook");
                    }
                    break;
                // Besides the connection check, the QR's Mac must equal the last device Mac stored
                // in DeviceDao; an empty or different Mac is only logged. Feature id 241 is
                // checked only after the Mac matches.
                case "Activity":
                    if ("Xmly".equals(businessType)) {
                        if (!ServiceManager.getDeviceService().isConnected()) {
                            ToastUtils.showToast(context.getString(R.string.tip_21_0204_01));
                            return;
                        }
                        if (!TextUtils.isEmpty(mac) && mac.equals(DeviceDao.getLastDeviceMac())) {
                            if (!DeviceDao.isSupport(241)) {
                                ToastUtils.showToast(context.getString(R.string.tip_21_0204_02));
                                return;
                            }
                            // The URI string still holds the '%2B' written by analysis. Everything
                            // from the first '&app_id=' onward is cut off, each '%2B' becomes '#',
                            // and the result is posted to the event bus. Example:
                            // 'x?a=1%2B2&app_id=Activity&…' posts 'x?a=1#2'. If the text has no
                            // '&app_id=', indexOf gives -1, substring throws, and the outer catch
                            // shows tip73.
                            String uriString = uri.toString();
                            String output = uriString.substring(0, uriString.indexOf("&app_id="));
                            output = output.replace("%2B", "#");
                            EventMgr.getXmlyActivityJump().post(output);
                        } else {
                            LogUtils.i(TAG, "mac not match");
                        }
                    }
                    break;
                // Unlike most gates, an unsupported feature id 167 is only logged, with no toast.
                // The same id is passed as the initPage string in the bundle for the dial market
                // route.
                case "Ringtone":
                    if ("pay".equals(businessType)) {
                        if (!ServiceManager.getDeviceService().isConnected()) {
                            ToastUtils.showToast(context.getString(R.string.tip_21_0204_01));
                            return;
                        }
                        if (!DeviceDao.isSupport(167)) {
                            LogUtils.i(TAG, "设备不支持铃声");
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("initPage", String.valueOf(167));
                        Navigator.start(context, "/devicePage/dialMarket", bundle);
                    }
                    break;
                case "HealthReport":
                    if ("main".equals(businessType)) {
                        // The transfer page receives a serializable OptsJumpModel built from fixed
                        // values.
                        OptsJumpModel jumpModel = new OptsJumpModel(1, "28", "");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("model", jumpModel);
                        Navigator.start(context, "/appPage/transfer", bundle);
                    }
                    break;
                case "HealthManagement":
                    if ("main".equals(businessType)) {
                        Navigator.start(context, "/appPage/transferHealthManagerSys");
                    }
                    break;
                case "HealthHeadline":
                    if ("main".equals(businessType)) {
                        Navigator.start(context, "/headLinesPage/mian");
                    }
                    break;
                case "Friends":
                    if ("main".equals(businessType)) {
                        Navigator.start(context, "/friend/home");
                    }
                    break;
                // The authorization page needs all five of Name, qrcodeId, code, sn and dversion;
                // any empty one shows tip_21_0414_06. The Mac is forwarded without an emptiness
                // check, and dversion is stored under the version key.
                case "Account":
                    if ("SMDL".equals(businessType)) {
                        String bleName = uri.getQueryParameter("Name");
                        String qrResult = uri.getQueryParameter("qrcodeId");
                        String code = uri.getQueryParameter("code");
                        String sn = uri.getQueryParameter("sn");
                        String version = uri.getQueryParameter("dversion");
                        if (TextUtils.isEmpty(qrResult) || TextUtils.isEmpty(bleName) || TextUtils.isEmpty(code) || TextUtils.isEmpty(sn) || TextUtils.isEmpty(version)) {
                            ToastUtils.showToast(StringUtils.getString(R.string.tip_21_0414_06));
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("mac", mac);
                        bundle.putString("bleName", bleName);
                        bundle.putString("qrcodeId", qrResult);
                        bundle.putString("code", code);
                        bundle.putString("sn", sn);
                        bundle.putString("version",version);
                        Navigator.start(context, "/authorized/page",bundle);
                    }
                    break;
                // Three checks run in order: a non-empty clockId, the QR's Mac equal to the last
                // device Mac, and the QR's userId equal to the locally stored uid. Each failure
                // shows its own toast, and no connection check is made in this branch.
                case "ClockMarket4G":
                    if ("pay".equals(businessType)) {
                        String userId = uri.getQueryParameter("userId");
                        String clockId = uri.getQueryParameter("clockId");
                        if (TextUtils.isEmpty(clockId)) {
                            ToastUtils.showToast("表盘 id 为空");
                            return;
                        }
                        String lastMac = DeviceDao.getLastDeviceMac();
                        if (!lastMac.equals(mac)) {
                            ToastUtils.showToast(StringUtils.getString(R.string.watch_4g_scan_qr_tip1));
                            return;
                        }
                        lastMac = DeviceDao.getLastDeviceMac();
                        if (!lastMac.equals(mac)) {
                            ToastUtils.showToast(StringUtils.getString(R.string.watch_4g_scan_qr_tip1));
                            return;
                        }
                        String localUid = UserDao.getUid();
                        if (!localUid.equals(userId)) {
                            ToastUtils.showToast(StringUtils.getString(R.string.watch_4g_scan_qr_tip2));
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("id", clockId);
                        bundle.putString("mac", mac);
                        Navigator.start(context, "/devicePage/dial4g", bundle);
                    }
                    break;
                // Mirrors the ringtone branch with feature id 157 and initPage 157; an unsupported
                // device is only logged.
                case "WallpaperMarket":
                    if ("pay".equals(businessType)) {
                        if (!ServiceManager.getDeviceService().isConnected()) {
                            ToastUtils.showToast(context.getString(R.string.tip_21_0204_01));
                            return;
                        }
                        if (!DeviceDao.isSupport(157)) {
                            LogUtils.i(TAG, "设备不支持菜单壁纸");
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("initPage", "157");
                        Navigator.start(context, "/devicePage/dialMarket", bundle);
                    }
                    break;
                // The chat type navigates only when the device supports feature id 133, the cached
                // switch flag is true and isConnected() is true. Otherwise nothing is shown, and
                // the three values are only logged.
                case "WatchGPT":
                    if ("pay".equals(businessType)) {
                        Navigator.start(context, "/appPage/vip");
                    } else if ("chat".equals(businessType)) {
                        boolean cgptSwitch = CacheManager.INSTANCE.getBoolean("chat_gpt_switch");
                        boolean isSupport = DeviceDao.isSupport(133);
                        boolean isConnect = ServiceManager.getDeviceService().isConnected();
                        LogUtils.i(TAG, "isSwitch ", cgptSwitch, "isDeviceSupport ", isSupport, "isConnect ", isConnect);
                        if (isSupport && cgptSwitch && isConnect) {
                            Navigator.start(context, "/chatGpt/home");
                        }
                    } else if ("todo".equals(businessType)) {
                        Navigator.start(context, "/chatGpt/todo");
                    }
                    break;
                // An app_id outside this table shows the same tip73 toast that is used for
                // unparsable scans.
                default:
                    ToastUtils.showToast(StringUtils.getString(R.string.tip73));
                    break;
            }
        } catch (Exception e) {
            ToastUtils.showToast(StringUtils.getString(R.string.tip73));
        }
    }

    /**
     * Opens the navigation page for the QR's device once the Mac connection check and the feature
     * id 152 check pass; each failed check shows its own toast. initBuiDuMapAndNav is called
     * before the route starts.
     */
    private static void openBaiduNavi(Context context, String mac) {
        if (!ServiceManager.getDeviceService().isConnected(mac)) {
            ToastUtils.showToast(StringUtils.getString(R.string.unbind_device_tip));
            return;
        }
        if (!DeviceDao.isSupport(152)) {
            ToastUtils.showToast(context.getString(R.string.device_feature_is_not_support));
            return;
        }
        BaiduMapToolManager.INSTANCE.initBuiDuMapAndNav();
        Navigator.start(context, "/devicePage/navi/home");
    }

    /**
     * 扫码授权登录二维码
     */
    private static void scanQrLogin(int status, String uid, Context context) {
        // Posts the status and uid to the scan-login API, with threading applied by
        // NetworkScheduler. On success only status 2 opens the confirmation page with the uid, and
        // other statuses end silently. On failure the server's error message is toasted. The only
        // caller shown, tryAnalysisLoginQr, passes 2.
        BasicRequest.ScanCodeLongin request = new BasicRequest.ScanCodeLongin(status, uid);
        RetrofitManager.getInstance().getApiScanLogin().loginQr(request).compose(NetworkScheduler.INSTANCE.compose()).subscribe(new BaseObserver<String>() {
            @Override
            public void onFail(int code, @NonNull String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void onSuccess(String result) {
                if (status == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", uid);
                    Navigator.start(context, "/appPage/qrLogin", bundle);
                }
            }
        });
    }

    /**
     * 设备连接二维码解析
     *
     * @see DeviceQrModel
     */
    private static void tryAnalysisConnectQr(Context context, String content) {
        // content is JSON, either scanned directly or built by analysis from Mac and Name
        // parameters. Gson leaves absent fields at their defaults, so a missing mac or name is
        // rejected here with tip73, and malformed JSON throws into the catch with the same toast.
        try {
            DeviceQrModel model = new Gson().fromJson(content, DeviceQrModel.class);
            if (model == null || TextUtils.isEmpty(model.getMac()) || TextUtils.isEmpty(model.getName())) {
                ToastUtils.showToast(StringUtils.getString(R.string.tip73));
                return;
            }
            // A device already stored under this Mac is not connected again; the user only gets
            // tip_1111_1.
            if (DeviceDao.getDevice(model.getMac()) != null) {
                ToastUtils.showToast(StringUtils.getString(R.string.tip_1111_1));
            } else {
                // Navigation happens inside the permission callback, so it runs only after the BLE
                // permission group is granted; a denial shows the permission tip dialog instead.
                PermissionsManager.queryPermission(new PermissionsManager.Callback() {
                    @Override
                    public void onGranted() {
                        // When Bluetooth is off, this scan only tries to enable it and does not
                        // navigate afterwards, so the user has to scan again. A toast appears only
                        // when openBle returns false.
                        if (!BleUtils.isBlueEnable()) {
                            if (!BleUtils.openBle(context)) {
                                ToastUtils.showToast(context.getString(R.string.device_not_open_tip));
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("mac", model.getMac());
                            bundle.putString("bleName", model.getName());
                            bundle.putInt("deviceType", model.getDeviceType());
                            bundle.putBoolean("isScan", true);
                            // A remote A/B flag, defaulting to false, chooses between the new and
                            // the older connect page. Both pages receive the same bundle, with
                            // isScan set to true.
                            if (NorthStarABManager.getABTestBoolean("superAppXPageConfig/autobluetoothscan", false)) {
                                Navigator.start(context, "/devicePage/newConnect", bundle);
                            } else {
                                Navigator.start(context, "/devicePage/connect", bundle);
                            }
                        }
                    }

                    @Override
                    public void onDenied() {
                        CommonTipDialog.showPermissionsTip(context, null);
                    }
                }, PermissionGroup.BLE_PERMISSIONS);
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "tryAnalysisConnectQr error: " + e.getMessage());
            ToastUtils.showToast(StringUtils.getString(R.string.tip73));
        }
    }

    /**
     * 血压日志分享二维码
     * 血糖日志分享二维码
     */
    private static void tryAnalysisHealthDateQr(Context context, String content) {
        // A uid of 0 is treated as missing. The QR is acted on only when its uid equals the
        // logged-in user's uid; otherwise the health_mag_hint_content toast is shown. Types other
        // than bloodSugar, bloodPressure and vip are ignored silently, and the type comparison is
        // case-sensitive.
        try {
            DeviceHealthDateQrModel model = GsonUtils.fromJson(content, DeviceHealthDateQrModel.class);
            if (model == null || TextUtils.isEmpty(model.getType()) || model.getUid() == 0) {
                ToastUtils.showToast(context.getString(R.string.tip73));
                return;
            }
            if (UserDao.getUser().getUid() == model.getUid()) {
                if (model.getType().equals("bloodSugar")) {
                    Navigator.start(context, "/health/addBg");
                } else if (model.getType().equals("bloodPressure")) {
                    Navigator.start(context, "/health/addBp");
                } else if (model.getType().equals("vip")) {
                    Navigator.start(context, "/appPage/vip");
                }
            } else {
                ToastUtils.showToast(StringUtils.getString(R.string.health_mag_hint_content));
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "tryAnalysisHelpQr error: " + e.getMessage());
            ToastUtils.showToast(StringUtils.getString(R.string.tip73));
        }
    }

    /**
     * 帮助或反馈有关的二维码
     *
     * @see DeviceHelpQrModel
     */
    private static void tryAnalysisHelpQr(Context context, String content) {
        try {
            // Both type and tag are required. The pair is sent with the QR query host to the
            // server, which returns the title and content of the page to show.
            DeviceHelpQrModel model = GsonUtils.fromJson(content, DeviceHelpQrModel.class);
            if (model == null || TextUtils.isEmpty(model.getType()) || TextUtils.isEmpty(model.getTag())) {
                ToastUtils.showToast(context.getString(R.string.tip73));
                return;
            }
            // The request is asynchronous, so this method returns before any page opens. The model
            // is captured by the observer for the title and course checks.
            RetrofitManager.getInstance().getApiWake().qrcode(H5Host.getQrQueryHost(), model.getType(), model.getTag())
                    .compose(NetworkScheduler.INSTANCE.compose())
                    .subscribe(new BaseObserver<QrCodeInfo>() {

                        @Override
                        public void onSuccess(QrCodeInfo result) {
                            H5Service h5Service = ServiceManager.getH5Service();
                            if (h5Service != null) {
                                H5Config.Builder builder = new H5Config.Builder()
                                        .setTitle(resolveTitle(model, result));
                                // Only course QRs get the course JS API.
                                if (isCourseQr(model)) {
                                    builder.addApi(new CourseJsApi());
                                }
                                // A result type of 1 passes content to setContent; any other value
                                // passes it to setUrl as the page address.
                                if (result.type == 1) {
                                    builder.setContent(result.content);
                                } else {
                                    builder.setUrl(result.content);
                                }
                                h5Service.open(context, builder.build());
                            }
                        }

                        @Override
                        public void onFail(int code, @NonNull String errorMsg) {
                            ToastUtils.showToast(errorMsg);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(TAG, "tryAnalysisHelpQr error: " + e.getMessage());
            ToastUtils.showToast(StringUtils.getString(R.string.tip73));
        }
    }

    /**
     * Package-visible wrapper that delegates to the private getTitle, so callers elsewhere in the
     * package use the same title rule.
     */
    static String resolveTitle(DeviceHelpQrModel model, QrCodeInfo result) {
        return getTitle(model, result);
    }

    /**
     * Package-visible wrapper that delegates to the private isCourse check.
     */
    static boolean isCourseQr(DeviceHelpQrModel model) {
        return isCourse(model);
    }

    /**
     * Title bar callback for the network-share and help pages opened in this class: the menu click
     * opens the in-app help route and the expand click does nothing.
     */
    private static class MyTitleCallback implements TitleCallback {
        @Override
        public void onClickMenu(@NonNull Context context, View view) {
            Navigator.start(context, "/appPage/help");
        }

        @Override
        public void onClickExpand(@NonNull Context context, @NonNull View view) {
        }
    }

    /**
     * @see QrCodeInfo
     * 1. 优先使用服务器返回的标题
     * 2. 如果 tag 为 "KC0426" 则使用课程标题
     * 3. 其他，标题固定帮助
     */
    private static String getTitle(DeviceHelpQrModel model, QrCodeInfo info) {
        // A non-empty server title wins; otherwise the tag chooses between the course title and
        // the generic help title. Strings come from the application context, so no Activity is
        // needed here. Example: an empty title with tag kc0426 gives course_tip_100.
        if (!TextUtils.isEmpty(info.title)) {
            return info.title;
        }
        if (isCourse(model)) {
            return Utils.getApp().getString(R.string.course_tip_100);
        }
        return Utils.getApp().getString(R.string.app_help);
    }

    private static boolean isCourse(DeviceHelpQrModel model) {
        // The comparison ignores case, and a null tag gives false because equalsIgnoreCase returns
        // false for null.
        return "KC0426".equalsIgnoreCase(model.getTag());
    }

    //登录二维码数据解析
    private static void tryAnalysisLoginQr(Context context, String content) {
        try {
            // A non-empty type and a data object are required. The uid inside data is forwarded
            // with status 2, which makes scanQrLogin open the confirmation page on success; that
            // uid itself is not checked for emptiness here.
            DeviceLoginQrModel model = GsonUtils.fromJson(content, DeviceLoginQrModel.class);
            if (model == null || TextUtils.isEmpty(model.getType()) || model.getData() == null) {
                ToastUtils.showToast(context.getString(R.string.tip73));
                return;
            }
            scanQrLogin(2, model.getData().getUid(), context);
        } catch (Exception e) {
            LogUtils.e(TAG, "tryAnalysisHelpQr error: " + e.getMessage());
            ToastUtils.showToast(StringUtils.getString(R.string.tip73));
        }
    }
}
