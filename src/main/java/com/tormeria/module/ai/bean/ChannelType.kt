package com.tormeria.module.ai.bean

/**
 * Maps each device channel to a string code, "1" through "6", and a label.
 */
enum class ChannelType(val code: String, val description: String) {
    APP("1", "App"),
    HEADSET("2", "耳机"),
    GLASSES("3", "眼镜"),
    SOUND("4", "音响"),
    WATCH("5", "中科手表"),
    WATCH_4G("6", "4G手表");


}
