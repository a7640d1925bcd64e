/*
 * Logs Bluetooth traffic under one tag: outgoing packets as hex, write results with split
 * progress, and incoming bytes. Send and success logs are suppressed for bulky orders named in a
 * fixed filter list.
 */
package com.tormeria.module.device.work.utils;

import com.tormeria.common.log.LogUtils;
import com.tormeria.common.temp.BleUtil;
import com.tormeria.module.device.lib.exception.BleException;

import java.util.ArrayList;
import java.util.List;

public class OrderPrint {
    private OrderPrint() {

    }

    private static final String TAG = "Ble_Order";

    /**
     * Holds the order names whose send and success logs are skipped. It is filled once in the
     * static block and only read afterwards.
     */
    private static final List<String> FILTER_LIST = new ArrayList<>();

    static {
        FILTER_LIST.add("发送表盘序号");
        FILTER_LIST.add("发送表盘市场序号");
        FILTER_LIST.add("核酸码包");
        FILTER_LIST.add("中科FOTA数据");
    }


    public static void printSendOrder(WriteQueue.WriteModel writeModel) {
        if (FILTER_LIST.contains(writeModel.order)) {
            return;
        }
        LogUtils.i(TAG, "write " + writeModel.order + " >>>>>> " + BleUtil.bytesToHexStr(writeModel.datas));
    }

    /**
     * Failures are logged for every order, including filtered ones.
     */
    public static void printSendResultFail(WriteQueue.WriteModel writeModel, BleException exception) {
        LogUtils.i(TAG, "write " + writeModel.order + " fail = " + exception.getCode() + "   exception = " + exception.getDescription());

    }

    public static void printSendResultSuccess(WriteQueue.WriteModel writeModel, int current, int total) {
        if (FILTER_LIST.contains(writeModel.order)) {
            return;
        }
        // Progress is shown only for split writes of more than one packet. For example, current 2
        // and total 3 logs both numbers, while a split write of a single packet logs plain
        // success.
        if (writeModel.isSplit && total > 1) {
            LogUtils.i(TAG, "write " + writeModel.order + " success  current = " + current + "    total = " + total);
        } else {
            LogUtils.i(TAG, "write " + writeModel.order + " success");
        }

    }

    public static void printReceive(byte[] ret) {
        LogUtils.i(TAG, "receive <<<<<< " + BleUtil.bytesToHexStr(ret));
    }
}
