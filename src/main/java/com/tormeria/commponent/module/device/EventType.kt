/*
 * Lists the kinds of device event: scanning and connection state, settings, battery and volume,
 * file and dial transfers, navigation, camera, data streams, glasses, headset and network OTA. The
 * entries carry no data and only label events. ordinal and compareTo follow declaration order, so
 * inserting an entry in the middle shifts the ordinal of every entry after it.
 */
package com.tormeria.commponent.module.device

enum class EventType {
    /**
     * 设备扫描
     */
    TYPE_DEVICE_SCAN,

    /**
     * 设备状态
     */
    TYPE_DEVICE_STATE,

    /**
     * 设置数据
     */
    TYPE_SICHE_SETTING_CHANGE,

    /**
     * 日志
     */
    TYPE_SICHE_LOG,

    /**
     * 电池
     */
    TYPE_DEVICE_BATTERY,

    /**
     * 音量
     */
    TYPE_DEVICE_VOLUME,

    /**
     * 拍照
     */
    TYPE_DEVICE_TAKE,

    /**
     * 设置二维码
     */
    TYPE_DEVICE_SET_QR,

    /**
     * 数据传输
     */
    TYPE_DEVICE_WRITE,

    /**
     * 设置MTU
     */
    TYPE_DEVICE_MTU,

    /**
     * 数据传输
     */
    TYPE_DEVICE_DIAL_TRANSFER,

    /**
     * 数据传输
     */
    TYPE_DEVICE_ALBUM_DIAL_TRANSFER,


    /**
     * 导航
     */
    TYPE_DEVICE_MAP_NAVI_STATUS,

    /**
     * 停止导航
     */
    TYPE_DEVICE_MAP_NAVI_END,

    /**
     * 可用内存
     */
    TYPE_AVAILABLE_MEMORY,

    //收到对应包名消息
    TYPE_APP_PACKAGE_NAME,

    /**
     * 同步结束消息
     */
    TYPE_SYNC_OVER,

    /**
     * 获取手机本地歌曲数量
     */
    TYPE_LOCAL_MUSIC_LIST,

    /**
     * 监听手表过来的定时拍照通知
     */
    TYPE_WATCH_SHAKE_PHOTO, TYPE_WATCH_SWITCH_CAMERA,

    /**
     * 上传录音操作文件
     */
    TYPE_RECORDING_OPERATE,
    TYPE_DEVICE_GALLERY,
    TYPE_RECEIVE_FILE,

    /**
     * 通讯录
     */
    TYPE_RECEIVE_STREAM_START,
    /**
     * A received stream is reported in four separate stages, each its own entry: start, data, end
     * and failure.
     */
    TYPE_RECEIVE_STREAM, TYPE_RECEIVE_STREAM_END, TYPE_RECEIVE_STREAM_FAIL,

    /**
     *收到通话控制
     */
    TYPE_RECEIVE_OPT,

    /**
     * 数据传输
     */
    TYPE_DEVICE_SPORT,

    /**
     * 配对
     */
    TYPE_PAIR_AUDIO,

    TYPE_SINGLE_DATA, TYPE_EQ_MODE, TYPE_PUSH_RESP, TYPE_DEVICE_BARRAGE_TRANSFER,

    TYPE_VIDEO_PIXEL_SIZE, TYPE_RECEIVE_LOG, TYPE_TRANSFER_PICTURE_INFO,

    TYPE_DEVICE_THUMB,

    /**
     * 控制设备开关
     */
    TYPE_DEVICE_SWITCH,
    TYPE_STOP_STREAM_TEXT,

    /**
     * 蓝牙是否连接
     */
    BT_CONNECT_STATE,

    /**
     * 蓝牙小助手功能
     */
    TYPE_BLUETOOTH_ASSISTANT_KEY,


    /**
     * 获取手机率属性
     */
    TYPE_NETWORK_SHARE_SWITCH,

    TYPE_WRITE_NOISE,
    TYPE_AI_LANGUAGE,
    TYPE_GLASSES_DATA_UPDATE,
    TYPE_GLASSES_WIFI_STATE, TYPE_GLASSES_SET_WIFI_RESULT, TYPE_GLASSES_HOTSPOT_OPEN, TYPE_GLASSES_MUSIC_STATE,

    /**
     * Each entry on the lines around here is a separate constant, even where several are grouped
     * on one line without their own KDoc.
     */
    TYPE_DEVICE_SCHEDULE,

    /**
     * 网络ota进度
     */
    TYPE_NET_FTP_OTA_RESULT,
    /**
     * The network OTA flow uses four entries for result, progress, end result and confirmation, so
     * listeners can tell the stages apart.
     */
    TYPE_NET_FTP_OTA_PROGRESS,
    TYPE_NET_FTP_OTA_END_RESULT,
    TYPE_NET_FTP_OTA_CONFIRM,

    TYPE_WECHAT_REPLY,
    TYPE_HEADSET_ANC_MODE,
    TYPE_GLASSES_GUIDE_KEY,
    TYPE_GLASSES_SCAN_WIFI,
    TYPE_DEVICE_WEAR,
    TYPE_DEVICE_WEAR_SWITCH,
    TYPE_DEVICE_TOUCH_SWITCH,
    TYPE_DEVICE_BT_STATUS,
    TYPE_DEVICE_SCAN_AND_CONNECT,
    TYPE_GLASSES_OPEN_WIFI_P2P,
    TYPE_WATCH_BLE_REQUEST // 打开手表ble

    /**
     * 连接状态
     */
    ,
    TYPE_CONNECT_STATE,

    /**
     * 眼镜电话记录
     */
    TYPE_GLASSES_CALL_RECORD,

    /**
     * 通知眼镜录音
     */
    TYPE_AUDIO_RECORD,

    /**
     * 设置睡眠声音bgm
     */
    TYPE_SLEEP_SOUND_MUSIC,

    /**
     * 设置自动关机
     */
    AUTO_SHUTDOWN_DURATION,


}
