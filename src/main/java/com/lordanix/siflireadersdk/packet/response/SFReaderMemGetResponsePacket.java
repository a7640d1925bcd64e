/*
 * Reply to a memory read that keeps the returned bytes as a lowercase hex string and gives the
 * base packet type 0, total length 0 and an empty data array.
 */
package com.lordanix.siflireadersdk.packet.response;

import org.apache.commons.codec.binary.Hex;

public class SFReaderMemGetResponsePacket extends SFReaderResponsePacket {
    private String hexMem;

    public SFReaderMemGetResponsePacket(int commandType,byte[] memData) {
        super(commandType, 0, 0, new byte[0]);
        this.hexMem = Hex.encodeHexString(memData);
    }
    public String getHexMem(){return this.hexMem;}
}
