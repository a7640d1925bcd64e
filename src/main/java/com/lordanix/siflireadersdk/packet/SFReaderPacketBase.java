/*
 * Stores the integer command type that every request and response packet carries.
 */
package com.lordanix.siflireadersdk.packet;

/**
 * 所有请求包和响应包的基类：命令类型
 */
public class SFReaderPacketBase {
    private final int commandType;

    public SFReaderPacketBase(int commandType) {
        this.commandType = commandType;
    }

    public int getCommandType() {
        return commandType;
    }
}
