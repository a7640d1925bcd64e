/*
 * Keeps a FIFO queue of pending Bluetooth writes. Callers add models, read the head with get, and
 * advance with next, which drops the head and returns the new one. add also sets a custom service
 * and write characteristic for file-transfer, OTA-fix and FOTA orders, and leaves both fields
 * empty for other orders.
 */
package com.tormeria.module.device.work.utils;

import com.blankj.utilcode.util.ArrayUtils;

import java.util.ArrayDeque;
import java.util.Arrays;

public class WriteQueue {
    private final ArrayDeque<WriteModel> queue = new ArrayDeque<>();

    /**
     * Any order named here is routed to the file-transfer service and its write characteristic.
     */
    private static final String[] TRANS_FILE_ORDER_LIST = {"文件传输文件头", "文件传输文件头响应", "文件传输文件数据", "文件传输文件数据响应", "流传输控制"};

    public void add(String order, byte[] datas, boolean isSplit) {
        add(order, datas, isSplit, 0);
    }

    /**
     * Returns the head without removing it, or null when the queue is empty.
     */
    public WriteModel get() {
        return queue.peek();
    }

    /**
     * Only this method is synchronized; add and get are not. On an empty queue nothing is removed
     * and null is returned.
     */
    public synchronized WriteModel next() {
        if (!queue.isEmpty()) {
            try {
                queue.remove();
            } catch (Exception ignored) {
            }
        }
        return get();
    }

    public int size() {
        return queue.size();
    }

    public void add(String order, byte[] datas, boolean isSplit, int splitNum) {
        WriteModel model = new WriteModel(order, datas, isSplit);
        // A splitNum of zero or less leaves the model's default of zero.
        if (splitNum > 0) {
            model.setSplitNum(splitNum);
        }
        if (ArrayUtils.contains(TRANS_FILE_ORDER_LIST, order)) {
            model.customServiceUUId = BleUUID.FILE_TRANS_SERVICE_UUID;
            model.customWireUUId = BleUUID.FILE_TRANS_WRITE_UUID;
        }
        if ("中科OTA修复指令1".equals(order)) {
            model.customServiceUUId = BleUUID.ZK_OTA_FIX_SERVICE_UUID;
            model.customWireUUId = BleUUID.ZK_OTA_FIX_WRITE_UUID_1;
        }
        if ("中科OTA修复指令2".equals(order)) {
            model.customServiceUUId = BleUUID.ZK_OTA_FIX_SERVICE_UUID;
            model.customWireUUId = BleUUID.ZK_OTA_FIX_WRITE_UUID_2;
        }
        if ("中科FOTA数据".equals(order)) {
            model.customServiceUUId = BleUUID.ZK_FOTA_SERVICE_UUID;
            model.customWireUUId = BleUUID.ZK_FOTA_WRITE_UUID;
        }
        queue.add(model);
    }

    public static class WriteModel {
        public final String order;
        public final byte[] datas;
        public final boolean isSplit;
        private int splitNum = 0;
        //当设备的service与write uuid与普通不同时，此类会使用的字段用作区分真实uuid
        public String customServiceUUId = "";
        public String customWireUUId = "";

        WriteModel(String order, byte[] datas, boolean isSplit) {
            this.order = order;
            this.datas = datas;
            this.isSplit = isSplit;
        }

        public int getSplitNum() {
            return splitNum;
        }

        public void setSplitNum(int splitNum) {
            this.splitNum = splitNum;
        }

        /**
         * Equality and hash use only the byte contents, so two models with the same bytes but
         * different order names or flags compare equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            WriteModel that = (WriteModel) o;
            return Arrays.equals(datas, that.datas);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(datas);
        }
    }
}
