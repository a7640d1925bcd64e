/*
 * Answers health-data requests from a connected watch. analyzeOrder checks the header, command and
 * sub-command entries of an order, then either restarts data sync or schedules a Runnable on a CPU
 * thread pool. Each Runnable queries stored health records through HiDataManager and packs the
 * result into a fixed-length byte frame. It passes the frame to a watch service builder, and the
 * device service sends it. All frames share a six-byte prefix whose last byte selects glucose,
 * breathing, weight or BMI. In each builder the third byte equals the frame length minus three.
 */
package com.tormeria.module.device.work.analyzer;

import com.blankj.utilcode.util.ThreadUtils;
import com.tormeria.common.base.BaseCallback;
import com.tormeria.common.log.LogUtils;
import com.tormeria.common.storage.UserDao;
import com.tormeria.common.temp.BleUtil;
import com.tormeria.common.utils.DateUtil;
import com.tormeria.commponent.ServiceManager;
import com.tormeria.commponent.module.ble.BleOrderManager;
import com.tormeria.commponent.module.data.HealthConfig;
import com.tormeria.commponent.module.data.HealthData;
import com.tormeria.commponent.module.data.HiDataManager;
import com.tormeria.commponent.module.device.BleOrderAnalyzer;
import com.tormeria.module.device.work.dataSync.DataSyncMgr;

import java.util.Collections;
import java.util.List;

public class RequestHealthAnalyzer implements BleOrderAnalyzer {
    private static final String TAG = "RequestHealthAnalyzer";

    @Override
    public void analyzeOrder(String content, byte[] res, List<Integer> order) {
        // Command (index 4) and sub-command (index 5) are both read unconditionally, so an order
        // with fewer than six entries is rejected up front.
        if (order.size() < 6) {
            return;
        }
        int CMD = order.get(4);
        int SUB = order.get(5);

        // Data sync resumes only for an order whose first entry is 0xea, with command 0x51 and
        // sub-command 0x09. Other sub-commands under that header do nothing. The health requests
        // below need command 0xc7.
        if (order.get(0) == 0xea && CMD == 0x51) {
            if (SUB == 0x09) {
                //继续同步
                DataSyncMgr.startSyncData();
            }
        } else {
            if (CMD == 0xc7) {
                if (SUB == 0x01) {
                    //血糖请求要求数据内容 6
                    if(order.size()>6){
                        LogUtils.i(TAG, "血糖请求要求数据内容 = "+order.get(6));
                        // Index 6 is optional. When it is absent or zero, the hourly glucose frame
                        // is sent. Any other value selects the frame built from the newest 24
                        // readings in newGlucose.
                        if(order.get(6) == 0){
                            // Work goes to ThreadUtils' CPU pool, so analyzeOrder returns without
                            // waiting for the query. The frame is sent later from the query
                            // callback.
                            ThreadUtils.getCpuPool().execute(new GlucoseRunnable());
                        }else{
                            ThreadUtils.getCpuPool().execute(new newGlucose());
                        }
                    }else{
                        ThreadUtils.getCpuPool().execute(new GlucoseRunnable());
                    }
                } else if (SUB == 0x02) {
                    ThreadUtils.getCpuPool().execute(new BreatheRunnable());
                } else if (SUB == 0x03) {
                    ThreadUtils.getCpuPool().execute(new WeightRunnable());
                } else if (SUB == 0x06) {
                    ThreadUtils.getCpuPool().execute(new BmiRunnable());
                }
            }
        }

    }


