/*
 * Turns one raw notification into a typed response packet by switching on its first byte and
 * handing the whole array to a per-type parser. Parsers that read a body check its length first
 * and throw SFReaderException with code 120 when the check fails, then cut fields out after the
 * type byte with ByteUtil.copyFrom. Null or empty input, and any unlisted type byte, produce null
 * rather than an error.
 */
package com.lordanix.siflireadersdk.packet;

import com.lordanix.siflireadersdk.error.SFReaderException;
import com.lordanix.siflireadersdk.packet.response.SFReaderAudioDumpGetResponsePacket;
import com.lordanix.siflireadersdk.packet.response.SFReaderFinishResponsePacket;
import com.lordanix.siflireadersdk.packet.response.SFReaderLogGetSendDatatResponsePacket;
import com.lordanix.siflireadersdk.packet.response.SFReaderLogGetSendEndResponsePacket;
import com.lordanix.siflireadersdk.packet.response.SFReaderLogGetSendStartResponsePacket;
import com.lordanix.siflireadersdk.packet.response.SFReaderMemGetResponsePacket;
import com.lordanix.siflireadersdk.packet.response.SFReaderResponsePacket;
import com.lordanix.siflicore.util.ByteUtil;
import com.lordanix.siflicore.log.SFLog;

import java.nio.charset.Charset;

import org.apache.commons.codec.binary.Hex;

/**
 * The type SFReaderReponsePacketFactory.
 *
 */
public final class SFReaderReponsePacketFactory {

    private static final String TAG = "SFReaderReponsePacketFactory";

    private static SFReaderAudioDumpGetResponsePacket parseAudioGetSendStartResponsePacket(int cmdType, byte[] data) throws SFReaderException {
        SFLog.i(TAG,"parseAudioGetSendStartResponsePacket");
        // At least 6 bytes are required, so the name has at least one byte; with 9 bytes, bytes 1
        // to 4 give the length and bytes 5 to 8 the name.
        if (data.length <= 5){
            throw new SFReaderException(120,"长度不足");
        }
        //1字节指令类型
        //4字节文件总长度
        //后续文件名称
        long fileLen = ByteUtil.parseBytesToInt32(ByteUtil.copyFrom(data,1,4));
        byte[] fileNamebyte = ByteUtil.copyFrom(data,5,data.length-5);//取完
        //要根据编码格式来转换成字符串
        String fileName = new String(fileNamebyte, Charset.defaultCharset());

        return new SFReaderAudioDumpGetResponsePacket(fileLen,fileName);
    }

    private static SFReaderResponsePacket parseFinishResponsePacket(int cmdType){
        SFLog.i(TAG,"rcv finish packet");
        return new SFReaderFinishResponsePacket(cmdType);
    }

    private static SFReaderResponsePacket parseLogGetSendDataResponsePacket(int cmdType, byte[] data) throws SFReaderException{
        SFLog.i(TAG,"parseLogGetSendDataResponsePacket");
        //1字节指令类型
        //4字节index id
        //后续数据
        if (data.length < 5){
            throw new SFReaderException(120,"长度不足");
        }

        byte[] rawBytes = ByteUtil.copyFrom(data,1,4);
        // The 4-byte value is narrowed to int for the index.
        int indexId = (int)ByteUtil.parseBytesToInt32(rawBytes);

        byte[] dataContent = new byte[0];
        if (data.length > 5){
            dataContent = ByteUtil.copyFrom(data,5,data.length - 5);
        }
        return new SFReaderLogGetSendDatatResponsePacket(cmdType,indexId,dataContent);
    }

    private static SFReaderResponsePacket parseLogGetSendEndResponsePacket(int cmdType){
        SFLog.i(TAG,"rcv send end packet");
        return new SFReaderLogGetSendEndResponsePacket(cmdType);
    }

    private static SFReaderResponsePacket parseLogGetSendStartResponsePacket(int cmdType, byte[] data) throws SFReaderException {
        SFLog.i(TAG,"parseLogGetSendStartResponsePacket");
        //1字节指令类型
        //4字节所有数据大小
        if (data.length < 5){
            throw new SFReaderException(120,"长度不足");
        }
        byte[] rawBytes = ByteUtil.copyFrom(data,1,4);
        long allDataLen = ByteUtil.parseBytesToInt32(rawBytes);
        SFLog.i(TAG,"all data len="+allDataLen +",hex="+ Hex.encodeHexString(rawBytes));
        return new SFReaderLogGetSendStartResponsePacket(cmdType,allDataLen);
    }

    private static SFReaderMemGetResponsePacket parseMemGetResponsePacket(int cmdType, byte[] data) throws SFReaderException{
        SFLog.i(TAG,"SFReaderMemGetResponsePacket");
        //1字节指令类型
        //4字节存储大小
        if (data.length != 5){
            throw new SFReaderException(120,"长度不足");
        }
        byte[] rawBytes = ByteUtil.copyFrom(data,1,4);
        // The 4 size bytes are passed on undecoded.
        return new SFReaderMemGetResponsePacket(cmdType,rawBytes);
    }

    /**
     * 根据data生成相应的RspPacket
     */
    public static SFReaderResponsePacket parseReponsePacket(byte[] data) throws SFReaderException{
        // Null and empty input return null instead of throwing, so callers must check the result.
        if (data == null){
            return null;
        }
        if (data.length < 1) {
            return null;
        }
        SFReaderResponsePacket packet = null;
        // Java bytes are signed, so a first byte of 0x80 or above becomes negative and matches no
        // case.
        int cmdType = (int)data[0];

        switch (cmdType){
            case 2:{
                packet = parseLogGetSendStartResponsePacket(cmdType,data);
                break;
            }
            case 37:{
                packet = parseMemGetResponsePacket(cmdType,data);
                break;
            }
            case 3:{
                packet = parseLogGetSendDataResponsePacket(cmdType,data);
                break;
            }
            case 4:{
                packet = parseLogGetSendEndResponsePacket(cmdType);
                break;
            }
            case 31:{
                packet = parseAudioGetSendStartResponsePacket(cmdType,data);
                break;
            }
            case 15:{
                packet = parseFinishResponsePacket(cmdType);
                break;
            }

        }
        // Still null when cmdType matched no case.
        return packet;
    }
}
