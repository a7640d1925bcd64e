/*
 * Builds the byte frames sent to the glasses as BleOrderModel commands, each paired with a label
 * naming the command. Every frame starts 0xEA 0x00, then a length byte, then 0x00, a group byte
 * (0x33, 0x34 or 0x37), a sub-command and any payload. The length byte always equals the count of
 * bytes from index 3 to the end, so changing a payload means changing that byte too. Several
 * settings come as query and set pairs that share a sub-command and differ in the byte after it.
 * The object holds no state, so the builders can be called in any order.
 */
package com.tormeria.module.glasses.order

import com.tormeria.commponent.module.ble.BleOrderModel

object GlassesOrder {
    /**
     * 发送录音最大时长
     * @param maxTime 秒
     */
    fun sendAudioMaxTime(maxTime: Int): BleOrderModel {
        // The time is sent as two bytes, high then low: 300 seconds gives 300 / 256 = 1 and 300 %
        // 256 = 44, so the frame ends 0x01 0x2C. Values above 65535 do not fit in these two bytes.
        val bytes = byteArrayOf(
            0xEA.toByte(),
            0x00,
            0x06,
            0x00,
            0x34,
            0x01,
            0x01,
            (maxTime / 256).toByte(),
            (maxTime % 256).toByte(),
        )
        return BleOrderModel("发送录音最大时长", bytes)
    }

    /**
     * 发送视频录屏最大时长
     * @param maxTime 秒
     */
    fun sendVideoMaxTime(maxTime: Int): BleOrderModel {
        // Same frame as sendAudioMaxTime except the byte before the time, 0x00 here and 0x01
        // there, which is what separates the screen-recording limit from the audio limit.
        val bytes = byteArrayOf(
            0xEA.toByte(),
            0x00,
            0x06,
            0x00,
            0x34,
            0x01,
            0x00,
            (maxTime / 256).toByte(),
            (maxTime % 256).toByte(),
        )
        return BleOrderModel("发送录屏最大时长", bytes)
    }

    /**
     * 发送WiFi扫描状态
     * @param isOpen true:开启wifi扫描 false:关闭wifi扫描
     */
    fun switchWifiScan(isOpen: Boolean): BleOrderModel {
        // Opening and closing use different sub-commands: opening sends 0x09 with one 0x00 payload
        // byte, so the length is 0x04, while closing sends 0x0C with no payload, so the length is
        // 0x03.
        val bytes = if(isOpen)  byteArrayOf(
            0xEA.toByte(),
            0x00,
            0x04,
            0x00,
            0x33,
            0x09,
            0x00,

        ) else byteArrayOf(
            0xEA.toByte(),
            0x00,
            0x03,
            0x00,
           0x33,
            0x0C,

            )

        return BleOrderModel("发送${if(isOpen) "开启" else "关闭"}WIFI扫描", bytes)
    }

    /**
     * 发送图片方向
     * @param direction 0:摄像头正常。1:旋转180°。2:左右翻转。3:上下翻转。
     */
    fun switchDirection(direction: Int): BleOrderModel {
        // The direction goes out as one raw byte with no range check; the doc above lists 0 to 3.
        val bytes = byteArrayOf(
            0xEA.toByte(),
            0x00,
            0x04,
            0x00,
            0x34,
            0x09,
            direction.toByte(),
        )
        return BleOrderModel("设置眼镜录像图像方向", bytes)
    }

    /**
     * WIFI 回连
     */
    fun sendWifiReconnect(): BleOrderModel {
        // No payload, so the length byte is 0x03: the 0x00, the group byte and the sub-command.
        val bytes = byteArrayOf(
            0xEA.toByte(),
            0x00,
            0x03,
            0x00,
            0x33,
            0x0b
        )
        return BleOrderModel("发送设备wifi 回连", bytes)
    }

    /**
     * 同步文件数量
     * @param type 0:同步录屏文件  1:同步录音文件
     */
    fun syncFileCount(type: Int): BleOrderModel {
        // The type byte is passed through unchecked, and the label below includes it so logs show
        // which file kind was requested.
        val bytes = byteArrayOf(
            0xEA.toByte(),
            0x00,
            0x04,
            0x00,
            0x34,
            0x05,
            type.toByte(),
        )
        return BleOrderModel("同步文件数量 $type", bytes)
    }

    /**
     * 发送音量
     * @param volume 音量档位
     */
    fun sendVolume(volume: Int): BleOrderModel {
        val bytes = byteArrayOf(
            0xEA.toByte(),
            0x00,
            0x04,
            0x00,
            0x34,
            0x03,
            volume.toByte(),
        )
        return BleOrderModel("音量设置", bytes)
    }

    /**
     * 获取佩戴开关状态
     */
    fun queryWearSwitch(): BleOrderModel {
        // Query form of sub-command 0x0A: the 0x00 after it asks for the current state, while
        // setWearSwitch sends 0x01 and then the new value, which is why its length byte is one
        // higher.
        val bytes = byteArrayOf(
            0xEA.toByte(),
            0x00,
            0x04,
            0x00,
            0x34,
            0x0A,
            0x00,
        )
        return BleOrderModel("请求佩戴状态开关", bytes)
    }

    /**
     *  佩戴状态开关设置
     *  @param isOpen
     *  true: 开启佩戴功能
     *  false: 关闭佩戴功能
     */
    fun setWearSwitch(isOpen: Boolean): BleOrderModel {
        val bytes = byteArrayOf(
            0xEA.toByte(),
            0x00,
            0x05,
            0x00,
            0x34,
            0x0A,
            0x01,
            if (isOpen) 0x01 else 0x00,
        )
        return BleOrderModel("发送佩戴状态开关", bytes)
    }

