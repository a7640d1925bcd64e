package com.lordanix.siflireadersdk.packet.response;

/**
 * Opens an audio dump transfer (command 31, packet type 1): the dump's length and the device's
 * file name, under which SFReaderFileTask stores it.
 */
public class SFReaderAudioDumpGetResponsePacket extends SFReaderResponsePacket {
    private static final int COMMAND_TYPE = 31;
    private final String fileName;

    public SFReaderAudioDumpGetResponsePacket(long fileLength, String fileName) {
        super(COMMAND_TYPE, 1, fileLength, new byte[0]);
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
