package com.lordanix.siflireadersdk.packet.response;

/**
 * Opens a file transfer (packet type 1) and announces how many data bytes follow.
 */
public class SFReaderLogGetSendStartResponsePacket extends SFReaderResponsePacket {
    public SFReaderLogGetSendStartResponsePacket(int commandType, long allDataLength) {
        super(commandType, 1, allDataLength, new byte[0]);
    }
}
