/*
 * Answers the watch's friend-sync requests. A request whose first value is 0xc3 gets a
 * verifyFriendInfo reply with flag 1 for the friend index that FriendImagePushBiz is currently
 * pushing. A request with 0xc1 at position 4 starts a FriendRunnable on the CPU pool. The runnable
 * loads the friend list, fetches the entry after data[6] and, through sendData, sends its name and
 * date, location texts and health blocks as needed, then starts the image push. When the list has
 * no such entry, flag 2 is sent instead. All sends go through the one DeviceManagerService fetched
 * when the analyzer is built.
 */
package com.tormeria.module.device.work.analyzer;

import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.tormeria.common.base.BaseApplication;
import com.tormeria.common.base.BaseCallback;
import com.tormeria.common.log.LogUtils;
import com.tormeria.common.network.entity.friend.FriendHomeBean;
import com.tormeria.common.network.entity.friend.FriendUserAllDataBean;
import com.tormeria.common.network.entity.health.HealthUserCalculateDataBean;
import com.tormeria.common.temp.BleUtil;
import com.tormeria.commonui.R;
import com.tormeria.commponent.ServiceManager;
import com.tormeria.commponent.module.ble.BleOrderManager;
import com.tormeria.commponent.module.device.BleOrderAnalyzer;
import com.tormeria.commponent.module.device.DeviceManagerService;
import com.tormeria.commponent.module.friends.FriendHomeManager;
import com.tormeria.commponent.module.friends.OtherTool;
import com.tormeria.module.device.features.FriendImagePushBiz;

import java.util.Calendar;
import java.util.List;

/**
 * 好友信息指令解析
 */
public class FriendsAnalyzer implements BleOrderAnalyzer {
    private static final String TAG = "FriendsAnalyzer";
    /**
     * Fetched once per analyzer and shared with every runnable it starts.
     */
    private final DeviceManagerService mService = ServiceManager.getDeviceService();

    @Override
    public void analyzeOrder(String mac, byte[] bs, List<Integer> data) {
        if (data.get(0) == 0xc3) {
            mService.sendData(BleOrderManager.getWatchService().verifyFriendInfo(FriendImagePushBiz.getInstance().getCurrentFriendIndex(), 1));
        } else {
            // Besides data[4], the sync later reads data[6] and data[9] to data[15],
            // so the request must have at least 16 entries.
            if (data.size() >= 16 && data.get(4) == 0xc1) {
                // The request list is stored by reference and read later on a pool thread, so the
                // caller must not reuse or change it after this call.
                ThreadUtils.getCpuPool().execute(new FriendRunnable(data, mService));
            }
        }
    }

    /**
     * 向手表同步好友信息
     */
    private static class FriendRunnable implements Runnable {
        private final List<Integer> datas;
        private final DeviceManagerService mService;

        public FriendRunnable(List<Integer> data, DeviceManagerService mService) {
            this.datas = data;
            this.mService = mService;
        }

