/*
 * Byte and string helpers for preparing device orders. A long order is split into packets. The
 * first packet is the order's leading bytes, copied unchanged. Every later packet starts with a
 * one-byte sequence index followed by the next slice of data, so each full packet is the same size
 * as the first. addBytes joins each index to its slice, and bytesToArrayList lets the head byte be
 * compared as an unsigned value; keepDigital and string2Int turn a string of digits and plus signs
 * into a packed int.
 */
package com.tormeria.module.ble;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Desc  指令处理工具类
 */
public class OrderUtil {

    /**
     * byte数据合并
     */
    public static byte[] addBytes(byte[] data1, byte[] data2) {

        // Returns data1 itself, not a copy, when there is nothing to append; data1 must be
        // non-null whenever data2 has bytes.
        if (data2 == null || data2.length == 0) return data1;

        byte[] data3 = new byte[data1.length + data2.length];
        System.arraycopy(data1, 0, data3, 0, data1.length);
        System.arraycopy(data2, 0, data3, data1.length, data2.length);
        return data3;
    }

    public static List<Integer> bytesToArrayList(byte[] bytes) {
        List<Integer> byteList = new ArrayList<>();
        for (int i = 0; i < bytes.length; i++) {
            // Masking gives the unsigned value 0 to 255, so a byte such as 0xAB compares equal to
            // the int literal 0xab in handleMessageBytes.
            byteList.add(bytes[i] & 0xFF);
        }
        return byteList;
    }

    public static byte[] handleMessageBytes(byte[] order) {
        List<Integer> byteList = bytesToArrayList(order);
        // An empty order throws here, since get(0) needs at least one element.
        int head = byteList.get(0);
        // Only orders whose first byte is one of these three heads are split; all others, and any
        // of 20 bytes or fewer, are returned as the same array.
        if (head == 0xab || head == 0xea || head == 0xc4) {
            if (order.length > 20) {
                byte[] byte1 = new byte[20];
                System.arraycopy(order, 0, byte1, 0, 20);
                byte[] byte2 = new byte[order.length - 20];
                System.arraycopy(order, 20, byte2, 0, order.length - 20);
                ArrayList<byte[]> data = new ArrayList<>();
                // Example: a 50-byte order leaves 30 bytes after the first packet, giving num 1
                // full 19-byte slice and remainder 11.
                int remainder = byte2.length % 19;
                int num = byte2.length / 19;
                for (int i = 0; i < (num + 1); i++) {
                    byte[] tempByte = new byte[19];
                    byte[] byte3 = new byte[remainder];
                    if (i < num) {
                        System.arraycopy(byte2, i * 19, tempByte, 0, 19);
                        data.add(tempByte);
                    } else {
                        // The last pass copies the leftover bytes; when remainder is 0 this slice
                        // is empty.
                        System.arraycopy(byte2, i * 19, byte3, 0, remainder);
                        data.add(byte3);
                    }
                }
                ArrayList<byte[]> new_data = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    // The index is the low 8 bits of the slice number, prepended so that a full
                    // 19-byte slice becomes a 20-byte packet.
                    byte small = (byte) i;
                    byte[] tempByte = new byte[1];
                    tempByte[0] = small;
                    new_data.add(addBytes(tempByte, data.get(i)));
                }
                // Continuing the example, the size is 20 + 20 + 12 = 52, the 50 data bytes plus
                // two index bytes; a zero remainder adds nothing for a final packet.
                byte[] all_data = new byte[20 + num * 20 + (remainder == 0 ? 0 : remainder + 1)];
                System.arraycopy(byte1, 0, all_data, 0, 20);
                for (int i = 0; i < new_data.size(); i++) {
                    // An empty final slice holds only its index byte, so it is skipped and never
                    // written.
                    if (new_data.get(i).length < 2) {
                        continue;
                    }
                    if (i < new_data.size() - 1) {
                        System.arraycopy(new_data.get(i), 0, all_data, (i + 1) * 20, 20);
                    } else {
                        // Only the last packet is short, holding its index plus remainder bytes.
                        System.arraycopy(new_data.get(i), 0, all_data, (i + 1) * 20, remainder +1);
                    }
                }
                return all_data;
            } else {
                return order;
            }
        } else {
            return order;
        }
    }
    public static String keepDigital(String s) {
        StringBuilder res = new StringBuilder();
        // 预编译正则表达式
        Pattern p = Pattern.compile("[+\\d]");
        // Keeps each ASCII digit and plus sign in order and drops everything else, so "a1+2b"
        // becomes "1+2".
        Matcher m = p.matcher(s);
        // 依次查找匹配的字符
        while(m.find()){
            res.append(m.group());
        }
        return res.toString();
    }
    /**
     * Splits like the head-checked version, with maxSize in place of 20 and no head check. The
     * first packet has maxSize bytes, and each later one has an index byte plus maxSize-1 data
     * bytes. maxSize must be at least 2, because maxSize-1 is used as a divisor.
     */
    public static byte[] handleMessageBytes(byte[] order,int  maxSize) {
        if (order.length > maxSize) {
            byte[] byte1 = new byte[maxSize];
            System.arraycopy(order, 0, byte1, 0, maxSize);
            byte[] byte2 = new byte[order.length - maxSize];
            System.arraycopy(order, maxSize, byte2, 0, order.length - maxSize);
            ArrayList<byte[]> data = new ArrayList<>();
            int remainder = byte2.length % (maxSize-1);
            int num = byte2.length / (maxSize-1);
            for (int i = 0; i < (num + 1); i++) {
                byte[] tempByte = new byte[maxSize-1];
                byte[] byte3 = new byte[remainder];
                if (i < num) {
                    System.arraycopy(byte2, i * (maxSize-1), tempByte, 0, (maxSize-1));
                    data.add(tempByte);
                } else {
                    System.arraycopy(byte2, i * (maxSize-1), byte3, 0, remainder);
                    data.add(byte3);
                }
            }
            ArrayList<byte[]> new_data = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                byte small = (byte) i;
                byte[] tempByte = new byte[1];
                tempByte[0] = small;
                new_data.add(addBytes(tempByte, data.get(i)));
            }
            // Example with maxSize 10 and a 25-byte order: 15 bytes follow the first packet, so
            // num is 1 and remainder is 6, and the result holds 10 + 10 + 7 = 27 bytes.
            byte[] all_data = new byte[maxSize + num * maxSize + (remainder == 0 ? 0 : remainder + 1)];
            System.arraycopy(byte1, 0, all_data, 0, maxSize);
            for (int i = 0; i < new_data.size(); i++) {
                if (new_data.get(i).length < 2) {
                    continue;
                }
                if (i < new_data.size() - 1) {
                    System.arraycopy(new_data.get(i), 0, all_data, (i + 1) * maxSize, maxSize);
                } else {
                    System.arraycopy(new_data.get(i), 0, all_data, (i + 1) * maxSize, remainder + 1);
                }
            }
            return all_data;
        } else {
            return order;
        }
    }

    /**
     * Packs each character into 4 bits with the first character lowest, and '+' counts as 10. For
     * example, "12" gives 1 + (2 << 4) = 33 and "+3" gives 10 + 48 = 58. An empty string gives 0,
     * and any character other than a digit or '+' throws NumberFormatException.
     */
    public static int  string2Int(String digits) {
        int  result = 0;
        int  N = digits.length(); // string length is num digits
        for (int i = 0; i < N; i++){
            String index = digits.substring(i,i+1);
            if (index.equals("+")){
                index = "10";
            }
            int a =Integer.parseInt(index);
            a <<= i*4;
            result +=a;
        }
        return result;
    }
}
