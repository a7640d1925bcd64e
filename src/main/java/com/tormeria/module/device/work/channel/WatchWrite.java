/*
 * Write callback for one queued WriteModel that reports the result to DeviceEventMgr as a
 * TYPE_DEVICE_WRITE event carrying the order, then calls loopExecWrite on the connect manager so
 * the queue moves on after success or failure.
 */
package com.tormeria.module.device.work.channel;

import com.tormeria.commponent.module.device.EventType;
import com.tormeria.module.device.lib.callback.BleWriteCallback;
import com.tormeria.module.device.lib.exception.BleException;
import com.tormeria.module.device.work.DeviceConnectMgr;
import com.tormeria.module.device.work.DeviceEventMgr;
import com.tormeria.module.device.work.utils.OrderPrint;
import com.tormeria.module.device.work.utils.WriteQueue;

public class WatchWrite extends BleWriteCallback {

    private final WriteQueue.WriteModel mWriteModel;
    private final DeviceConnectMgr mConnectHandler;

    public WatchWrite(DeviceConnectMgr mConnectHandler, WriteQueue.WriteModel writeModel) {
        this.mConnectHandler = mConnectHandler;
        this.mWriteModel = writeModel;
    }

    @Override
    public void onWriteFailure(BleException exception) {
        OrderPrint.printSendResultFail(mWriteModel, exception);

        // Code -1 marks a failed write of this order.
        DeviceEventMgr.send(EventType.TYPE_DEVICE_WRITE, -1, mWriteModel.order);

        mConnectHandler.loopExecWrite();
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        OrderPrint.printSendResultSuccess(mWriteModel, current, total);

        // For a write sent in several parts, e.g. total 3, parts 1 and 2 are only logged and part
        // 3 sends the event and moves the queue.
        if (current < total) {
            return;
        }

        // Code 0 marks a finished write.
        DeviceEventMgr.send(EventType.TYPE_DEVICE_WRITE, 0, mWriteModel.order);

        mConnectHandler.loopExecWrite();
    }


}
