/*
 * Wraps user, family, health-warning, membership and integral requests for callers that pass a
 * BaseObserver. Every request method builds its arguments, most often a map with appTime in epoch
 * seconds and the device language under locale. It then picks an API from RetrofitManager, applies
 * the shared NetworkScheduler transformer and subscribes the observer, so results and errors
 * arrive only through it. getIntegralList alone may skip its request based on IntegralTaskDao
 * state, and removeLookAdTask is a local list filter that sends nothing.
 */
package com.tormeria.common.network.net;

import com.tormeria.common.network.BaseObserver;
import com.tormeria.common.network.NetworkScheduler;
import com.tormeria.common.network.RetrofitManager;
import com.tormeria.common.network.api.UserService;
import com.tormeria.common.network.entity.friend.FamilyMemberModel;
import com.tormeria.common.network.entity.friend.FriendUserAllDataBean;
import com.tormeria.common.network.entity.friend.MemberMangerResponse;
import com.tormeria.common.network.entity.healthwarning.GuardTotalCountModel;
import com.tormeria.common.network.entity.healthwarning.HealthWaring;
import com.tormeria.common.network.entity.healthwarning.HealthWarningModel;
import com.tormeria.common.network.entity.other.IntegralListModel;
import com.tormeria.common.network.entity.user.SaveBatchIntegralRecordModel;
import com.tormeria.common.network.entity.user.UserIntegralInfo;
import com.tormeria.common.storage.IntegralTaskDao;
import com.tormeria.common.storage.model.IntegralTask;
import com.tormeria.common.storage.model.UserModel;
import com.tormeria.common.utils.DateUtil;
import com.tormeria.common.utils.SystemUtils;
import com.tormeria.common.utils.TimeUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserNet {

    /**
     * Captured once when the object is built; the user-service methods below use this reference,
     * while the static getIntegralAgreement must fetch the API itself.
     */
    private final UserService mUserService = RetrofitManager.getInstance().getApiUser();

    public UserNet() {
    }

    /**
     * 查找用户信息
     */
    public void findUserInformation(String account, BaseObserver<FamilyMemberModel> baseObserver) {
        RetrofitManager.getInstance().getApiFriend().findUserInformation(account
        ).compose(NetworkScheduler.INSTANCE.compose()
        ).subscribe(baseObserver);
    }

    /**
     * 获取家庭健康信息
     */
    public void getHealthyInfo(BaseObserver<FriendUserAllDataBean> baseObserver) {
        // The current date is formatted as yyyyMMdd and parsed to an int, so the server receives
        // an eight-digit number rather than a timestamp.
        RetrofitManager.getInstance().getApiFriend().getFamilyHealthDetailInfo(
                Integer.parseInt(TimeUtils.INSTANCE.toString(new Date(System.currentTimeMillis()),
                        "yyyyMMdd")), "0"
        ).compose(NetworkScheduler.INSTANCE.compose()
        ).subscribe(baseObserver);
    }

    /**
     * 获取申请加入信息
     */
    public void getHandleNumber(BaseObserver<Integer> baseObserver) {
        RetrofitManager.getInstance().getApiFriend().getHandleNumber(
        ).compose(NetworkScheduler.INSTANCE.compose()
        ).subscribe(baseObserver);
    }

    /**
     * 获取成员管理信息
     */
    public void getMemberManage(BaseObserver<MemberMangerResponse> baseObserver) {
        RetrofitManager.getInstance().getApiFriend().memberManage(
        ).compose(NetworkScheduler.INSTANCE.compose()
        ).subscribe(baseObserver);
    }

    /**
     * 开通健康预警
     */
    public void openHealthWarning(BaseObserver<Object> baseObserver) {
        // appTime is epoch seconds; the integer division drops milliseconds, so 12345 ms becomes
        // "12". The same conversion is used by most methods here.
        RetrofitManager.getInstance().getApiGuard().openHealthWarning(
                new HealthWaring(String.valueOf(System.currentTimeMillis() / 1000),
                        SystemUtils.getLanguage().getLanguage())
        ).compose(NetworkScheduler.INSTANCE.compose()
        ).subscribe(baseObserver);
    }

    /**
     * 健康预警支付回调
     * orderNo:订单号
     */
    public void guradPayCallback(String orderNo, BaseObserver<Object> baseObserver) {
        // The map entries become the request fields, sent together with the order number the
        // caller passes.
        Map<String, Object> map = new HashMap<>();
        map.put("appTime", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("locale", SystemUtils.getLanguage().getLanguage());
        map.put("orderNo", orderNo);
        map.put("signData", "");
        RetrofitManager.getInstance().getApiGuard().guardPayCall(
                map
        ).compose(NetworkScheduler.INSTANCE.compose()
        ).subscribe(baseObserver);
    }

    /**
     * 健康预警删除
     */
    public void deleteHealthWarning(BaseObserver<Object> baseObserver) {
        RetrofitManager.getInstance().getApiGuard().deleteHealthWarning(
                new HealthWaring(String.valueOf(System.currentTimeMillis() / 1000),
                        SystemUtils.getLanguage().getLanguage())
        ).compose(NetworkScheduler.INSTANCE.compose()
        ).subscribe(baseObserver);
    }

    /**
     * 添加紧急联系人
     * contactNumber:联系人电话
     * contactType:联系人类型
     */
    public void addHealthWarningContact(String contactNumber, String contactType, BaseObserver<HealthWarningModel> baseObserver) {
        // Contact number and type are passed through unchanged from the caller, with the same
        // appTime and locale fields as the other guard requests.
        Map<String, Object> map = new HashMap<>();
        map.put("appTime", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("contactNumber", contactNumber);
        map.put("contactType", contactType);
        map.put("locale", SystemUtils.getLanguage().getLanguage());
        RetrofitManager.getInstance().getApiGuard().addHealthWarningContact(
                map
        ).compose(NetworkScheduler.INSTANCE.compose()
        ).subscribe(baseObserver);
    }

    /**
     * 健康预警总次数
     */
    public void getTotalGuardCount(BaseObserver<GuardTotalCountModel> baseObserver) {
        Map<String, Object> map = new HashMap<>();
        map.put("appTime", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("locale", SystemUtils.getLanguage().getLanguage());
        RetrofitManager.getInstance().getApiGuard().getTotalGuardCount(
                map
        ).compose(NetworkScheduler.INSTANCE.compose()
        ).subscribe(baseObserver);
    }

    /**
     * 会员支付回调
     */
    public void membersPayed(String orderNo, BaseObserver<UserModel> baseObserver) {
        // Sent on the cached mUserService rather than a fresh lookup, with the same field set as
        // the guard payment callback.
        Map<String, Object> map = new HashMap<>();
        map.put("appTime", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("locale", SystemUtils.getLanguage().getLanguage());
        map.put("orderNo", orderNo);
        map.put("signData", "");
        mUserService.membersPayed(
                map
        ).compose(NetworkScheduler.INSTANCE.compose()
        ).subscribe(baseObserver);
    }

    /**
     * 获取积分列表信息
     */
    public void getIntegralList(BaseObserver<IntegralListModel> baseObserver) {
        // The request is skipped only when the DAO says it cannot query and it already holds data;
        // an empty DAO always triggers a fetch. On a skip the observer is never subscribed, so it
        // gets no callback at all.
        if (!IntegralTaskDao.canQuery() && !IntegralTaskDao.isEmpty()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Unlike most requests here, appTime is the value from DateUtil.getDayStartTime() rather
        // than the current epoch seconds.
        map.put("appTime", DateUtil.getDayStartTime());
        map.put("locale", SystemUtils.getLanguage().getLanguage());
        mUserService.getIntegralList(
                map
        ).compose(NetworkScheduler.INSTANCE.compose()
        ).subscribe(baseObserver);
    }

    /**
     * Static, so it cannot use mUserService and asks RetrofitManager for the user API on each
     * call.
     */
    public static void getIntegralAgreement(BaseObserver<String> entityBaseObserver) {
        Map<String, Object> map = new HashMap<>();
        map.put("appTime", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("locale", SystemUtils.getLanguage().getLanguage());
        RetrofitManager.getInstance().getApiUser().getIntegralAgreement(
                map
        ).compose(NetworkScheduler.INSTANCE.compose()
        ).subscribe(entityBaseObserver);
    }

    public void getUserIntegralInfo(BaseObserver<UserIntegralInfo> baseObserver) {
        Map<String, Object> map = new HashMap<>();
        map.put("appTime", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("locale", SystemUtils.getLanguage().getLanguage());
        mUserService.getUserIntegralInfo(
                map
        ).compose(NetworkScheduler.INSTANCE.compose()
        ).subscribe(baseObserver);
    }

    /**
     * The deviceType argument is sent under the sginCount key, and sginTime uses the same
     * day-start value as getIntegralList.
     */
    public void integralSgin(int deviceType, BaseObserver<Integer> baseObserver) {
        Map<String, Object> map = new HashMap<>();
        map.put("appTime", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("locale", SystemUtils.getLanguage().getLanguage());
        map.put("sginCount", deviceType);
        map.put("sginTime", DateUtil.getDayStartTime());
        mUserService.integralSgin(
                map
        ).compose(NetworkScheduler.INSTANCE.compose()
        ).subscribe(baseObserver);
    }

    /**
     * Filters the list in place, dropping every task whose id is 11; for ids [3, 11, 5, 11] the
     * list ends as [3, 5].
     */
    public static void removeLookAdTask(List<IntegralTask> taskList) {
        for (Iterator<IntegralTask> iterator = taskList.iterator(); iterator.hasNext(); ) {
            IntegralTask taskMode = iterator.next();
            if (taskMode.getId() == 11) {
                // Removing through the iterator keeps the loop valid; calling taskList.remove
                // inside the loop would make the next iterator step throw
                // ConcurrentModificationException. The list's iterator must support remove.
                iterator.remove();
            }
        }
    }

    /**
     * The caller's list is sent as the request body as is, with no appTime or locale fields added.
     */
    public void saveBatchIntegralRecord(List<SaveBatchIntegralRecordModel> mIntegralRecordModel, BaseObserver<Object> baseObserver) {
        mUserService.saveBatchIntegralRecord(
                mIntegralRecordModel
        ).compose(NetworkScheduler.INSTANCE.compose()
        ).subscribe(baseObserver);
    }
}
