package com.tormeria.commponent.module.device;

import java.util.List;

/**
 * Parses one complete frame received from a device. bytes is the raw frame and datas holds the
 * same bytes as unsigned values (0..255).
 */
public interface BleOrderAnalyzer {

    void analyzeOrder(String mac, byte[] bytes, List<Integer> datas);
}
