/*
 * Builds and sends the Bluetooth command sequences that bring a connected device in line with the
 * app's stored settings and user data. connectSend runs the first batch and deviceInfoBiz the
 * next; both stop early while the device reports an OTA in progress. Each setter reads what it
 * needs from DeviceSettingModel, UserModel, SPUtils or CacheManager, builds BleOrderModel commands
 * with BleOrderManager.getWatchService(), and passes them to the device service in call order.
 * Numeric DeviceDao.isSupport codes gate optional commands, and the larger sync methods call the
 * small setters one after another.
 */
package com.tormeria.commponent.module.device.work;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormeria.common.common.config.ChannelConfig;
import com.tormeria.common.log.LogUtils;
import com.tormeria.common.storage.CacheManager;
import com.tormeria.common.storage.DeviceDao;
import com.tormeria.common.storage.DeviceLocalSupports;
import com.tormeria.common.storage.DeviceSettingDao;
import com.tormeria.common.storage.UserDao;
import com.tormeria.common.storage.model.settings.model.AppMessageModel;
import com.tormeria.common.storage.model.DeviceInfoModel;
import com.tormeria.common.storage.model.DeviceModel;
import com.tormeria.common.storage.model.DeviceSettingModel;
import com.tormeria.common.storage.model.MessageAppEntity;
import com.tormeria.common.storage.model.UserModel;
import com.tormeria.common.temp.BleUtil;
import com.tormeria.common.temp.model.ClockModel;
import com.tormeria.common.temp.model.ContactModel;
import com.tormeria.common.utils.DateUtil;
import com.tormeria.common.utils.HexUtils;
import com.tormeria.commponent.ServiceManager;
import com.tormeria.commponent.api.CourseService;
import com.tormeria.commponent.api.GlassesAiService;
import com.tormeria.commponent.module.ble.BleOrderManager;
import com.tormeria.commponent.module.ble.BleOrderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless holder of static methods; nothing is cached between calls, so each call reads stored
 * settings again.
 */
public class GetDeviceDataBiz {
    private static final String TAG = "GetDeviceDataBiz";


