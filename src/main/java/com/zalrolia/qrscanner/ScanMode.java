package com.zalrolia.qrscanner;

/**
 * <p>
 * 二维码扫描的模式
 */
enum ScanMode {
    QR,//二维码模式
    /**
     * The only mode besides QR; this enum declares no other values.
     */
    IMAGE
}