        /**
         * Builds the outgoing friend data for slot index. A null bean sends nothing at all, not
         * even the end flag. The name, date and location texts go out again when the name CRC or
         * the minute differs from what the watch reported. The health blocks go out only when the
         * minute matches, and the image push starts in every non-null case.
         */
        private void sendData(int index, FriendUserAllDataBean userAllDataBean) {
            if (userAllDataBean != null) {
                String friendName;
                if (userAllDataBean.getFriendUserBasicData() == null) {
                    friendName = "";
                } else {
                    friendName = userAllDataBean.getFriendUserBasicData().getUserName();
                }
                // A missing or empty user name is sent as an empty string.
                if (friendName == null || TextUtils.isEmpty(friendName)) {
                    friendName = "";
                }
                int length = friendName.length();
                String name = friendName;
                // Names are cut to 7 characters, e.g. ABCDEFGHI becomes ABCDEFG, and the CRC below
                // is computed over this cut name.
                if (length > 7) {
                    name = name.substring(0, 7);
                }
                byte[] bytes = BleUtil.hexTobytes(BleUtil.toUnicode(name));
                int crc = BleUtil.crcTable(bytes);
                // The watch CRC is data[9] as the high byte and data[10] as the low byte, e.g.
                // 0x12 and 0x34 give 4660.
                int receiverCrc = (datas.get(9) << 8) + datas.get(10);
                int receiverYear = datas.get(11);
                int receiverMonth = datas.get(12);
                int receiverDay = datas.get(13);
                int receiverHour = datas.get(14);
                int receiverMin = datas.get(15);
                // The watch sends the year as an offset from 2000 and the month 1-based; Calendar
                // months are 0-based, hence the minus one. Seconds and milliseconds keep the
                // current clock values, which does not matter because only the minute is compared.
                Calendar receiverCalendar = Calendar.getInstance();
                receiverCalendar.set(Calendar.YEAR, 2000 + receiverYear);
                receiverCalendar.set(Calendar.MONTH, receiverMonth - 1);
                receiverCalendar.set(Calendar.DAY_OF_MONTH, receiverDay);
                receiverCalendar.set(Calendar.HOUR_OF_DAY, receiverHour);
                receiverCalendar.set(Calendar.MINUTE, receiverMin);


                boolean isSendTime = true;
                // Both stamps are in seconds and are 0 when missing. The later one wins, e.g.
                // appTime 100 and locationTime 250 give 250, and when both are 0 the current time
                // is used.
                long appTime = userAllDataBean.getUserRecentlyInfoVo() == null ? 0 : userAllDataBean.getUserRecentlyInfoVo().getAppTime();
                long locationTime = userAllDataBean.getLocationVo()!= null && userAllDataBean.getLocationVo().getLocationTimestamp() != null ? userAllDataBean.getLocationVo().getLocationTimestamp() : 0;
                long timeS = appTime < locationTime ? locationTime : appTime;
                if (timeS == 0) {
                    timeS = System.currentTimeMillis()/1000;
                }

               // isSendTime is true when the watch's stored minute differs from the friend's
               // latest stamp.
               isSendTime = !isSameMinute(receiverCalendar.getTimeInMillis()/1000, timeS);

                LogUtils.i(TAG, "nameCrc = " + crc + " ; receiverCrc = " + receiverCrc + " ; isSendTime = " + isSendTime);
                LogUtils.i(TAG, "receiverYear = " + receiverYear + " ; receiverMonth = " + receiverMonth + " ; receiverDay=" + receiverDay + " ; receiverHour=" + receiverHour + " ; receiverMin=" + receiverMin);

                // Either a changed name or a changed minute triggers the full resend of the name,
                // the date and both location texts.
                if ((receiverCrc != crc || isSendTime)) {
                    // 名称或时间有变化，重新发送
                    long time  = timeS * 1000;
                    int year, month, day, hour, min;
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(time);
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH) + 1;
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    min = calendar.get(Calendar.MINUTE);
                    LogUtils.i(TAG, "year = " + year + " ; month = " + month + " ; day=" + day + " ; hour=" + hour + " ; min=" + min);
                    // Send order: verifyFriendInfo flag 0 for this slot, then name and date, then
                    // the location text (type 2), then the elapsed-time text (type 1).
                    mService.sendData(BleOrderManager.getWatchService().verifyFriendInfo(index, 0));
                    mService.sendData(BleOrderManager.getWatchService().sendFriendNameAndDate(index, year, month, day, hour, min, name));

                    String locationStr, agoTimeStr;
                    // The real location is used only when the function id string contains 67 and a
                    // location exists; otherwise a placeholder string resource and -- are sent.
                    if (userAllDataBean.getDataFunctionIds() != null && !TextUtils.isEmpty(userAllDataBean.getDataFunctionIds()) && userAllDataBean.getDataFunctionIds().contains("67") && userAllDataBean.getLocationVo() != null) {
                        locationStr = userAllDataBean.getLocationVo().getAddress();
                        agoTimeStr = OtherTool.INSTANCE.getAgoString(false, userAllDataBean.getLocationVo());
                    } else {
                        locationStr = BaseApplication.getContext().getString(R.string.yg_21_0914_1);
                        agoTimeStr = "--";
                    }
                    // Null or empty texts become empty strings before encoding.
                    if (TextUtils.isEmpty(locationStr)) {
                        locationStr = "";
                    }
                    if (TextUtils.isEmpty(agoTimeStr)) {
                        agoTimeStr = "";
                    }
                    // Texts over 45 characters become the first 44 plus an ellipsis, 45 in all;
                    // e.g. a 60-character address is sent as 45 characters.
                    if (locationStr!= null  && locationStr.length() > 45) {
                        locationStr = new StringBuilder().append(locationStr.substring(0, 44)).append("…").toString();
                    }
                    if (agoTimeStr.length() > 45) {
                        agoTimeStr = new StringBuilder().append(agoTimeStr.substring(0, 44)).append("…").toString();
                    }
                    byte[] locationBytes = BleUtil.hexTobytes(BleUtil.toUnicode(locationStr));
                    byte[] timeBytes = BleUtil.hexTobytes(BleUtil.toUnicode(agoTimeStr));

                    mService.sendData(BleOrderManager.getWatchService().sendFriendAddressAndLocation(locationBytes, index, 2));
                    mService.sendData(BleOrderManager.getWatchService().sendFriendAddressAndLocation(timeBytes, index, 1));
                }
                if (!isSendTime) {
                    // 不是同时间不发送健康数据
                    byte b = (byte) (index & 0xff);
                    long createTime = userAllDataBean.getFriendUserBasicData() == null || userAllDataBean.getFriendUserBasicData().getAddTimestamp() == null ? 0 : userAllDataBean.getFriendUserBasicData().getAddTimestamp();
                    long currentTime = System.currentTimeMillis()/1000;
                    // Counts days since the friend was added, with the first day as 1, so 2.5 days
                    // gives 3. With no add stamp, createTime is 0 and the count runs from the
                    // epoch. The count is split into two bytes, e.g. 300 gives 1 and 44.
                    int dayL = (int) ((currentTime - createTime)/(24*3600)) + 1;
                    byte dayHigh = (byte) (dayL/256);
                    byte dayLow = (byte) (dayL%256);
                    if (userAllDataBean.getUserRecentlyInfoVo() != null) {
                        // Nulls are replaced by 0 in place, so every intValue call below has a
                        // value.
                        HealthUserCalculateDataBean userRecentlyInfoVo = sanitizeHealthData(userAllDataBean.getUserRecentlyInfoVo());
                        // A fixed 5-byte header, then the slot, two day bytes and 12 metrics, 20
                        // bytes in all. Each metric is cast to a byte, so e.g. 200 is sent as
                        // 0xC8.
                        final byte[] block1 = {(byte) 0xab, (byte)0x00,
                                (byte) 0x1d, (byte) 0xff, (byte) 0xc6, b, dayHigh, dayLow,
                                (byte) userRecentlyInfoVo.getHeartbeatMin().intValue(), (byte) userRecentlyInfoVo.getHeartbeatMax().intValue(),
                                (byte) userRecentlyInfoVo.getHeartbeatUnusually().intValue(), (byte) userRecentlyInfoVo.getBlutdruckDiastolic().intValue(),
                                (byte) userRecentlyInfoVo.getBlutdruckSystolic().intValue(), (byte) userRecentlyInfoVo.getBlutdruckUnusually().intValue(), (byte) userRecentlyInfoVo.getOxygenMin().intValue(),
                                (byte) userRecentlyInfoVo.getOxygenMax().intValue(), (byte) userRecentlyInfoVo.getOxygenUnusually().intValue(), (byte) userRecentlyInfoVo.getStressMin().intValue(),
                                (byte) userRecentlyInfoVo.getStressMax().intValue(), (byte) userRecentlyInfoVo.getStressUnusually().intValue()};

                        byte breatheMin = (byte) userRecentlyInfoVo.getBreatheMin().intValue();
                        byte breatheMax = (byte) userRecentlyInfoVo.getBreatheMax().intValue();
                        byte breatheUnusually = (byte) userRecentlyInfoVo.getBreatheUnusually().intValue();

                        // Glucose is split at the decimal point of its float text: 5.6 gives 5 and
                        // 6, 0 gives 0 and 0 from 0.0, and 5.25 gives 5 and 25.
                        String glucoseMinStr = userRecentlyInfoVo.getGlucoseMin() + "";
                        String[] glucoseMinS = glucoseMinStr.split("\\.");
                        byte glucoseMinWhole = (byte) Integer.parseInt(glucoseMinS[0]);
                        byte glucoseMinFraction = (byte) Integer.parseInt(glucoseMinS[1]);

                        String glucoseMaxStr = userRecentlyInfoVo.getGlucoseMax() + "";
                        String[] glucoseMaxS = glucoseMaxStr.split("\\.");
                        byte glucoseMaxWhole = (byte) Integer.parseInt(glucoseMaxS[0]);
                        byte glucoseMaxFraction = (byte) Integer.parseInt(glucoseMaxS[1]);
                        byte glucoseUnusually = (byte) userRecentlyInfoVo.getGlucoseUnusually().intValue();
                        int step = userRecentlyInfoVo.getStep();
                        // A leading 0, three breathing values, four glucose bytes, the glucose
                        // unusual flag and the step count as 4 big-endian bytes, e.g. 10000 gives
                        // 00 00 27 10; 13 bytes in all.
                        final byte[] block2 = {0, breatheMin, breatheMax, breatheUnusually,
                                glucoseMinWhole, glucoseMinFraction, glucoseMaxWhole, glucoseMaxFraction,
                                glucoseUnusually, (byte)((step >> 24) & 0xff), (byte)((step >> 16) & 0xff),(byte)((step >> 8) & 0xff), (byte)(step & 0xff)};
                        mService.sendData(BleOrderManager.getWatchService().sendFriendHealthData(block1));
                        mService.sendData(BleOrderManager.getWatchService().sendFriendHealthData(block2));
                    }
                }
                // The image push gets the raw request list as well as the slot and the friend
                // data.
                FriendImagePushBiz.getInstance().startPush(userAllDataBean, index, datas);
            }
        }

