/*
 * Records page and click tracking events into a local store through HiDataManager and uploads them
 * in batches as JSON. postMessage saves each event and, every getTrackingNumber() events, starts a
 * batch upload; the public readEventCache resynchronises eventCount with the store and uploads
 * everything pending. Batches run on one single-thread executor, each posting at most
 * getTrackingNumber() rows and deleting them only after a 200 reply, then chaining the next batch.
 * Page durations come from onPageStart and onPageEnd pairs sharing pageMap.
 */
package com.tormeria.commponent.module.bi;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.tormeria.common.PreferencesUtils;
import com.tormeria.common.base.BaseApplication;
import com.tormeria.common.base.BaseCallback;
import com.tormeria.common.log.LogUtils;
import com.tormeria.common.network.BaseResult;
import com.tormeria.common.network.RetrofitManager;
import com.tormeria.common.storage.AppConfigManager;
import com.tormeria.common.utils.DeviceIdUtils;
import com.tormeria.common.utils.SystemUtils;
import com.tormeria.commponent.BuildConfig;
import com.tormeria.commponent.module.data.EventData;
import com.tormeria.commponent.module.data.HiDataManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上传埋点数据，分批上传：接口返回200则说明此批数据已被接收，回调中删除此批数据；否则不删除数据库中的数据
 */
public class PageEventManager {
    private static final String TAG = "PageEventManager";
    //网络请求成功
    private static final int REQUEST_SUCCESS = 200;
    /**
     * Lazily created by get() using double-checked locking.
     */
    private static PageEventManager mInstance;
    /**
     * Maps page name to its start time in whole seconds, stored as a decimal string; written by
     * onPageStart and removed by onPageEnd.
     */
    private final Map<String, String> pageMap = new HashMap<>();
    /**
     * Count of events believed pending in the store: incremented per saved event, reset from the
     * store's size in readEventCache, and reduced after each successful batch; drives the upload
     * trigger in postMessage.
     */
    private int eventCount;
    /**
     * Runs batch uploads one at a time in submission order, so chained batches never overlap.
     */
    private final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    //用户上传数据是否同意隐私政策
    private boolean isAgreePrivacy = false;

