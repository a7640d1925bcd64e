package com.tormeria.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * PCM 转 WAV：录音 PCM 为 16kHz、单声道、16 位
 */
public class PcmUtils {
    public static final int SAMPLE_RATE = 16000;
    public static final int CHANNELS = 1;
    public static final int BITS_PER_SAMPLE = 16;

    /** 加上 44 字节 WAV 头写到 wavPath；成功返回 true */
    public static boolean pcmToWav(String pcmPath, String wavPath) {
        File pcm = new File(pcmPath);
        if (!pcm.isFile()) return false;
        File wav = new File(wavPath);
        File parent = wav.getParentFile();
        if (parent != null) parent.mkdirs();
        try (InputStream in = new FileInputStream(pcm); OutputStream out = new FileOutputStream(wav)) {
            out.write(wavHeader(pcm.length(), SAMPLE_RATE, CHANNELS, BITS_PER_SAMPLE));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    static byte[] wavHeader(long pcmLength, int sampleRate, int channels, int bits) {
        long byteRate = (long) sampleRate * channels * bits / 8;
        long riffLength = pcmLength + 36;
        byte[] h = new byte[44];
        h[0] = 'R'; h[1] = 'I'; h[2] = 'F'; h[3] = 'F';
        putInt(h, 4, riffLength);
        h[8] = 'W'; h[9] = 'A'; h[10] = 'V'; h[11] = 'E';
        h[12] = 'f'; h[13] = 'm'; h[14] = 't'; h[15] = ' ';
        putInt(h, 16, 16);
        h[20] = 1; h[21] = 0;
        h[22] = (byte) channels; h[23] = 0;
        putInt(h, 24, sampleRate);
        putInt(h, 28, byteRate);
        h[32] = (byte) (channels * bits / 8); h[33] = 0;
        h[34] = (byte) bits; h[35] = 0;
        h[36] = 'd'; h[37] = 'a'; h[38] = 't'; h[39] = 'a';
        putInt(h, 40, pcmLength);
        return h;
    }

    private static void putInt(byte[] h, int offset, long value) {
        h[offset] = (byte) value;
        h[offset + 1] = (byte) (value >> 8);
        h[offset + 2] = (byte) (value >> 16);
        h[offset + 3] = (byte) (value >> 24);
    }
}