    //连接后发送的初始化指令，按顺序发送
    public static void connectSend(DeviceInfoModel device) {
        // Checked before anything else, so no setting is pushed while the device reports an OTA in
        // progress.
        if (device.analyzeByte11().isOta()) {
            LogUtils.d(TAG, " 正在OTA 不进行设备同步设置");
            return;
        }
        // A stored device flagged isSleepSound gets none of the connection commands; a device with
        // no stored record (null) still goes on.
        DeviceModel deviceModel = DeviceDao.getDevice(device.getMac());
        if (deviceModel != null && deviceModel.isSleepSound()) {
            LogUtils.d(TAG, " 指定设备过滤掉不需要的指令");
            return;
        }
        // Type 4 gets its own command list and returns at its end, so none of the steps after this
        // block run for it.
        if (DeviceLocalSupports.getDeviceType(device.getMac()) == 4) {
            //请求设备id
            sendData(BleOrderManager.getWatchService().getDeviceSN());
            //设置时区
            sendData(BleOrderManager.getWatchService().setTimeZoneSync());
            //同步时间
            sendData(BleOrderManager.getWatchService().setTimeSync());
            //请求mtu
            sendData(BleOrderManager.getWatchService().getMtu(0));
            //同步设备语言给眼镜
            setLanguage(device.getMac());
            //眼镜连上后设置服务默认key
            GlassesAiService glassesAiService = ServiceManager.getGlassesAiService();
            // The AI service can be absent, in which case the default-key step is skipped and the
            // remaining commands still go out.
            if (glassesAiService != null) {
                glassesAiService.sendKeyDefault(device.getMac());
            }
            //获取wifi状态
            sendData(BleOrderManager.getWatchService().getWifiState());
            //网络共享状态
            sendData(BleOrderManager.getWatchService().getNetworkShareState(0));
            //获取设备塌缩数据
            sendData(BleOrderManager.getWatchService().requestDeviceCollapseData());
            //获取设备功耗数据
            sendData(BleOrderManager.getWatchService().requestDevicePowerConsumption());
            //获取设备cpu占用
            sendData(BleOrderManager.getWatchService().requestDeviceCpuUsed());
            //请求设备ota结果
            sendData(BleOrderManager.getWatchService().requestDeviceOtaResult());
            //请求设备license
            sendData(BleOrderManager.getWatchService().requestDeviceLicense());
            // Stops here so the type 4 device does not also get the screen, course and FN commands
            // below.
            return;
        }
        //点亮屏幕
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().getScreen());
        //设置手表时间
        sendData(BleOrderManager.getWatchService().setTimeSync());
        //设置时区
        sendData(BleOrderManager.getWatchService().setTimeZoneSync());
        //获取课程设备数据
        CourseService courseService = ServiceManager.getCourseService();
        // Course steps run only when a CourseService is registered; the device commands around
        // them are sent either way.
        if (courseService != null) {
            courseService.getCourseDeviceData();
        }
        //请求设备的id
        sendData(BleOrderManager.getWatchService().getDeviceSN());
        // Sent right after getDeviceSN, so the device is asked for both identifiers back to back.
        sendData(BleOrderManager.getWatchService().getDeviceFN());
        //请求课程设备版本号
        if (courseService != null) {
            courseService.requestCourseDeviceVersion();
        }
        //请求mtu
        sendData(BleOrderManager.getWatchService().getMtu(0));
        //网络共享状态
        sendData(BleOrderManager.getWatchService().getNetworkShareState(0));
    }

    //收到设备信息后的同步
    public static void deviceInfoBiz(DeviceInfoModel device) {
        // Same OTA guard as connectSend; this method can be reached without passing through
        // connectSend.
        if (device.analyzeByte11().isOta()) {
            LogUtils.d(TAG, " 正在OTA 不进行设备同步设置");
            return;
        }
        //同步天气
        weatherOrder(device);
        // This one settings model feeds measurement, push, reminders, wrist, 12-hour and clock
        // steps below, so they all use the same snapshot.
        DeviceSettingModel deviceSettingModel = DeviceSettingDao.getDeviceSettingModel(device.getMac());
        //整点测量设置
        wholePointMeasurement(deviceSettingModel);
        //设置消息推送
        messagePush(deviceSettingModel);
        //查询设备导航状态
        if (DeviceDao.isSupport(152)) {
            // Sent straight to the device service instead of the local sendData wrapper; the
            // effect is the same single command.
            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().checkDeviceNaviStatus());
        }
        //同步MET目标
        if (DeviceDao.isSupport(165)) {
            // The goal comes from CacheManager key met_data_goal and falls back to 600 when the
            // key is unset.
            sendData(BleOrderManager.getWatchService().syncMetGoal(CacheManager.INSTANCE.getInt("met_data_goal", 600)));
        }
        if (DeviceDao.isSupport(191)) {
            sendData(BleOrderManager.getWatchService().getDeviceThumbInfo());
        }
        if (DeviceDao.isSupport(226)) {
            sendData(BleOrderManager.getWatchService().syncSchedule());
        }
        // Devices without support code 117 get the full settings list and the plain user sync
        // without the CRC request; devices with 117 go on below to synchronizeUserInfo instead.
        if (!DeviceDao.isSupport(117)) {
            //设置提醒的指令
            setRemind(deviceSettingModel);
            //是否是12小时制
            isTwelveTimeSystem(deviceSettingModel);
            //应用市场安装指令
            getMarketInstall();
            //同步短视频点赞数据
            shortVideoLikesNumSet();
            //抬手亮屏设置
            raiseWristBrightenScreen(deviceSettingModel);
            //设置多语言
            setLanguage(device.getMac());
            //同步闹钟
            setClock(new Gson().fromJson(deviceSettingModel.getClockJson(), new TypeToken<ArrayList<ClockModel>>() {
            }.getType()));
            //同步基础数据
            syncUserInfo();
            // Returning here keeps synchronizeUserInfo from also running, so the user info command
            // is sent only once.
            return;
        }
        //同步一下当前设置的视频点赞数量
        if (DeviceDao.getCurrentDevice() != null && DeviceDao.isSupport(124)) {
            // Default of 1 is used when the SPUtils key has never been written.
            int shortVideoNum = SPUtils.getInstance().getInt("short_video_num_like_key", 1);
            sendData(BleOrderManager.getWatchService().getShortVideoLikeNumOrder(shortVideoNum));
        }
        // Reached only by devices that support code 117, and it also sends the CRC sync request.
        synchronizeUserInfo();
    }

    //不需要crc校验的设置
    public static void unnecessaryCRCVerify(DeviceSettingModel model) {
        //设置12小时还是24小时制
        isTwelveTimeSystem(model);
        //设置消息推送
        messagePush(model);
        //整点测量设置
        wholePointMeasurement(model);
        //应用市场安装指令
        getMarketInstall();
    }

    /**
     * 同步天气
     */
    public static void weatherOrder(DeviceInfoModel device) {
        // Any of the three conditions ends the call, so a null device or a missing byte-17 block
        // is handled the same as no weather support.
        if (device == null || device.analyzeByte17() == null || !device.analyzeByte17().isHasWeather()) {
            LogUtils.w(TAG, "device no support weather");
            return;
        }
        // Weather is pushed first; the channel-specific switch is then sent on top for the
        // matching build.
        ServiceManager.getDeviceService().sendWeather(true);
        //渠道定制：设置天气开关
        if (ChannelConfig.INSTANCE.isLenovo()) {
            // Reads the settings of the current device by DeviceDao.getCurrentDeviceMac, not of
            // the device passed in.
            DeviceSettingModel settingModel = DeviceSettingDao.getDeviceSettingModel(DeviceDao.getCurrentDeviceMac());
            LogUtils.w(TAG, "weather switch is " + settingModel.isWeatherControl());
            ServiceManager.getDeviceService().sendWeatherSwitch(settingModel.isWeatherControl());
        }
    }

    /**
     * 抬手亮屏设置开关
     */
    public static void raiseWristBrightenScreen(DeviceSettingModel model) {
        // The two support checks are independent, so a device with both codes gets both wrist and
        // wake-up commands.
        if (DeviceDao.isSupport(19)) {
            sendData(BleOrderManager.getWatchService().setUpHandLightScreen(model.getLightScreenControl()));
        }
        if (DeviceDao.isSupport(123)) {
            sendData(BleOrderManager.getWatchService().setWakeUpScreenSettings(model.getKnobTwiddleUp(), model.getBackToHome()));
        }
    }

    /**
     * Sends one smartWarnNoContent per app entry in the stored notice JSON, using 1 for open and 0
     * for closed. Ids go out as stored, with no idConvert as in openAllMessage.
     */
    public static void messagePush(DeviceSettingModel model) {
        List<AppMessageModel> messageList = new Gson().fromJson(model.getNoticeJson(), new TypeToken<ArrayList<AppMessageModel>>() {
        }.getType());
        for (AppMessageModel app : messageList) {
            sendData(BleOrderManager.getWatchService().smartWarnNoContent(app.getMessageId(), app.isOpen() ? 1 : 0));
        }
        // The combined red-point, reminder and hide-content command needs both support codes;
        // either one alone sends nothing.
        if (DeviceDao.isSupport(123) && DeviceDao.isSupport(83)) {
            sendData(BleOrderManager.getWatchService().mesNotifyPush(model.getRedPointShowControl(), model.getNotificationRemindControl(), model.getHideNotificationContentControl()));
        }
    }

    /**
     * 所有消息开
     *
     * @param device
     */
    public static void openAllMessage(DeviceModel device) {
        // Turns on every app in the device's message list, sending state 1 regardless of stored
        // per-app state.
        LogUtils.i(TAG, "openAllMessage");
        List<MessageAppEntity> messageAppList = device.getMessageAppList();
        // A null or empty list logs a warning and sends nothing.
        if (CollectionUtils.isEmpty(messageAppList)) {
            LogUtils.w(TAG, "openAllMessage list is empty");
            return;
        }
        for (MessageAppEntity app : messageAppList) {
            // The app-side id is remapped before sending; for example 29 goes out as 30 and 30 as
            // 29.
            int id = idConvert(app.getMessageId());
            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().smartWarnNoContent(id, 1));
        }
    }


    /**
     * Maps 25 to 26 and swaps 29 and 30; every other id, 26 included, is returned as is, so 25 and
     * 26 both end up as 26.
     */
    private static int idConvert(int id) {
        // 对ID数值进行重新赋值， 从app端和手表端定义的不一致
        if (id == 25) {
            id = 26;
        } else if (id == 29) {
            id = 30;
        } else if (id == 30) {
            id = 29;
        }
        return id;
    }

    /***
     * 久坐 喝水设置
     */
    public static void setRemind(DeviceSettingModel model) {
        // A null model sends nothing; other failures are caught below.
        if (model == null) return;
        // Any exception inside ends the block early, so the reminders after the failing step are
        // not sent and only an error log remains.
        try {
            // otherStr and controlStr are computed once and passed to every reminder command
            // below, so all of them carry the same values.
            String otherStr = DeviceSettingDao.getOtherStr(model);
            //提醒功能开关
            String controlStr = DeviceSettingDao.getControlStr(model);
            //久坐设置
            sendData(BleOrderManager.getWatchService().setSedentaryWarn(otherStr, controlStr,
                    model.getSedentarinessWarnControl(),
                    model.getSedentarinessWarnStartHour(),
                    model.getSedentarinessWarnStartMinute(),
                    model.getSedentarinessWarnEndHour(),
                    model.getSedentarinessWarnEndMinute(),
                    model.getSedentarinessWarnInterval()));
            //喝水设置
            sendData(BleOrderManager.getWatchService().setDrinkWater(otherStr, controlStr,
                    model.getDrinkWaterControl(),
                    model.getDrinkWaterStartHour(),
                    model.getDrinkWaterStartMinute(),
                    model.getDrinkWaterEndHour(),
                    model.getDrinkWaterEndMinute(),
                    model.getDrinkWaterInterval()));
            //心率预警
            sendData(BleOrderManager.getWatchService().heartReminder(otherStr, controlStr, 1, model.getHrWarn()));
            //息屏检测
            sendData(BleOrderManager.getWatchService().heartReminder(otherStr, controlStr, 2, model.getLookInterval()));
            // Turns the timestamp into an HH:mm string and splits it; for example "07:30" gives
            // hour 7 and minute 30.
            String[] sportWarnTimeString = DateUtil.toString(model.getSportWarnTimestamp(), "HH:mm").split(":");
            int sportWarnHour = Integer.parseInt(sportWarnTimeString[0]);
            int sportWarnMinute = Integer.parseInt(sportWarnTimeString[1]);
            //运动提醒
            sendData(BleOrderManager.getWatchService().setRemind(otherStr, controlStr, 0x00, 0x00, model.getSportWarnControl(), sportWarnHour, sportWarnMinute, BleUtil.bit2Byte(model.getSportRepeat())));
            String[]
                    eatWarnTimeString = DateUtil.toString(model.getEatWarnTimestamp(), "HH:mm").split(":");
            int eatWarnHour = Integer.parseInt(eatWarnTimeString[0]);
            int eatWarnMinute = Integer.parseInt(eatWarnTimeString[1]);
            //饮食提醒
            sendData(BleOrderManager.getWatchService().setRemind(otherStr, controlStr, 0x01, 0x00, model.getEatWarnControl(), eatWarnHour, eatWarnMinute, BleUtil.bit2Byte(model.getEatRepeat())));
            String[]
                    bookWarnTimeString = DateUtil.toString(model.getBookWarnTimestamp(), "HH:mm").split(":");
            int bookWarnHour = Integer.parseInt(bookWarnTimeString[0]);
            int bookWarnMinute = Integer.parseInt(bookWarnTimeString[1]);
            //预约提醒
            sendData(BleOrderManager.getWatchService().setRemind(otherStr, controlStr, 0x02, 0x00, model.getBookWarnControl(), bookWarnHour, bookWarnMinute, BleUtil.bit2Byte(model.getBookRepeat())));
            String[]
                    walkWarnTimeString = DateUtil.toString(model.getWalkWarnTimestamp(), "HH:mm").split(":");
            int walkWarnHour = Integer.parseInt(walkWarnTimeString[0]);
            int walkWarnMinute = Integer.parseInt(walkWarnTimeString[1]);
            //散步提醒
            sendData(BleOrderManager.getWatchService().setRemind(otherStr, controlStr, 0x03, 0x00, model.getWalkWarnControl(), walkWarnHour, walkWarnMinute, BleUtil.bit2Byte(model.getWalkRepeat())));
        } catch (Exception e) {
            // Only the exception message is logged; nothing is retried.
            LogUtils.e(TAG, "设置提醒错误：" + e.getMessage());
        }
    }

    /**
     * 基础信息同步，带crc校验
     */
    public static void synchronizeUserInfo() {
        // No stored user means no user info, temperature or CRC request is sent.
        UserModel user = UserDao.getUser();
        if (user == null) return;
        // The 1000L factor makes the product a long, so a birthday value such as 3,000,000 gives
        // 3,000,000,000 instead of wrapping past int's 2,147,483,647.
        sendData(BleOrderManager.getWatchService().sendUserInfo(user.getUnit(), user.getTemperatureUnit(), user.getBirthday() * 1000L, user.getHeight(), user.getWeight(), user.getGoalNum(), user.getGender(), SPUtils.getInstance().getInt("select_energy_unit", 1)));
        sendTemperatureUnit();
        // The CRC is built from the same user fields that were just sent, so it matches the info
        // in this call.
        int userCrc = getUserCrc(user);
        LogUtils.i(TAG, "RttUserCrcCheck is" + CacheManager.INSTANCE.getBoolean("RttUserCrcCheck"));
        // RttUserCrcCheck works as a one-shot flag: when set, it is cleared and the request goes
        // out with second argument 0; every later call sends 2 until something sets the flag
        // again.
        if (CacheManager.INSTANCE.getBoolean("RttUserCrcCheck")) {
            //第一次crc校验不通过 就不进行crc校验了
            CacheManager.saveBoolean("RttUserCrcCheck", false);
            sendData(BleOrderManager.getWatchService().synchronousRequest(0, 0, userCrc));
        } else {
            //请求用户信息时，带crc校验
            sendData(BleOrderManager.getWatchService().synchronousRequest(0, 2, userCrc));
        }
    }

    /**
     * Joins nickname, birthday, gender, weight, height and goal as strings in that fixed order,
     * converts the result with HexUtils.toByteArray and runs BleUtil.crcTable on it. Changing the
     * field order or adding a field changes the value.
     */
    public static int getUserCrc(UserModel user) {
        String byteString = "";
        byteString += user.getNickname();
        byteString += user.getBirthday();
        byteString += user.getGender();
        byteString += user.getWeight();
        byteString += user.getHeight();
        byteString += user.getGoalNum();
        return BleUtil.crcTable(HexUtils.toByteArray(byteString));
    }


    /**
     * 同步用户信息
     */
    private static void syncUserInfo() {
        // Same user info and temperature steps as synchronizeUserInfo but with no CRC request;
        // deviceInfoBiz uses this for devices without code 117.
        UserModel user = UserDao.getUser();
        if (user == null) return;
        sendData(BleOrderManager.getWatchService().sendUserInfo(user.getUnit(), user.getTemperatureUnit(), user.getBirthday() * 1000L, user.getHeight(), user.getWeight(), user.getGoalNum(), user.getGender(), SPUtils.getInstance().getInt("select_energy_unit", 1)));
        //同步温度信息
        sendTemperatureUnit();
    }

    /**
     * 设置闹钟，不足8个时补齐空闹钟
     */
    public static void setClock(List<ClockModel> models) {
        // models must be non-null, since new ArrayList throws on null; the list passed in is
        // copied, not changed.
        LogUtils.i(TAG, "setClock: " + GsonUtils.toJson(models));
        List<ClockModel> results = new ArrayList<>(models);
        // Pads the copy to 8 entries with fixed placeholder clocks; for example 3 stored clocks
        // become 8, with indices 3 to 7 as placeholders. A list longer than 8 is sent in full.
        for (int i = results.size(); i < 8; i++) {
            results.add(new ClockModel(false, 0, 0, "", "10000000", 0, true));
        }
        for (int index = 0; index < results.size(); index++) {
            // An invalid alarm is sent with state 2 instead of the 1 or 0 used for an on or off
            // alarm; its index, time, repeat and remind flag go out as usual.
            if (results.get(index).isInvalidAlarm()) {
                sendData(BleOrderManager.getWatchService().setAlertClock(index,
                        2,
                        results.get(index).getHour(),
                        results.get(index).getMin(),
                        BleUtil.bit2Byte(results.get(index).getRepeat()),
                        results.get(index).getRemindFlags() == 1 ? 1 : 0
                ));
            } else {
                // The list index becomes the device slot, so the order of stored clocks decides
                // which slot each one fills.
                sendData(BleOrderManager.getWatchService().setAlertClock(index,
                        results.get(index).isOpen() ? 1 : 0,
                        results.get(index).getHour(),
                        results.get(index).getMin(),
                        BleUtil.bit2Byte(results.get(index).getRepeat()),
                        results.get(index).getRemindFlags() == 1 ? 1 : 0
                ));
            }
        }
    }

    /**
     * 设置设备的语言
     */
    public static void setLanguage(String mac) {
        //V1 的设备需要单独设置
        int languageIdV1 = SetLanguageUtil.Companion.getLanguageIdV1();
        // The V1 id is stored in the device settings as a string before either command is sent.
        DeviceSettingModel deviceSettingModel = DeviceSettingDao.getDeviceSettingModel(mac);
        deviceSettingModel.setLanguage("" + languageIdV1);
        DeviceSettingDao.save(deviceSettingModel);
        //设置多语言
        sendData(BleOrderManager.getWatchService().setBandLanguage2(SetLanguageUtil.Companion.getLanguageIdV2()));
        //要同时发送两条指令
        sendData(BleOrderManager.getWatchService().setBandLanguage(languageIdV1));
    }

    /**
     * Same steps as setLanguage, but the V2 id comes from the caller and the V1 id is derived from
     * it.
     */
    public static void setLanguageWithLanguageId(String mac, int languageIdV2) {
        int languageIdV1 = SetLanguageUtil.Companion.getLanguageIdV1FromV2(languageIdV2);
        DeviceSettingModel deviceSettingModel = DeviceSettingDao.getDeviceSettingModel(mac);
        deviceSettingModel.setLanguage("" + languageIdV1);
        DeviceSettingDao.save(deviceSettingModel);
        sendData(BleOrderManager.getWatchService().setBandLanguage2(languageIdV2));
        //要同时发送两条指令
        sendData(BleOrderManager.getWatchService().setBandLanguage(languageIdV1));
        // Logs both ids in hex and decimal; for example a V2 id of 26 prints as 0x1A(26).
        LogUtils.d("StrongStrong", "setLanguageWithLanguageId V2:0x" + Integer.toHexString(languageIdV2).toUpperCase() + "(" + languageIdV2 + ") " +
                "V1:0x" + Integer.toHexString(languageIdV1).toUpperCase() + "(" + languageIdV1 + ")");
    }


    //同步温度单位
    public static void sendTemperatureUnit() {
        // Devices without support code 155 get no temperature command.
        if (!DeviceDao.isSupport(155)) {
            return;
        }
        // The unit is kept per device under a key ending in the current device's MAC, with 1 as
        // the default when unset.
        String key = "temperature_unit_key_" + DeviceDao.getCurrentDeviceMac();
        int unit = CacheManager.INSTANCE.getInt(key, 1);
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendTemperatureUnit(unit));
    }

    //设置12小时还是24小时制
    public static void isTwelveTimeSystem(DeviceSettingModel model) {
        // Passes the stored getIs12H value through unchanged.
        sendData(BleOrderManager.getWatchService().set12HourSystem(model.getIs12H()));
    }

    /**
     * 应用市场安装指令
     */
    public static void getMarketInstall() {
        // Fixed arguments 3, 0, 0 on every call; no stored state is read.
        sendData(BleOrderManager.getWatchService().marketInstall(3, 0, 0));
    }

    /**
     * 常用联系人，同步联系人的数据
     */
    public static void frequentContacts(DeviceSettingModel model) {
        // The contact list parsed from stored JSON is handed to the SetContactUtil singleton,
        // which does the sending.
        List<ContactModel> models = new Gson().fromJson(model.getContactJson(), new TypeToken<ArrayList<ContactModel>>() {
        }.getType());
        SetContactUtil.getInstance().start(models);
    }

    /**
     * 设置体能训练的自动暂停、开始/结束提示和按键暂停
     */
    public static void physicalTraining(DeviceSettingModel model) {
        // One command carries all four training options from the settings model.
        sendData(BleOrderManager.getWatchService().setPhysicalTraining(model.getAutoPauseResume(), model.getStartPrompt(), model.getStopPrompt(), model.getKeyPauseResume()));
    }

    /**
     * 锻炼次数
     */
    public static void numberOfActivities() {
        // A null user sends nothing.
        UserModel user = UserDao.getUser();
        if (user == null) return;
        sendData(BleOrderManager.getWatchService().numberOfActivities(user.getGoalExerciseCount()));
    }

    /**
     * 同步消息通知设置（红点、通知提醒、隐藏通知内容）
     */
    public static void synchronizedMesNotification(DeviceSettingModel model) {
        // Same command that messagePush sends, but here with no support checks.
        sendData(BleOrderManager.getWatchService().mesNotifyPush(model.getRedPointShowControl(), model.getNotificationRemindControl(), model.getHideNotificationContentControl()));
    }

    /**
     * 同步锻炼时长
     */
    public static void exerciseDuration() {
        // A null user sends nothing, as in numberOfActivities.
        UserModel user = UserDao.getUser();
        if (user == null) return;
        sendData(BleOrderManager.getWatchService().exerciseDuration(user.getGoalExerciseTime()));
    }


    /**
     * 短视频点赞数同步
     */
    public static void shortVideoLikesNumSet() {
        // Needs both a current device and support code 124; otherwise nothing is sent.
        if (DeviceDao.getCurrentDevice() == null) return;
        //同步一下当前设置的视频点赞数量
        if (!DeviceDao.isSupport(124)) return;
        // Same key and default of 1 as the inline block in deviceInfoBiz.
        int shortVideoNum = SPUtils.getInstance().getInt("short_video_num_like_key", 1);
        sendData(BleOrderManager.getWatchService().getShortVideoLikeNumOrder(shortVideoNum));
    }


    /**
     * 通过设备服务发送指令
     */
    private static void sendData(BleOrderModel... bleOrderModels) {
        // Every command sent through this wrapper goes to the device service in the order given.
        ServiceManager.getDeviceService().sendData(bleOrderModels);
    }

    /**
     * 整点测量设置
     */
    public static void wholePointMeasurement(DeviceSettingModel model) {
        // The boolean flag is sent as 1 or 0.
        sendData(BleOrderManager.getWatchService().setOnTimeMeasure(model.isHourMeasuringControl() ? 1 : 0));

    }

    /***
     * 设置睡眠设置
     * @param model
     */
    public static void sleepSettings(DeviceSettingModel model) {
        // All four sleep options go out in one command.
        sendData(BleOrderManager.getWatchService().setSleepMode(model.getAutoOpenSleepMode(), model.getSleepModeShowTime(), model.getSleepTracking(), model.getChargeRemind()));
    }

    /***
     * 勿扰设置
     * @param model
     */
    public static void doNotDisturbMode(DeviceSettingModel model) {
        // Two commands: the general and sport do-not-disturb switches first, then the schedule
        // with start and end hour and minute.
        sendData(BleOrderManager.getWatchService().notDisturbMode(model.getDisturbanceModelOpen(), model.getSportNotDisturbControl()));
        sendData(BleOrderManager.getWatchService().setDisturbanceModel(model.getDisturbanceModelControl(), model.getDisturbanceModelStartHour(), model.getDisturbanceModelStartMinute(), model.getDisturbanceModelEndHour(), model.getDisturbanceModelEndMinute()));
    }

    /**
     * One command carries the aerobic, resting and sleep heart-rate alerts with their thresholds.
     */
    public static void heartWarning(DeviceSettingModel model) {
        // Resting and sleep alerts each send a min and a max value; aerobic sends one.
        sendData(BleOrderManager.getWatchService().setHrEarlyWarning(model.getAerobicFitnessNotificationControl(), model.getAerobicFitnessNotificationVal(), model.getRestingHrNotificationControl(), model.getRestingHrNotificationMinVal(), model.getRestingHrNotificationMaxVal(), model.getSleepHrNotificationControl(), model.getSleepHrNotificationMinVal(), model.getSleepHrNotificationMaxVal()));
    }


    /**
     * Pushes the extended settings list for devices with support code 123, running the setters one
     * after another.
     */
    public static void deviceExpandSynchronize(DeviceSettingModel model) {
        // Devices without code 123 return before any command is sent.
        if (!DeviceDao.isSupport(123)) return;
        //设置提醒的指令
        setRemind(model);
        //抬手亮屏设置
        raiseWristBrightenScreen(model);
        //消息通知设置
        synchronizedMesNotification(model);
        //心率预警设置
        heartWarning(model);
        //勿扰模式设置
        doNotDisturbMode(model);
        //睡眠设置
        sleepSettings(model);
        //体能训练设置
        physicalTraining(model);
        //设置多语言
        setLanguage(model.getMac());
        //同步闹钟
        setClock(new Gson().fromJson(model.getClockJson(), new TypeToken<ArrayList<ClockModel>>() {
        }.getType()));
        //常用联系人，同步联系人的数据
        frequentContacts(model);
        //锻炼时长
        exerciseDuration();
        //锻炼次数
        numberOfActivities();
        //短视频点赞数同步
        shortVideoLikesNumSet();
    }
}
