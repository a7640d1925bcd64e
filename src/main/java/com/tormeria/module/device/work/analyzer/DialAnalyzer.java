/*
 * Parses dial, album-dial and barrage transfer replies and the device info reply, keyed by the
 * first value of data, and forwards the results as DeviceEventMgr events. The transfer branches
 * read a length at data[1], a 16-bit index from positions 2 and 3 and a status at data[4]. The
 * info branch derives a usable MTU and the major version, stores both and announces the MTU.
 */
package com.tormeria.module.device.work.analyzer;

import android.os.Bundle;

import com.blankj.utilcode.util.SPUtils;
import com.tormeria.common.PreferencesUtils;
import com.tormeria.common.log.LogUtils;
import com.tormeria.common.storage.DeviceLocalSupports;
import com.tormeria.common.utils.ByteUtils;
import com.tormeria.commponent.module.device.BleOrderAnalyzer;
import com.tormeria.commponent.module.device.EventType;
import com.tormeria.module.device.work.DeviceEventMgr;

import java.util.List;

/**
 * 表盘
 */
public class DialAnalyzer implements BleOrderAnalyzer {
    private static final String TAG = "DialAnalyzer";

    @Override
    public void analyzeOrder(String mac, byte[] bs, List<Integer> data) {
        int firstKey = data.get(0);
        if (firstKey == 0xad) {
            // type stays 0 when the reply has no sixth value; only type and index reach the event.
            int index, status , length, type = 0;
            length = data.get(1);
            // Joins the two values as big-endian bytes: 1 and 2 give 258.
            index = (data.get(2) << 8) | data.get(3);
            status = data.get(4);
            if (data.size() > 5) {
                type = data.get(5);
            }
            LogUtils.i(TAG, "analyzeOrder image dial length = " + length + "    index = " + index + "    status = " + status + "   type = " + type);
            DeviceEventMgr.send(EventType.TYPE_DEVICE_ALBUM_DIAL_TRANSFER, type, index);
        } else if (firstKey == 0xb0) {
            int index, status , length;
            length = data.get(1);
            // Here the index is taken from raw bytes 2 and 3 of bs through byte2Short, not from
            // data.
            byte[] bytes = ByteUtils.subBytes(bs, 2, 2);
            LogUtils.i(TAG, "bytes = " + ByteUtils.bytesToHexStr(bs) + "    b = " + ByteUtils.bytesToHexStr(bytes));
            index = ByteUtils.byte2Short(bytes);
            status = data.get(4);
            LogUtils.i(TAG, "analyzeOrder dial length = " + length + "    index = " + index + "    status = " + status);
            DeviceEventMgr.send(EventType.TYPE_DEVICE_DIAL_TRANSFER, 0, index);
        } else if (firstKey == 0xb2) {
            int index, status , length;
            length = data.get(1);
            byte[] bytes = ByteUtils.subBytes(bs, 2, 2);
            LogUtils.i(TAG, "bytes = " + ByteUtils.bytesToHexStr(bs) + "    b = " + ByteUtils.bytesToHexStr(bytes));
            index = ByteUtils.byte2Short(bytes);
            status = data.get(4);
            LogUtils.i(TAG, "analyzeOrder barrage length = " + length + "    index = " + index + "    status = " + status);
            Bundle bundle = new Bundle();
            bundle.putInt("param_1", index);
            bundle.putInt("param_2", status);
            // Unlike the dial branches, the status is sent too, packed into a Bundle as param_2
            // next to index as param_1.
            DeviceEventMgr.send(EventType.TYPE_DEVICE_BARRAGE_TRANSFER, 0, bundle);
        } else{
            // Replies shorter than five values are dropped before data[4] is read.
            if (data.size() < 5) {
                return;
            }
            if (data.get(4) == 0xa7 && firstKey == 0xab) {
                // mtu(6, 7) + majorVersion(8)
                byte[] bytes = ByteUtils.subBytes(bs, 6, 2);
                int mtu = ByteUtils.byte2Short(bytes);
                // majorVersion
                int majorVersion = data.get(8);
                // Up to 512 the 3-byte overhead is removed, e.g. 247 gives 244; a larger value is
                // capped at 512 with no subtraction, e.g. 517 gives 512.
                if (mtu <= 512) {
                    mtu -= 3;
                } else {
                    mtu = 512;
                }
                int deviceDataType = DeviceLocalSupports.getType(mac);
                // Worked case: major version 5, type 1 and a derived MTU of 509 give 253. An MTU
                // of 244 stays as it is because it is below 256.
                if (majorVersion <= 6 && deviceDataType != 2 && deviceDataType != 5 && deviceDataType != 7 && mtu >= 256) {
                    // 主版本号不大于6且非类型2、5、7的设备，MTU限制为253
                    mtu = 253;
                }
                LogUtils.i(TAG, "device mtu = " + mtu);
                // The major version is stored per MAC address, while device_mtu is one global
                // value, so the last device to report sets it.
                PreferencesUtils.putInt(mac + "_majorVersion", majorVersion);
                SPUtils.getInstance().put("device_mtu", mtu);
                DeviceEventMgr.send(EventType.TYPE_DEVICE_MTU, 0, mtu);
            }
        }
    }
}
