package com.lordanix.siflireadersdk.packet.response;

/**
 * All data blocks of a file transfer are sent (packet type 3); the file can be written.
 */
public class SFReaderLogGetSendEndResponsePacket extends SFReaderResponsePacket {
    public SFReaderLogGetSendEndResponsePacket(int commandType) {
        super(commandType, 3, 0, new byte[0]);
    }
}
