/*
 * Builds and reads a little-endian wire packet made of a sync word, payload length, type byte,
 * three reserved bytes, payload and a CRC over the payload. pack writes every field. unpack checks
 * only the sync word and length, and returns the payload without reading the type or the CRC.
 */
package com.lordanix.siflicore.serialtransport;

import com.lordanix.siflicore.log.SFLog;
import com.lordanix.siflicore.util.CRC32MPEG2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SFSocketPacket {
    private static final String TAG = "SFSocketPacket";
    // 包结构: SyncWord(4) + Length(4) + Type(1) + Reserved(3) + Payload + CRC32(4)
    public static final int HEADER_SIZE = 16;
    public static final int MAGIC = 0x53454346; // 小端序写入的同步字

    /**
     * 创建符合线协议的包
     * @param payload 有效载荷数据
     * @param msgType 消息类型
     */
    public static byte[] pack(byte[] payload, byte msgType) {
        // HEADER_SIZE already counts the four CRC bytes, so this size holds the whole packet: a
        // 10-byte payload gives 26 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(HEADER_SIZE + payload.length)
                .order(ByteOrder.LITTLE_ENDIAN);

        // 填装包头数据
        buffer.putInt(MAGIC);        // SyncWord
        buffer.putInt(payload.length); // Length
        buffer.put(msgType);         // Type
        buffer.put(new byte[3]);     // Reserved
        buffer.put(payload);         // Payload

        // 计算CRC32 (覆盖Payload部分)
        int crc = CRC32MPEG2.CRC32MPEG2GetValue(payload);
        buffer.putInt(crc);          // CRC32

        return buffer.array();
    }

    /**
     * 从接收的数据包里面获取到payload
     * @param packet 接收到的数据包
     */
    public static byte[] unpack(byte[] packet) throws Exception {
        ByteBuffer buffer = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN);

        // Magic验证
        if (buffer.getInt() != MAGIC) {
            SFLog.e(TAG,"Invalid magic numbe");
            return null;
        }

        // Length验证
        int length = buffer.getInt();
        // A negative length passes this check and then makes new byte[length] throw;
        // SFSocketPacketResolver rejects negative lengths before calling. Input too short for a
        // header read throws BufferUnderflowException.
        if (length > packet.length - HEADER_SIZE) {
            SFLog.e(TAG,"Data length exceeds packet size");
            return null;
        }

        // 跳过Type + Reserved
        buffer.getInt();

        // 提取Payload
        byte[] payload = new byte[length];
        buffer.get(payload);

        // 跳过CRC32，不做校验
        ((Buffer) buffer).position(buffer.position() + 4);

        return payload;
    }
}
