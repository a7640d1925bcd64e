/*
 * Holds a parsed reply: the command type kept by the base, a packet type, a total data length
 * stored as a long, and the payload array, which is stored as given and only read back through
 * getters.
 */
package com.lordanix.siflireadersdk.packet.response;

import com.lordanix.siflireadersdk.packet.SFReaderPacketBase;

public class SFReaderResponsePacket extends SFReaderPacketBase {
    private int packetType;
    private long allDataLength;
    private byte[] data;

    public SFReaderResponsePacket(int commandType,int packetType,long allDataLength,byte[] data) {
        super(commandType);
        this.packetType = packetType;
        this.allDataLength = allDataLength;
        this.data = data;
    }
    public long getAllDataLength(){return this.allDataLength;}
    public byte[] getData(){return this.data;}
    public int getPacketType(){return this.packetType;}
}
