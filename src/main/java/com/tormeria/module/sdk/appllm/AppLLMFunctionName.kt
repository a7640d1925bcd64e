package com.tormeria.module.sdk.appllm

/**
 * APP LLM 功能名称常量定义
 */
object AppLLMFunctionName {
    /**
     * 设备控制功能名称
     */
    const val DEVICE_CONTROL = "device_control"

    /**
     * 拍照或录像功能名称
     */
    const val TAKE_PHOTO_OR_VIDEO = "take_photo_or_video"

    /**
     * 提醒功能名称
     */
    const val REMINDER = "reminder"

    /**
     * 播放音乐功能名称
     */
    const val PLAY_MUSIC = "play_music"

    /**
     * 视觉问答功能名称
     */
    const val GET_VISUAL_QA = "get_visual_QA"

    /**
     * 开始导航功能名称
     */
    const val START_NAVIGATION = "start_navigation"

    /**
     * 处理通讯操作功能名称
     */
    const val HANDLE_COMMUNICATION_OPERATIONS = "handle_communication_operations"

    /**
     * 告别功能名称
     */
    const val SAY_GOODBYE = "say_goodbye"
}
