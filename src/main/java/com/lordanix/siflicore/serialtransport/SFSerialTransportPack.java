/*
 * Splits outgoing data into transport packs, turns each pack into bytes, and parses one incoming
 * pack back into its fields. parsePackets cuts the source into a first chunk and fixed-size later
 * chunks. It tags them with flag 0 for a lone pack, or 1, 2 and 3 for first, middle and last, and
 * stores the full source length only in the first pack. marshal writes cateID and flag, plus a
 * two-byte length for flags 0 and 1, ahead of the payload.
 */
package com.lordanix.siflicore.serialtransport;

import com.lordanix.siflicore.log.SFLog;
import com.lordanix.siflicore.util.ByteUtil;

import java.util.ArrayList;

/**
 * @ClassName SFSerialTransportPack
 * @Description SerialTransport数据包，支持拆包、组包功能。
 */
public class SFSerialTransportPack {
    private static final String TAG = "SFSerialTransportPack";

    private byte cateID;// CategoryID
    private byte flag;// byte  MessageFlag
    private int serialDataLength;// 只在flag为0或1的包中写出
    private byte[] payloadData;

    /**
     * Construct packet
     */
    public SFSerialTransportPack(byte cateID, byte flag, int serialDataLength, byte[] payloadData) {
        this.cateID = cateID;
        this.flag = flag;
        this.serialDataLength = serialDataLength;
        if (payloadData != null) {
            this.payloadData = payloadData;
        } else {
            this.payloadData = new byte[0];
        }
    }

    /**
     * @param src:源数据
     * @param start:起点位置下标
     * @param length:要拷贝的长度
     * @return
     * @apiNote 从源数据中拷贝内容
     */
    private static byte[] copyDataFrom(byte[] src, int start, int length) {
        // Throws ArrayIndexOutOfBoundsException when start + length passes the end of src, and
        // NegativeArraySizeException for a negative length.
        byte[] ret = new byte[length];
        for (int i = 0; i < length; ++i) {
            ret[i] = src[start + i];
        }
        return ret;
    }

    /**
     * @param packageMaxLength:包最大长度
     * @param cID:CategoryID
     * @param srcData:要发送的完整数据
     * @return
     * @apiNote 将给出的srcData按照packageMaxLength指定的长度拆解，得到一批transporterPack。
     * 拆包包含拆大包内容和在此基础上为这些内容包加上头。
     * 源数据不超过第一小包的最大长度时不拆包，只返回一个包
     */
    public static ArrayList<SFSerialTransportPack> parsePackets(int packageMaxLength, byte cID, byte[] srcData) {
        ArrayList<byte[]> dataArray = new ArrayList<>();
        // The first chunk gets two bytes less room because only flag 0 and 1 packs carry the
        // length bytes. With limit 20 the first chunk holds 13 bytes and later chunks 15. A limit
        // below 7 makes this negative, and copyDataFrom throws.
        int firstPackMaxlen = packageMaxLength - 4 - 1 - 2;
        int otherPackMaxLen = packageMaxLength - 4 - 1;
        byte[] firstData;//第一小包的数据
        byte[] otherData = new byte[0];//剩下的大数据，后续会按照otherPackMaxLen分拆

        //1.先分出第一小包
        if (srcData.length < firstPackMaxlen) {
            firstData = srcData;
        } else {
            firstData = copyDataFrom(srcData, 0, firstPackMaxlen);
            otherData = copyDataFrom(srcData, firstPackMaxlen, srcData.length - firstPackMaxlen);
        }
        dataArray.add(firstData);

        //2.如果还有有剩下数据，按照otherPackMaxLen分拆其他小包
        if (otherData.length > 0) {
            ArrayList<byte[]> subArray = splitData(otherData, otherPackMaxLen);
            for (byte[] subItem : subArray) {
                dataArray.add(subItem);
            }
        }

        SFLog.i(TAG, "dataArray count = %d", dataArray.size());

        //3.拼装小包
        ArrayList<SFSerialTransportPack> result = new ArrayList<>();
        // With limit 20, 10 bytes give one flag-0 pack, 25 bytes give chunks of 13 and 12 with
        // flags 1 and 3, and 40 bytes give 13, 15 and 12 with flags 1, 2 and 3.
        if (dataArray.size() == 1 || dataArray.size() == 0) {
            SFSerialTransportPack oneRequest = new SFSerialTransportPack(cID, (byte) 0, 0, null);
            if (dataArray.size() > 0) {
                oneRequest.payloadData = dataArray.get(0);
            }
            result.add(oneRequest);
        } else {
            int index = 0;
            for (byte[] subData : dataArray) {
                byte messageFlag = (byte) 2;
                if (index == 0) {
                    messageFlag = (byte) 1;
                } else if (index == dataArray.size() - 1) {
                    messageFlag = (byte) 3;
                }
                SFSerialTransportPack request = new SFSerialTransportPack(cID, messageFlag, 0, subData);
                result.add(request);
                index++;
            }
        }
        // Only the first pack carries the total length, and its flag of 0 or 1 is the only kind
        // for which marshal writes that field.
        result.get(0).serialDataLength = srcData.length;

        SFLog.d(TAG, "parsePackets srcLen =%d,packts=%d", srcData.length, result.size());
        return result;
    }