    /**
     * 获取触摸开关状态
     */
    fun getTouchSwitchStatus(): BleOrderModel {
        // Same layout as queryWearSwitch, on sub-command 0x0C; the device answers 0x34 0x0C.
        val bytes = byteArrayOf(
            0xEA.toByte(),
            0x00,
            0x04,
            0x00,
            0x34,
            0x0C,
            0x00,
        )
        return BleOrderModel("请求触摸开关状态", bytes)
    }

    /**
     *  触摸开关设置
     *  @param isOpen
     *  true: 开启触摸功能
     *  false: 关闭触摸功能
     */
    fun setTouchSwitch(isOpen: Boolean): BleOrderModel {
        // Set form of sub-command 0x0C, the counterpart of getTouchSwitchStatus: 0x01 marks a
        // write and the last byte carries the new state.
        val bytes = byteArrayOf(
            0xEA.toByte(),
            0x00,
            0x05,
            0x00,
            0x34,
            0x0C,
            0x01,
            if (isOpen) 0x01 else 0x00,
        )
        return BleOrderModel("发送触摸开关", bytes)
    }

    /**
     * 语音唤醒启动与关闭
     *
     * @param isOpen true: 开启语音唤醒 false: 关闭语音唤醒
     */
    fun switchWakeup(isOpen: Boolean): BleOrderModel {
        // Unlike the wear and touch switches, sub-command 0x04 has no query or set marker; the on
        // or off byte follows directly, giving length 0x04.
        val bytes = byteArrayOf(
            0xEA.toByte(),
            0x00,
            0x04,
            0x00,
            0x34,
            0x04,
            // 一字节 开关：0x01-开，0x00-关
            if (isOpen) 0x01 else 0x00,
        )
        return BleOrderModel(if (isOpen) "开启语音唤醒" else "关闭语音唤醒", bytes)
    }

    /**
     * 按键设置
     * @param keyId 按键
     * @param updateType 触摸类型
     * @param click 单击动作
     * @param dClick 双击
     * @param tClick 三击
     * @param l2Click 二级
     * @param l3Click 三级
     * @param l4Click 四级
     * @param l5Click 五级
     */
    fun sendKeyDefine(
        keyId: Int,
        updateType: Int,
        click: Int,
        dClick: Int,
        tClick: Int,
        l2Click: Int,
        l3Click: Int,
        l4Click: Int,
        l5Click: Int,
    ) = BleOrderModel(
        "设置按键定义",
        byteArrayOf(
            0xEA.toByte(),
            0x00,
            0x0C,
            0x00,
            0x34,
            0x02,
            keyId.toByte(),
            updateType.toByte(),
            click.toByte(),
            dClick.toByte(),
            tClick.toByte(),
            l2Click.toByte(),
            l3Click.toByte(),
            l4Click.toByte(),
            l5Click.toByte()
        )
    )

    /**
     * 获取或设置自动开机
     * @param mode 0: 获取 其他: 设置
     * @param minute 自动开机时间 单位：分钟
     */
    fun setAutoShutdown(
        mode: Int,
        minute: Int
    ): BleOrderModel {
        // mode is the first payload byte, where the doc above treats 0 as a read and any other
        // value as a write; minute is a single byte, so only its low eight bits are sent, for
        // example 300 arrives as 44.
        val bytes = byteArrayOf(
            0xEA.toByte(),
            0x00,
            0x05,
            0x00,
            0x34,
            0x10,
            mode.toByte(),
            minute.toByte()
        )

        return BleOrderModel("${if (mode == 0) "获取" else "设置"}自动开机", bytes)
    }

    /**
     * 音乐
     * @param operation 0:下载，1:删除
     * @param status  0:开始，1:结束
     */
    fun sendMusic(operation: Int, status: Int): BleOrderModel {
        val bytes = byteArrayOf(
            0xEA.toByte(),
            0x00,
            0x05,
            0x00,
            0x34,
            0x08,
            operation.toByte(),
            status.toByte()
        )
        // operation and status each become one byte; the label only tells 0 apart from other
        // values, so a value of 2 is labelled the same way as 1.
        var opcStr = if (operation == 0) "下载" else "删除"
        val modeStr = if (status == 0) "开始" else "结束"
        return BleOrderModel("发送$opcStr $modeStr", bytes)
    }

    /**
     * 检测导航可用结果
     */
    fun sendNavResult(result: Int): BleOrderModel {
        val bytes = byteArrayOf(
            0xEA.toByte(),
            0x00,
            0x04,
            0x00,
            0x34,
            0x06,
            result.toByte()
        )
        return BleOrderModel("发送导航结果", bytes)
    }

    /**
     * 霍尔开关状态
     */
    fun setHallSwitch(isOpen: Boolean): BleOrderModel{
        // The mode is encoded as 1 for true and 0 for false under sub-command 0x0F.
        val bytes = byteArrayOf(
            0xEA.toByte(),
            0x00,
            0x04,
            0x00,
            0x34,
            0x0F,
            (if (isOpen) 1 else 0).toByte()
        )
        return BleOrderModel("设置霍尔开关工作模式", bytes)
    }
    /**
     * 启动引导
     */
    fun sendGuideMode(isOpen: Boolean): BleOrderModel{
        // Only this command uses group 0x37; the payload is 1 to start and 0 to stop the guide
        // mode.
        val bytes = byteArrayOf(
            0xEA.toByte(),
            0x00,
            0x04,
            0x00,
            0x37,
            0x01,
            (if (isOpen) 1 else 0).toByte()
        )
        return BleOrderModel("发送" + (if(isOpen) "开启" else "关闭") + "引导模式", bytes)
    }
}
