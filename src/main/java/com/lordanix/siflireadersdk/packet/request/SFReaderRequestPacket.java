/*
 * Builds the byte frame for a request: two bytes of command type, two bytes of payload length,
 * then the payload set through setReservedData.
 */
package com.lordanix.siflireadersdk.packet.request;

import com.lordanix.siflireadersdk.packet.SFReaderPacketBase;
import com.lordanix.siflicore.util.ByteUtil;

/**
 * 所有请求包的基类
 */
public class SFReaderRequestPacket extends SFReaderPacketBase {
    private int length;
    private byte[] reservedData = new byte[0];

    public SFReaderRequestPacket(int commandType) {
        super(commandType);
    }
    /**
     * The frame is 4 + length bytes, and length matches the payload only because setReservedData
     * sets both together. For example, a 3-byte payload gives a 7-byte frame, and with no payload
     * the frame is just the 4 header bytes.
     */
    public byte[] mashal(){
        byte[] packet = new byte[4+this.length];
        byte[] cmdBytes = ByteUtil.intTo2Bytes(this.getCommandType());
        byte[] lengthBytes = ByteUtil.intTo2Bytes(this.length);
        packet[0] = cmdBytes[0];
        packet[1] = cmdBytes[1];
        packet[2] = lengthBytes[0];
        packet[3] = lengthBytes[1];
        for (int i = 0;i < this.reservedData.length;i++){
            packet[4+i] = this.reservedData[i];
        }
        return packet;
    }
    public void setReservedData(byte[] data){
        if (data == null){
            this.reservedData = new byte[0];
        }else {
            this.reservedData = data;
        }
        this.length = this.reservedData.length;
    }
}