        @Override
        public void run() {
            // data[6] names the slot, and the friend sent is the list entry at slot plus one. With
            // 3 friends and slot 2 there is no entry at 3, so flag 2 ends the sync, as it also
            // does for an empty or null list.
            int index = datas.get(6);
            FriendHomeManager.Companion.getInstance().getFriendHomeBean(new BaseCallback<FriendHomeBean>() {
                @Override
                public void callback(int code, FriendHomeBean data) {
                    if (data != null && data.getUserInfos() != null && data.getUserInfos().size() > 0) {
                        if ((index + 1) < data.getUserInfos().size()) {
                            FriendHomeBean.FriendUserInfo friendUserInfo = data.getUserInfos().get(index + 1);
                            FriendHomeManager.Companion.getInstance().getFriendUserAllData(friendUserInfo, new BaseCallback<FriendUserAllDataBean>() {
                                @Override
                                public void callback(int code, FriendUserAllDataBean data) {
                                    sendData(index, data);
                                }
                            });
                        }else {
                            // end
                            mService.sendData(BleOrderManager.getWatchService().verifyFriendInfo(index, 2));
                        }
                    } else {
                        mService.sendData(BleOrderManager.getWatchService().verifyFriendInfo(index, 2));
                    }
                }
            });
        }
    }

    /**
     * Fills nulls through checkHealthData. The returned bean is the same object that was passed
     * in, now changed.
     */
    static HealthUserCalculateDataBean sanitizeHealthData(HealthUserCalculateDataBean data) {
        return checkHealthData(data);
    }

    /**
     * Each nullable field listed is set to 0, and the glucose bounds to 0f; non-null values are
     * left unchanged.
     */
    private static HealthUserCalculateDataBean checkHealthData(HealthUserCalculateDataBean watchData) {
        if (watchData.getHeartbeatMin() == null) {
            watchData.setHeartbeatMin(0);
        }
        if (watchData.getHeartbeatMax() == null) {
            watchData.setHeartbeatMax(0);
        }
        if (watchData.getHeartbeatUnusually() == null) {
            watchData.setHeartbeatUnusually(0);
        }
        if (watchData.getBlutdruckDiastolic() == null) {
            watchData.setBlutdruckDiastolic(0);
        }
        if (watchData.getBlutdruckSystolic() == null) {
            watchData.setBlutdruckSystolic(0);
        }
        if (watchData.getBlutdruckUnusually() == null) {
            watchData.setBlutdruckUnusually(0);
        }

        if (watchData.getOxygenMin() == null) {
            watchData.setOxygenMin(0);
        }
        if (watchData.getOxygenMax() == null) {
            watchData.setOxygenMax(0);
        }
        if (watchData.getOxygenUnusually() == null) {
            watchData.setOxygenUnusually(0);
        }

        if (watchData.getStressMin() == null) {
            watchData.setStressMin(0);
        }
        if (watchData.getStressMax() == null) {
            watchData.setStressMax(0);
        }
        if (watchData.getStressUnusually() == null) {
            watchData.setStressUnusually(0);
        }

        if (watchData.getBreatheMin() == null) {
            watchData.setBreatheMin(0);
        }
        if (watchData.getBreatheMax() == null) {
            watchData.setBreatheMax(0);
        }
        if (watchData.getBreatheUnusually() == null) {
            watchData.setBreatheUnusually(0);
        }

        if (watchData.getGlucoseMin() == null) {
            watchData.setGlucoseMin(0f);
        }
        if (watchData.getGlucoseMax() == null) {
            watchData.setGlucoseMax(0f);
        }
        if (watchData.getGlucoseUnusually() == null) {
            watchData.setGlucoseUnusually(0);
        }

        if (watchData.getStep() == null) {
            watchData.setStep(0);
        }
        return watchData;
    }

    /**
     * Compares two epoch-second values field by field, down to the minute, in the default time
     * zone. Seconds are ignored, so with a whole-minute zone offset, 120 and 179 match while 119
     * and 120 do not.
     */
    static boolean isSameMinute(long appTime, long healthTime) {
        return isSameTime(appTime, healthTime);
    }

    private static boolean isSameTime(long appTime, long healthTime) {
        int year1, month1, day1, hour1, minus1, year2, month2, day2, hour2, minus2;

        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(appTime * 1000);
        year1 = calendar1.get(Calendar.YEAR);
        month1 = calendar1.get(Calendar.MONTH);
        day1 = calendar1.get(Calendar.DAY_OF_MONTH);
        hour1 = calendar1.get(Calendar.HOUR_OF_DAY);
        minus1 = calendar1.get(Calendar.MINUTE);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(healthTime * 1000);
        year2 = calendar2.get(Calendar.YEAR);
        month2 = calendar2.get(Calendar.MONTH);
        day2 = calendar2.get(Calendar.DAY_OF_MONTH);
        hour2 = calendar2.get(Calendar.HOUR_OF_DAY);
        minus2 = calendar2.get(Calendar.MINUTE);
        return year1 == year2 && month1 == month2 && day1 == day2 && hour1 == hour2 && minus1 == minus2;
    }
}