    /**
     * Builds today's glucose frame by hour of day. Bytes 6-9 hold min and max as whole and tenth
     * parts, and byte 10 holds the count of out-of-range readings. Bytes 11-34 hold one reading
     * per hour slot, and hours with no data stay zero.
     */
    private static class GlucoseRunnable implements Runnable {
        @Override
        public void run() {
            HiDataManager.INSTANCE.queryData(
                    new HealthConfig.Builder(10004, DateUtil.getDayStartTime(), DateUtil.getDayEndTime())
                            .setIsDesc(false)
                            .setQueryOss(false)
                            .build(), new BaseCallback<List<HealthData>>() {
                        @Override
                        public void callback(int code, List<HealthData> list) {

                            byte[] head = new byte[35];
                            head[0] = (byte) 0xab;
                            head[1] = 0x00;
                            head[2] = 0x20;
                            head[3] = (byte) 0xff;
                            head[4] = (byte) 0xc8;
                            head[5] = (byte) 0x01;
                            //先解析数据
                            int anomaly = 0;
                            float min = 0;
                            float max = 0;

                            // The whole list is rescanned for each hour 0-23. A record whose hour
                            // matches writes its truncated integer value into slot hour+11, and a
                            // later record in the same hour overwrites an earlier one.
                            for (int i = 0; i < 24; i++) {
                                for (HealthData data : list) {
                                    if (DateUtil.getHour(data.getTime()) == i) {
                                        float value = Float.parseFloat("" + data.getValueF());
                                        // min starts at 0, and 0 doubles as "unset". The first
                                        // reading seeds min, and later readings replace it only
                                        // when smaller.
                                        if (min == 0) {
                                            min = value;
                                        } else {
                                            min = Math.min(min, value);
                                        }
                                        max = Math.max(max, value);
                                        // Readings below 3.9 or above 11.1 count toward the
                                        // anomaly byte. The count is per matching record, not per
                                        // hour.
                                        if (value < 3.9 || value > 11.1) {
                                            anomaly++;
                                        }
                                        head[i + 11] = (byte) data.getValueF();
                                    }
                                }
                            }
                            // Rounds to one decimal, then splits the decimal string. For example,
                            // 5.67 becomes 5.7, giving whole 5 and fraction 7. With no readings
                            // both values stay 0.0 and encode as 0 and 0.
                            min = Math.round(min * 10) / 10f;
                            max = Math.round(max * 10) / 10f;
                            int minWhole = Integer.parseInt(String.valueOf(min).split("\\.")[0]);
                            int minFraction = Integer.parseInt(String.valueOf(min).split("\\.")[1]);
                            int maxWhole = Integer.parseInt(String.valueOf(max).split("\\.")[0]);
                            int maxFraction = Integer.parseInt(String.valueOf(max).split("\\.")[1]);
                            head[6] = (byte) minWhole;
                            head[7] = (byte) minFraction;
                            head[8] = (byte) maxWhole;
                            head[9] = (byte) maxFraction;
                            head[10] = (byte) anomaly;
                            LogUtils.i(TAG, "发送血糖信息 = "+ BleUtil.bytesToHexStr(head));
                            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendGlucose(head));
                        }
                    });
        }
    }

    /**
     * Uses the same frame layout as GlucoseRunnable, but the slots come from today's 24 most
     * recent readings in time order instead of by hour. Nothing is sent when today has no
     * readings.
     */
    private static class newGlucose implements Runnable {
        @Override
        public void run() {
            HiDataManager.INSTANCE.queryData(
                    new HealthConfig.Builder(10004, DateUtil.getDayStartTime(), DateUtil.getDayEndTime())
                            .setIsDesc(true)
                            .setLimit(24)
                            .setQueryOss(false)
                            .build(), new BaseCallback<List<HealthData>>() {
                        @Override
                        public void callback(int code, List<HealthData> list) {

                            byte[] head = new byte[35];
                            head[0] = (byte) 0xab;
                            head[1] = 0x00;
                            head[2] = 0x20;
                            head[3] = (byte) 0xff;
                            head[4] = (byte) 0xc8;
                            head[5] = (byte) 0x01;
                            if(list.size()<=0){
                                return;
                            }
                            // The query is descending, so the limit of 24 keeps the newest
                            // readings. Reversing puts the oldest of them first, so slot 11 holds
                            // the earliest.
                            Collections.reverse(list);

                            //先解析数据
                            int anomaly = 0;
                            float min = 0;
                            float max = 0;
                            int index = 0;

                                for (HealthData data : list) {
                                    float value = Float.parseFloat("" + data.getValueF());
                                    if (min == 0) {
                                        min = value;
                                    } else {
                                        min = Math.min(min, value);
                                    }
                                    max = Math.max(max, value);
                                    if (value < 3.9 || value > 11.1) {
                                        anomaly++;
                                    }
                                    head[index + 11] = (byte) data.getValueF();
                                    index++;
                                }


                            // Slots after the last reading, up to slot 34, are written as zero.
                            // For example, 5 readings fill slots 11-15 and slots 16-34 get zero.
                            for (int i = 0; i < (24-list.size()); i++) {
                                head[list.size() + 11+i] = (byte)0;
                            }


                            min = Math.round(min * 10) / 10f;
                            max = Math.round(max * 10) / 10f;
                            int minWhole = Integer.parseInt(String.valueOf(min).split("\\.")[0]);
                            int minFraction = Integer.parseInt(String.valueOf(min).split("\\.")[1]);
                            int maxWhole = Integer.parseInt(String.valueOf(max).split("\\.")[0]);
                            int maxFraction = Integer.parseInt(String.valueOf(max).split("\\.")[1]);
                            head[6] = (byte) minWhole;
                            head[7] = (byte) minFraction;
                            head[8] = (byte) maxWhole;
                            head[9] = (byte) maxFraction;
                            head[10] = (byte) anomaly;
                            LogUtils.i(TAG, "发送血糖信息 = "+ BleUtil.bytesToHexStr(head));
                            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendGlucose(head));
                        }
                    });
        }
    }

    /**
     * Builds today's 33-byte breathing frame: min at byte 6, max at 7, anomaly count at 8 and hour
     * slots at 9-32. Values are integers, so there is no whole/fraction split.
     */
    private static class BreatheRunnable implements Runnable {
        @Override
        public void run() {
            HiDataManager.INSTANCE.queryData(
                    new HealthConfig.Builder(10008, DateUtil.getDayStartTime(), DateUtil.getDayEndTime())
                            .setIsDesc(false)
                            .build(), new BaseCallback<List<HealthData>>() {
                        @Override
                        public void callback(int code, List<HealthData> list) {

                            byte[] head = new byte[33];
                            head[0] = (byte) 0xab;
                            head[1] = 0x00;
                            head[2] = 0x1e;
                            head[3] = (byte) 0xff;
                            head[4] = (byte) 0xc8;
                            head[5] = (byte) 0x02;
                            //先解析数据
                            int anomaly = 0;
                            int min = 0;
                            int max = 0;

                            for (int i = 0; i < 24; i++) {
                                for (HealthData data : list) {
                                    if (DateUtil.getHour(data.getTime()) == i) {
                                        int value = data.getValue();
                                        if (min == 0) {
                                            min = value;
                                        } else {
                                            min = Math.min(min, value);
                                        }
                                        max = Math.max(max, value);
                                        // A breathing value above 40 or below 10 counts as an
                                        // anomaly.
                                        if (value > 40 || value < 10) {
                                            anomaly++;
                                        }
                                        head[i + 9] = (byte) value;
                                    }
                                }
                            }
                            head[6] = (byte) min;
                            head[7] = (byte) max;
                            head[8] = (byte) anomaly;
                            LogUtils.i(TAG, "发送呼吸信息 = "+ BleUtil.bytesToHexStr(head));
                            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendBreathe(head));
                        }
                    });
        }
    }

    /**
     * Builds the weight frame from the seven most recent records of all time. Bytes 6-7 hold the
     * latest value as whole and fraction, byte 8 the trend and byte 9 a fixed 2. Bytes 10-23 hold
     * seven whole/fraction pairs, newest first. An empty result sends nothing.
     */
    private static class WeightRunnable implements Runnable {
        @Override
        public void run() {
            HiDataManager.INSTANCE.queryData(
                    new HealthConfig.Builder(10011, 0L, System.currentTimeMillis())
                            .setQueryOss(false)
                            .setLimit(7)
                            .setIsDesc(true)
                            .build(),new BaseCallback<List<HealthData>>() {
                        @Override
                        public void callback(int code, List<HealthData> list) {

                            if (list.size() == 0) {
                                LogUtils.i(TAG, "没数据 拜拜");
                                return;
                            }

                            byte[] head = new byte[0x18];
                            head[0] = (byte) 0xab;
                            head[1] = 0x00;
                            head[2] = 0x15;
                            head[3] = (byte) 0xff;
                            head[4] = (byte) 0xc8;
                            head[5] = (byte) 0x03;


                            LogUtils.i(TAG, "发送体重信息---最近一次 :"+ list.get(0).getValueF());
                            //最近一次
                            String[] value = String.valueOf(list.get(0).getValueF()).split("\\.");
                            // The fraction byte is the digit string after the point parsed as an
                            // integer. For example, 65.5 gives 65 and 5, and 65.25 gives 65 and
                            // 25.
                            head[6] = (byte) Integer.parseInt(value[0]);
                            head[7] = (byte) Integer.parseInt(value[1]);
                            //趋势  1 降低  0 升高
                            if (list.size() >= 2) {
                                LogUtils.i(TAG, "发送体重信息---最近第二次 :"+ list.get(1).getValueF());
                                double v = list.get(0).getValueF() - list.get(1).getValueF();
                                // Trend is 0 when the latest reading exceeds the previous one and
                                // 1 otherwise, which includes an equal value and the single-record
                                // case.
                                head[8] = (byte) (v > 0 ? 0 : 1);
                            } else {
                                head[8] = 1;
                            }

                            //按周期
                            head[9] = (byte) 2;
                            // Positions beyond the available records are padded with 0.0, which
                            // splits into 0 and 0.
                            for (int i = 0; i < 7; i++) {
                                Double valueI = 0D;
                                if (i >= list.size()) {
                                    valueI = 0D;
                                } else {
                                    valueI = list.get(i).getValueF();
                                }
                                LogUtils.i(TAG, "体重数据 Double---" + valueI);

                                String[] valueI_ = String.valueOf(valueI).split("\\.");
                                head[10 + i * 2] = (byte) Integer.parseInt(valueI_[0]);
                                head[11 + i * 2] = (byte) Integer.parseInt(valueI_[1]);
                            }

                            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendWeight(head));

                        }
                    });
        }
    }

    /**
     * Builds the BMI frame from the same seven latest weight records and the stored user height.
     * Byte 6 holds the latest BMI, byte 7 the trend and byte 8 a fixed 2. Bytes 9-15 hold up to
     * seven BMI values from the last seven days, newest first. An empty result sends nothing.
     */
    private static class BmiRunnable implements Runnable {
        @Override
        public void run() {
            HiDataManager.INSTANCE.queryData(
                    new HealthConfig.Builder(10011, 0L, System.currentTimeMillis())
                            .setQueryOss(false)
                            .setLimit(7)
                            .setIsDesc(true)
                            .build(), new BaseCallback<List<HealthData>>() {
                        @Override
                        public void callback(int code, List<HealthData> list) {
                            if (list.size() == 0) {
                                LogUtils.i(TAG, "没数据 拜拜");
                                return;
                            }

                            LogUtils.i(TAG, "发送BMI信息" + list.size());
                            // The stored height is divided by 100 to get the divisor used twice in
                            // each weight / height / height calculation.
                            float height = UserDao.getHeight() / 100f;
                            byte[] head = new byte[16];
                            head[0] = (byte) 0xab;
                            head[1] = 0x00;
                            head[2] = 0x0d;
                            head[3] = (byte) 0xff;
                            head[4] = (byte) 0xc8;
                            head[5] = (byte) 0x06;

                            //最近一次
                            double v = list.get(0).getValueF();
                            // The latest weight is truncated before dividing, and the BMI is
                            // truncated again by the byte cast. For example, 70.6 with height 1.75
                            // gives 70 / 1.75 / 1.75 = 22.86, which is sent as 22.
                            head[6] = (byte) (((int) v) / height / height);
                            //趋势
                            if (list.size() >= 2) {
                                double delta = v - list.get(1).getValueF();
                                head[7] = (byte) (delta > 0 ? 0 : 1);
                            } else {
                                // With a single record the trend byte here is 0, whereas the
                                // weight frame uses 1 in the same case.
                                head[7] = 0;
                            }

                            //周期
                            head[8] = (byte) 2;
                            // The window starts six days before today's start and ends at today's
                            // end. The start is scaled to milliseconds for addDay and back, so
                            // record times are compared in the same unit that getDayStartTime
                            // returns.
                            long startTime = DateUtil.addDay(DateUtil.getDayStartTime() * 1000L, -6) / 1000;
                            long endTime = DateUtil.getDayEndTime();
                            int pos = 0;
                            // Slots are not grouped by day: each of the seven slots takes the next
                            // record inside the window. pos resumes after the record just used, so
                            // no record fills two slots, and unfilled slots stay 0.
                            for (int i = 0; i < 7; i++) {
                                for (int j = pos; j < list.size(); j++) {
                                    HealthData data = list.get(j);
                                    if (startTime > data.getTime() || endTime < data.getTime()) {
                                        continue;
                                    }
                                    pos = j + 1;
                                    double f = data.getValueF() / height / height;
                                    LogUtils.i(TAG, "BMI Double---" + f);
                                    head[9 + i] = (byte) f;
                                    break;
                                }
                            }

                            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().setSendBmi(head));

                        }
                    });
        }
    }

}
