/*
 * Holds account helpers: whether the daily sign action is still available, and logout.
 * canSignStatus compares the user's recorded app time with today's date. logout clears home cards,
 * config, the user record, device scanning and connections, stored devices, caches, tasks, health
 * warnings and menstrual data.
 */
package com.tormeria.commponent.module.temp;

import com.blankj.utilcode.util.ActivityUtils;
import com.tormeria.common.base.BaseApplication;
import com.tormeria.common.storage.AppConfigManager;
import com.tormeria.common.storage.CacheManager;
import com.tormeria.common.storage.DeviceDao;
import com.tormeria.common.storage.HealthWarningDao;
import com.tormeria.common.storage.HomeCardManager;
import com.tormeria.common.storage.HttpCacheManager;
import com.tormeria.common.storage.IntegralTaskDao;
import com.tormeria.common.storage.MenstrualManager;
import com.tormeria.common.storage.UserDao;
import com.tormeria.common.storage.model.UserModel;
import com.tormeria.common.utils.DateUtil;
import com.tormeria.commponent.ServiceManager;

public class UserBiz {

    public static boolean canSignStatus(UserModel user){
        //未登录
        if(user == null){
           // With no logged-in user the action is shown.
           return true;
        }else{
            // An app time of 0 means nothing is recorded, so the action is shown.
            if(user.getAppTime() == 0){
                return true;
            }else{
                // The app time is in seconds; multiplying by 1000L makes the millisecond value a
                // long.
                String apiDate = DateUtil.toString(user.getAppTime() * 1000L, "yyyy-MM-dd");
                // Both dates are yyyy-MM-dd strings, so a time earlier today gives false and any
                // time on another day gives true.
                String currentDate = DateUtil.toString(System.currentTimeMillis(), "yyyy-MM-dd");
                //当前日期签署过就不显示
                return !apiDate.equals(currentDate);
            }
        }
    }

    public static void logout() {
        // 清空首页卡片
        HomeCardManager.getInstance().clear();
        // 清空配置
        AppConfigManager.removeConfig();
        UserDao.removeUser();
        // 停止扫描设备
        ServiceManager.getDeviceService().stopScanDevice();
        // 断开所有链接设备
        ServiceManager.getDeviceService().disconnectDevice();
        DeviceDao.removeAllDevice();
        DeviceDao.removeAllConnectedDevice();
        HttpCacheManager.removeAll();
        IntegralTaskDao.removeAll();
        HealthWarningDao.removeHealthWarning();
        DeviceDao.clearLastMac();
        // These two cache keys hold task query and refresh times and are removed along with the
        // account.
        CacheManager.INSTANCE.remove("TASK_QUERY_TIME");
        CacheManager.INSTANCE.remove("TASK_REFRESH_TIME");
        MenstrualManager.clear();
        // Certification status is saved as false, not removed.
        CacheManager.saveBoolean("certification_status", false);
        if (ActivityUtils.getTopActivity() == null) {
            BaseApplication.getContext();
        }
    }
}