    /*
     *parse spp response
     */
    public static SFSerialTransportPack parseSingleResponse(byte[] data) {
        // Always reads bytes 2 and 3 as the length field, whatever the flag, and takes everything
        // from byte 4 on as payload.
        if (data.length < 4) {
            SFLog.e(TAG, "SFSerialTransportPack 长度不足");
            return null;
        }
        byte category = data[0];
        byte messageFlag = data[1];
        int serialLength = ByteUtil.parseBytesToInt16(new byte[]{data[2], data[3]});
        int startIndex = 4;
        byte[] payloadData = copyDataFrom(data, startIndex, data.length - startIndex);
        return new SFSerialTransportPack(category, messageFlag, serialLength, payloadData);
    }

    /**
     * @param src
     * @param upperlimit
     * @return
     * @apiNote 不包含第一个包，其他要发送的包按照upperlimit拆包。任意一个小包content最多不能超过upperlimit字节
     */
    private static ArrayList<byte[]> splitData(byte[] src, int upperlimit) {
        SFLog.d(TAG, "splitData len=%d,upperlimit=%d", src.length, upperlimit);
        ArrayList<byte[]> result = new ArrayList<byte[]>();
        if (upperlimit <= 0) {
            result.add(src);
            return result;
        }

        // count is the ceiling of src.length / upperlimit: 27 bytes at 15 gives 1 + 1 = 2 blocks,
        // and 30 bytes gives 0 + 2 = 2.
        int count = (src.length % upperlimit) == 0 ? 0 : 1;
        count += src.length / upperlimit;
        SFLog.d(TAG, "count=%d", count);

        for (int i = 0; i < count; ++i) {
            int start = i * upperlimit;
            // The last block runs from start to the end of src, so it holds the remainder, 12
            // bytes in the 27-byte example.
            if (i == count - 1) {
                byte[] subBlock = ByteUtil.copyFrom(src, start, src.length - start);
                result.add(subBlock);
            } else {
                byte[] subBlock = ByteUtil.copyFrom(src, start, upperlimit);
                result.add(subBlock);
            }
        }

        SFLog.d(TAG, "splitData done=%d", result.size());
        return result;
    }

    /**
     * @return
     * @apiNote 获取byte data，只包含payloadData部分
     */
    public byte[] getPayloadData() {
        return payloadData;
    }

    /*
     * Marshal to bytes.
     */
    public byte[] marshal() {
        int headLen = 2;//cateID+flag,单字节+单字节
        // A flag 1 pack with 13 payload bytes marshals to 17 bytes; a flag 3 pack with 12 payload
        // bytes marshals to 14.
        if (this.flag == 0 || this.flag == 1) {
            headLen = 4;//cateID+flag+ 16bit data length
        }
        int totalLength = payloadData == null ? headLen : (headLen + payloadData.length);
        byte[] result = new byte[totalLength];

        int lengthStart = 4;
        result[0] = cateID;
        result[1] = flag;
        if (this.flag == 0 || this.flag == 1) {
            byte[] lenData = ByteUtil.intTo2Bytes(serialDataLength);
            result[2] = lenData[0];
            lengthStart = 4;
            result[3] = lenData[1];
        } else {
            lengthStart = 2;
        }

        for (int i = 0; i < payloadData.length; i++) {
            result[lengthStart + i] = payloadData[i];
        }
        return result;
    }
}