    public static PageEventManager get() {
        if (mInstance == null) {
            synchronized (PageEventManager.class) {
                if (mInstance == null) {
                    mInstance = new PageEventManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Serialises each event into one JSON object, sends the array as a JSON body, and reports on
     * the main thread: success only for result code 200, failure for other codes or a request
     * error. If a put throws, the partly filled object is still appended.
     */
    private void post(List<EventData> eventDataList, OnPostEventCallback callback) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < eventDataList.size(); i++) {
            EventData eventData = eventDataList.get(i);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("optKey", eventData.getOptKey());
                jsonObject.put("optType", eventData.getOptType());
                jsonObject.put("otherValue", eventData.getOtherValue());
                jsonObject.put("userId", eventData.getUserId());
                jsonObject.put("userName", eventData.getUserName());
                jsonObject.put("otherValue", eventData.getOtherValue());
                jsonObject.put("remainIntegral", eventData.getRemainIntegral());
                jsonObject.put("residenceTime", eventData.getResidenceTime());
                jsonObject.put("appVersion", eventData.getApp_version());
                jsonObject.put("osType", eventData.getOs_type());
                // Stored timestamp is in milliseconds and sent in seconds, e.g. 12345678 becomes
                // 12345.
                jsonObject.put("createTime", eventData.getTimeStamp() / 1000);
                jsonObject.put("areaType", eventData.getAreaType());
                jsonObject.put("deviceNumber", eventData.getDeviceNumber());
                // Empty or null location names are sent as "无" rather than omitted.
                if (TextUtils.isEmpty(eventData.getCountryName())) {
                    jsonObject.put("countryName", "无");
                } else {
                    jsonObject.put("countryName", eventData.getCountryName());
                }
                if (TextUtils.isEmpty(eventData.getProvinceName())) {
                    jsonObject.put("provinceName", "无");
                } else {
                    jsonObject.put("provinceName", eventData.getProvinceName());
                }
                if (TextUtils.isEmpty(eventData.getCityName())) {
                    jsonObject.put("cityName", "无");
                } else {
                    jsonObject.put("cityName", eventData.getCityName());
                }
                jsonObject.put("countryCode", eventData.getCountryCode());
                jsonObject.put("provinceCode", eventData.getProvinceCode());
                jsonObject.put("cityCode", eventData.getCityCode());
                jsonObject.put("appName", 3);
            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }

        RequestBody requestBody = RequestBody.Companion.create(jsonArray.toString(), MediaType.parse("application/json; charset=utf-8"));
        RetrofitManager.getInstance().getApiWakeEvent()
                .uploadEvent(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<Object>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BaseResult<Object> objectBaseResult) {
                        if (objectBaseResult.code() == REQUEST_SUCCESS) {
                            if (callback != null) {
                                callback.onPostEventSuccess();
                            }
                        } else {
                            if (callback != null) {
                                callback.onPostEventFail();
                            }
                        }

                        LogUtils.i(TAG, "onNext = " + objectBaseResult);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (callback != null) {
                            callback.onPostEventFail();
                        }
                        LogUtils.e(TAG, ": error = " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Until consent has been seen, each call rereads the privacy flag from config and drops its
     * event; even the call that first reads true returns without recording, so recording starts
     * with the next call.
     */
    private synchronized void postMessage(PageEventEnum pageEventEnum, String optKey, long residenceTime, String otherValue) {
        if (!isAgreePrivacy) {
            isAgreePrivacy = AppConfigManager.getConfig().isAgreePrivacy();
            return;
        }

        // Type 1 marks a page event and 2 a click event.
        EventData eventData = EventData.Companion.createEventData(pageEventEnum == PageEventEnum.PAGE ? 1 : 2, optKey, residenceTime,
                otherValue, DeviceIdUtils.getUUID(BaseApplication.getContext()), PreferencesUtils.getString("city"),
                PreferencesUtils.getString("province"), AppUtils.getAppVersionName(), false,
                PreferencesUtils.getString("countryName"),
                PreferencesUtils.getString("countryCode"),
                PreferencesUtils.getString("provinceCode"),
                PreferencesUtils.getString("cityCode"));

        eventCount++;
        HiDataManager.INSTANCE.saveEventData(eventData);
        LogUtils.i(TAG, ": eventCount = " + eventCount + " ; eventData = " + eventData);
        // With a tracking number of 10, the 10th, 20th, … saved events each trigger one upload of
        // up to 10 rows.
        if (eventCount % getTrackingNumber() == 0) {
            readEventCache(0, getTrackingNumber());
        }
    }

    /**
     * Uses the stored "android_tracking_number", falling back to 10 when it is missing or 0.
     */
    public int getTrackingNumber() {
        int trackingNumber = SPUtils.getInstance().getInt("android_tracking_number", 0);
        return trackingNumber != 0 ? trackingNumber : 10;
    }

    /**
     * 事件埋点，用于按钮点击事件
     *
     * @param optKey 事件的key
     */
    public void onEventMessage(String optKey) {
        postMessage(PageEventEnum.EVENT, optKey, 0, "");
    }

    /**
     * 事件埋点，用于按钮点击事件
     *
     * @param optKey 事件的key
     */
    public void onEventMessage(String optKey, String otherValue) {
        postMessage(PageEventEnum.EVENT, optKey, 0, otherValue);
    }

    /**
     * 只记录页面曝光事件，不记录停留时长
     *
     * @param optKey 页面名称
     */
    public void onPage(String optKey) {
        postMessage(PageEventEnum.PAGE, optKey, 0, "");
    }

    /**
     * Does nothing unless onPageStart recorded this name. The duration is clamped to 0–30 seconds:
     * start 100 and end 112 gives 12, end 150 gives 30, end 95 gives 0. The entry is removed even
     * if parsing fails.
     */
    public void onPageEnd(String pageName) {
        if (pageMap.containsKey(pageName)) {
            String pageStartTime = pageMap.get(pageName);
            if (pageStartTime == null || TextUtils.isEmpty(pageStartTime)) {
                return;
            }

            try {
                long startTime = Long.parseLong(pageStartTime);
                long endTime = System.currentTimeMillis() / 1000L;
                long pageDuration = endTime - startTime;
                if (pageDuration < 30) { //防止时间偏移，当前时间比页面开始时间更小
                    if (pageDuration < 0) {
                        pageDuration = 0;
                    }
                } else {
                    pageDuration = 30;
                }
                postMessage(PageEventEnum.PAGE, pageName, pageDuration, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            pageMap.remove(pageName);
        }
    }

    /**
     * A second start for the same page overwrites the earlier time.
     */
    public void onPageStart(String pageName) {
        pageMap.put(pageName, String.valueOf(System.currentTimeMillis() / 1000L));
    }

    /**
     * Queries the store with a limit of 0 and takes the returned list's size as both eventCount
     * and the number of rows to upload.
     */
    public void readEventCache() {
        HiDataManager.INSTANCE.queryEventData(0, new BaseCallback<List<EventData>>() {
            @Override
            public void callback(int error, List<EventData> data) {
                LogUtils.i(TAG, ": eventDaoList = " + data.size());
                eventCount = data.size();
                //首次执行时清空已缓存的事件
                if (!SPUtils.getInstance().getBoolean("PAGE_EVENT_CACHE")) {
                    HiDataManager.INSTANCE.deleteAllEventData();
                    SPUtils.getInstance().put("PAGE_EVENT_CACHE", true);
                    eventCount = 0;
                    return;
                }

                if (data.size() > 0) {
                    readEventCache(0, data.size());
                }
            }
        });
    }

    /**
     * Returns at once without network or in debug builds. Otherwise uploads rows index..count in
     * batches: with count 25 and tracking number 10, batches of 10, 10 and 5 run at index 0, 10
     * and 20, each started only after the previous one succeeds.
     */
    private void readEventCache(int index, int count) {
        if (!SystemUtils.hasNetwork()) return;
        if (BuildConfig.DEBUG) {
            return;
        } else {
            //每批最多上传 getTrackingNumber() 条数据
            singleThreadExecutor.execute(() -> {
                int limit = Math.min(count - index, getTrackingNumber());
                LogUtils.i(TAG, ": limit = " + limit + " ; index = " + index + " ; count = " + count);
                // The index is not passed to the query; progress relies on each uploaded batch
                // being deleted before the next query.
                HiDataManager.INSTANCE.queryEventData(limit, new BaseCallback<List<EventData>>() {
                    @Override
                    public void callback(int error, List<EventData> data) {
                        if (data.size() > 0) {
                            post(data, new OnPostEventCallback() {

                                @Override
                                public void onPostEventSuccess() {
                                    HiDataManager.INSTANCE.deleteEventData(data);
                                    // Keeps the count from going negative, e.g. eventCount 4 after
                                    // a batch of 10 becomes 0.
                                    if (eventCount < limit) {
                                        eventCount = 0;
                                    } else {
                                        eventCount = eventCount - limit;
                                    }

                                    if ((limit + index) < count) {
                                        readEventCache(limit + index, count);
                                    }
                                }

                                // On failure the rows stay stored and the chain stops; a later
                                // trigger uploads them again.
                                @Override
                                public void onPostEventFail() {

                                }

                            });
                        }
                    }
                });
            });
        }
    }

    /**
     * Lets post report the upload outcome back to the batching code in readEventCache.
     */
    private interface OnPostEventCallback {
        void onPostEventSuccess();

        void onPostEventFail();
    }
}
