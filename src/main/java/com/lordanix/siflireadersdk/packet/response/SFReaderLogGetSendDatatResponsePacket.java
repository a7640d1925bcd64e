package com.lordanix.siflireadersdk.packet.response;

/**
 * One block of a file transfer (packet type 2) with the device's index for it.
 */
public class SFReaderLogGetSendDatatResponsePacket extends SFReaderResponsePacket {
    private final int indexId;

    public SFReaderLogGetSendDatatResponsePacket(int commandType, int indexId, byte[] data) {
        super(commandType, 2, 0, data);
        this.indexId = indexId;
    }

    public int getIndexId() {
        return indexId;
    }
}
