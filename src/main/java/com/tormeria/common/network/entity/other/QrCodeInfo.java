package com.tormeria.common.network.entity.other;

/**
 * 二维码内容：type 1 为富文本内容，其他为链接
 */
public class QrCodeInfo {
    public int type;
    public String title;
    public String content;
}
