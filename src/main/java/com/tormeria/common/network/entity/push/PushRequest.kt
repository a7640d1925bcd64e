package com.tormeria.common.network.entity.push

/**
 * Groups the push request bodies as nested data classes. Only language and softVersion may be
 * null, and they default to null; every other field must be given when an instance is built.
 */
object PushRequest {
    /**
     * 1.推送注册通知后台
     */
    data class PushRegister(
        var deviceType: Int, //终端设备类型
        var regId: String, //设备注册id
        var userId: String, //终端用户id
        var deviceSn: String, // 设备唯一码
        var deviceInfo: String // 设备信息
    )

    /** 2.推送注册通知后台（带版本和语言）
     * 注册推送信息（包括设备信息、软件版本和语言）
     */
    data class PushRegisterWithVersionAndLanguage(
        var deviceType: Int, //终端设备类型
        var regId: String, //设备注册id
        var userId: String, //终端用户id
        var deviceSn: String, // 设备唯一码
        var deviceInfo: String, // 设备信息
        var language: String? = null, //用户选择的当前语言
        var softVersion: String? = null, //软件版本
    )

    /**
     * 3.获取消息列表
     */
    data class PushGetMessageList(
        var userId: String,
        var pageSize: Int,
        var pageNum: Int,
    )

    /**
     * 4.消息已读状态回调
     */
    data class PushReadCallback(
        var deviceType: Int, //终端设备类型
        var regId: String, //注册id
        var userId: String,//用户id
        var msgId: String
    )
}
