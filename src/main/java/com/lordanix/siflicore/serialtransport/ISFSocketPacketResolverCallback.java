/*
 * Receives each payload that SFSocketPacketResolver extracts from a complete packet.
 */
package com.lordanix.siflicore.serialtransport;

/**
 * @ClassName ISFSocketPacketResolverCallback
 * @Description SocketPacket解析成功后的回调
 */
public interface ISFSocketPacketResolverCallback {
    public void onSocketPacketReceived(byte[] data);
}
