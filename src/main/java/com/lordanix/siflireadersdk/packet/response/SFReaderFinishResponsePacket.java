package com.lordanix.siflireadersdk.packet.response;

/**
 * The device has finished the request (packet type 4): it ends a file transfer, or answers a
 * command on its own.
 */
public class SFReaderFinishResponsePacket extends SFReaderResponsePacket {
    public SFReaderFinishResponsePacket(int commandType) {
        super(commandType, 4, 0, new byte[0]);
    }
}
