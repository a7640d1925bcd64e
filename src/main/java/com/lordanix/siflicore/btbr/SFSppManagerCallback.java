/*
 * Listener that SFSppManager reports to: connection success or failure (including timeout),
 * disconnect of the tracked device, completion of a writeListData transaction, bytes read from the
 * socket, and read or write failures.
 */
package com.lordanix.siflicore.btbr;

import com.lordanix.siflireadersdk.error.SFError;

public interface SFSppManagerCallback {
    /**
     * 连接失败
     */
    void onDeviceConnectFail(SFError error);

    /**
     * 设备连接成功
     *
     * @param mac 设备的 mac
     */
    void onDeviceConnected(String mac);

    /**
     * 连接断开
     */
    void onDeviceDisconnected(SFError sfError);

    /**
     * 数据写入成功Callback
     */
    void onWriteListDataDone();

    /**
     * 数据Notify回来的Callback
     */
    void onNotifyData(byte[] data);

    /**
     * 写入数据失败Callback
     */
    void onWriteFail(SFError error);
}
