package com.tormeria.common.utils;

import java.io.File;

/**
 * 录音文件时长
 */
public class AudioUtil {

    /** PCM 录音（16kHz、单声道、16 位）时长，单位秒；路径为空或文件不存在为 0 */
    public static double getRecordPcmDuration(String filePath) {
        if (filePath == null || filePath.isEmpty()) return 0;
        File file = new File(filePath);
        if (!file.isFile()) return 0;
        double bytesPerSecond = PcmUtils.SAMPLE_RATE * PcmUtils.CHANNELS * PcmUtils.BITS_PER_SAMPLE / 8.0;
        return file.length() / bytesPerSecond;
    }
}
