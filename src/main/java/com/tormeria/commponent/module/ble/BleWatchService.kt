package com.tormeria.commponent.module.ble

import com.alibaba.android.arouter.facade.template.IProvider
import com.tormeria.common.location.LocationBean
import com.tormeria.common.network.entity.weather.WeatherAllInfo
import com.tormeria.commponent.module.health.MenstrualBean
import com.tormeria.commponent.module.sport.SportCacheData

/**
 * Builds the frames for watch and glasses commands (route /ble/watch/api). Each builder only
 * returns the BleOrderModel(s); sending them is left to the device service.
 */
interface BleWatchService : IProvider {

    /**设置各个功能开关 */
    fun reminderSwitch(controlStr: String, otherStr: String): BleOrderModel

    /**清除数据 */
    fun setClearData(): BleOrderModel

    /**设置手环恢复出厂设置 */
    fun setResetBand(): BleOrderModel

    /**设置性别 身高 体重 */
    fun sendUserInfo(
        unit: Int,
        temperatureUnit: Int,
        birthday: Long,
        height: Int,
        weight: Float,
        goalNum: Int,
        gender: Int,
        energyUnit: Int
    ): BleOrderModel

    /**设置二维码 */
    fun setQr(qr: String, type: Int): BleOrderModel

    /**设置时间同步 */
    fun setTimeSync(): BleOrderModel

    /**同步时区 */
    fun setTimeZoneSync(): BleOrderModel

    /**同步城市 */
    fun sendCityName(cityName: String): BleOrderModel

    /**逐小时天气 */
    fun sendCityWeather(weatherAllInfo: WeatherAllInfo): BleOrderModel

    /**每日天气 */
    fun sendWeatherInfo(weatherAllInfo: WeatherAllInfo): BleOrderModel

    /**每日最高最低温度 */
    fun sendWeatherInfo2(weatherAllInfo: WeatherAllInfo): BleOrderModel

    /**设置闹钟状态 */
    fun setAlertClock(
        id: Int,
        status: Int,
        hour: Int,
        minute: Int,
        repeat: Int,
        remindFlags: Int
    ): BleOrderModel

    /**设置久坐提醒 */
    fun setSedentaryWarn(
        otherStr: String,
        controlStr: String,
        control: Int,
        startHour: Int,
        startMinute: Int,
        endHour: Int,
        endMinute: Int,
        interval: Int
    ): Array<BleOrderModel>

    /**设置勿扰 */
    fun setDisturbanceModel(
        isOpen: Int,
        startHour: Int,
        startMinute: Int,
        endHour: Int,
        endMinute: Int
    ): BleOrderModel

    /**设置心率预警 */
    fun setHrEarlyWarning(
        aerobicFitness: Int,
        maxhrthresholdOne: Int,
        restingheartrate: Int,
        minhrthreshold: Int,
        maxhrthresholdTwo: Int,
        sleepheartrate: Int,
        minhrthresholdTwo: Int,
        maxhrthresholdThree: Int
    ): BleOrderModel

    /**设置语言 */
    fun setSetLanguageSettings(language: Int): BleOrderModel

    /**设置中英文切换 */
    fun setBandLanguage(language: Int): BleOrderModel

    /**发送表盘序号 */
    fun sendDialData(bytes: ByteArray): BleOrderModel

    fun sendDialReq(dataLength: Int, req: Int, crc: Int, status: Int, fileSize: Int): BleOrderModel

    /**找手环 */
    fun findBand(): BleOrderModel

    /**获取音频蓝牙mac */
    fun getAudioBleMac(): BleOrderModel

    /**发送权限状态 */
    fun sendRecordPermission(type: Int, state: Int): BleOrderModel

    /**删除wifi */
    fun deleteWiFi(ssid: String, pwd: String?): BleOrderModel

    /**获取wifi连接状态 */
    fun getWifiState(): BleOrderModel

    /**发送天气开关 */
    fun sendWeatherSwitch(isOpen: Boolean): BleOrderModel

    /**发送app是否在前台 */
    fun sendIsForeground(): BleOrderModel

    /**发送友杰算法密钥 */
    fun sendYouJieKey(type: Int, key: String): BleOrderModel

    /**发送睡眠算法密钥 */
    fun sendSleepKey(key: String): BleOrderModel

    fun sendSwitchResponse(status: Int): BleOrderModel

    fun sendSportStatus(status: DeviceSportStatus, sportType: Int): BleOrderModel

    fun sendSportData(sportData: SportCacheData): BleOrderModel

    /**设置运动设置 */
    fun setPhysicalTraining(
        autoPauseResume: Int,
        startPrompt: Int,
        stopPrompt: Int,
        keyPauseResume: Int
    ): BleOrderModel

    /**发送运动检查运动持续时间 */
    fun exerciseDuration(data: Int): BleOrderModel

    /**发送活动次数提醒设置 */
    fun numberOfActivities(times: Int): BleOrderModel

    /**发送饮水提醒 */
    fun setDrinkWater(
        otherStr: String,
        controlStr: String,
        control: Int,
        startHour: Int,
        startMin: Int,
        endHour: Int,
        endMin: Int,
        interval: Int
    ): Array<BleOrderModel>

    /**发送心率、远眺提醒 */
    fun heartReminder(
        otherStr: String,
        controlStr: String,
        type: Int,
        num: Int
    ): Array<BleOrderModel>

    /**发送运动提醒 */
    fun setRemind(
        otherStr: String,
        controlStr: String,
        type: Int,
        index: Int,
        control: Int,
        hour: Int,
        min: Int,
        other: Int
    ): Array<BleOrderModel>

    /**蓝牙连接请求类型 */
    fun sendConnectRequestType(connectType: Int, deviceModel: String): BleOrderModel

    /**单次与实时测量 */
    fun setOnceOrRealTimeMeasure(status: Int, control: Int): BleOrderModel

    /**运动互联断连状态 */
    fun checkSportDisConnectStatus(): BleOrderModel

    /**同步蓝牙电话号码 */
    fun sendContactPhone(id: Int, phone: String, type: Int): BleOrderModel

    /**同步蓝牙联系人姓名 */
    fun sendContactName(id: Int, name: String?, type: Int): BleOrderModel

    /**信息推送 */
    fun mesNotifyPush(iconPrompt: Int, notifyDisplay: Int, hideNotifyDetail: Int): BleOrderModel

    /**来电接听状态 */
    fun sendCallStatus(status: Int): BleOrderModel

    /**获取屏幕尺寸 */
    fun getScreen(): BleOrderModel

    /**发送地图模式 */
    fun sendMapMode(mode: Int): BleOrderModel

    /**发送地图导航方向 */
    fun sendMapNaviDirection(direction: Int): BleOrderModel

    /**经期信息同步 */
    fun sendMenstrualInfo(list: List<MenstrualBean>, crc: Int): BleOrderModel

    fun sendMapNaviData(direction: Int, destination: String): BleOrderModel

    fun sendMapNaviStatus(naviType: Int, status: Int, destination: String): BleOrderModel

    fun requestDeviceLicense(): BleOrderModel

    fun requestDevicePowerConsumption(): BleOrderModel

    fun requestDeviceOtaResult(): BleOrderModel

    fun requestDeviceCollapseData(): BleOrderModel

    fun requestDeviceCpuUsed(): BleOrderModel

    fun getDeviceFN(): BleOrderModel

    fun getDeviceLog(): BleOrderModel

    fun sendProjectMessageNotification(content: String, title: String): BleOrderModel

    fun bodyTempMeasure(control: Int): BleOrderModel

    fun checkDeviceNaviStatus(): BleOrderModel

    fun ftpOTAEnd(status: Int): BleOrderModel

    fun ftpOTAFileList(fileNames: List<String>, crc: Int): BleOrderModel

    fun ftpOTAProgress(
        percent: Int,
        totalSize: Int,
        sentSize: Int,
        fileCount: Int,
        fileIndex: Int,
        fileSize: Int,
        fileSendSize: Int
    ): BleOrderModel

    fun ftpOTAStart(version1: Int, version2: Int, size: Int): BleOrderModel

    fun getAvailableMemory(type: Int, type2: Int): BleOrderModel

    fun getBtStatus(): BleOrderModel

    fun getDevVideoInfo(): BleOrderModel

    fun getDeviceInfoData(): BleOrderModel

    fun getDeviceSN(): BleOrderModel

    fun getDeviceThumbInfo(): BleOrderModel

    fun getDeviceThumbResolution(type: Int): BleOrderModel

    fun getMtu(type: Int): BleOrderModel

    fun getNetworkShareState(state: Int): BleOrderModel

    fun getShortVideoLikeNumOrder(likes: Int): BleOrderModel

    fun getSicheLog(): BleOrderModel

    fun marketInstall(typeId: Int, data: Int, weChatPaySwitch: Int): BleOrderModel

    fun notDisturbMode(allDay: Int, sportDisturb: Int): BleOrderModel

    fun replyDeviceHeartBeat(): BleOrderModel

    fun sendAirPressureAndUV(weatherAllInfo: WeatherAllInfo): BleOrderModel

    fun sendAltitudeAndPressure(altitude: Int, weatherInfo: WeatherAllInfo): BleOrderModel

    fun sendAudioBle(open: Boolean): BleOrderModel

    fun sendAudioSearchSwitch(isOpen: Boolean): BleOrderModel

    fun sendBreathe(data: ByteArray): BleOrderModel

    fun sendBtReconnect(): BleOrderModel

    fun sendBtStatus(state: Int): BleOrderModel

    fun sendBulletState(state: Int, errorCode: Int): BleOrderModel

    fun sendCameraPhotoState(state: Int, error: Int, num: Int): BleOrderModel

    fun sendCameraPreviewState(isResume: Boolean): BleOrderModel

    fun sendContentPaste(): BleOrderModel

    fun sendDelPoint(type: Int): BleOrderModel

    fun sendEphemerisState(state: Int, errorCode: Int, isOffline: Boolean): BleOrderModel

    fun sendFileReceiveDataResp(blockNo: Int, responseCode: Int): BleOrderModel

    fun sendFileReceiveHeadResp(responseCode: Int): BleOrderModel

    fun sendFileTransData(data: ByteArray): BleOrderModel

    fun sendFileTransHead(data: ByteArray): BleOrderModel

    fun sendFriendAddressAndLocation(data: ByteArray, friendIndex: Int, type: Int): BleOrderModel

    fun sendFriendHealthData(data: ByteArray): BleOrderModel

    fun sendFriendImage(imageCrc: Int, packageSize: Long, friendIndex: Int): BleOrderModel

    fun sendFriendImageData(imageData: ByteArray, packageNo: Int): BleOrderModel

    fun sendFriendNameAndDate(
        friendIndex: Int,
        year: Int,
        month: Int,
        day: Int,
        hour: Int,
        min: Int,
        name: String
    ): BleOrderModel

    fun sendGlucose(data: ByteArray): BleOrderModel

    fun sendHeartSetting(enable: Int, intervalTime: Int): BleOrderModel

    fun sendLicense(data: String): BleOrderModel

    fun sendLocation(bean: LocationBean): BleOrderModel

    fun sendLocationStr(str: String): BleOrderModel

    fun sendMenstrualCheckData(index: Int, status: Int): BleOrderModel

    fun sendMetData(dataList: List<Int>): BleOrderModel

    fun sendNaviState(state: Int, error: Int, frame: Int): BleOrderModel

    fun sendNaviTransferOverState(state: Int): BleOrderModel

    fun sendNfcState(state: Int, errorCode: Int): BleOrderModel

    fun sendNucleicAcidCodeData(package_no: Int, data: ByteArray): BleOrderModel

    fun sendNucleicAcidCodeHead(
        block_size: Int,
        block_no: Int,
        crc: Int,
        status: Int,
        dataSize: Int
    ): BleOrderModel

    fun sendQuestionSteamResult(
        type: Int,
        code: Int,
        completeCode: Int,
        overLength: Int,
        content: String
    ): BleOrderModel

    fun sendRTTAvatarImgWithIndex(friendIndex: Int, imageCrc: Int): BleOrderModel

    fun sendRecordState(state: Int): BleOrderModel

    fun sendRecordTimeOut(): BleOrderModel

    fun sendStreamCtrl(streamId: Int, ctrl: Int): BleOrderModel

    fun sendTemperatureUnit(state: Int): BleOrderModel

    fun sendTransIdState(deviceType: Int, project: Int, state: Int): BleOrderModel

    fun sendTransLangId(
        deviceType: Int,
        project: Int,
        sourceLangId: Int,
        transLangId: Int
    ): BleOrderModel

    fun sendUserToken(): BleOrderModel

    fun sendWeight(data: ByteArray): BleOrderModel

    fun sendXmlyResult(isSuccess: Boolean): BleOrderModel

    fun sendZkOtaFix1(): BleOrderModel

    fun sendZkOtaFix2(): BleOrderModel

    fun set12HourSystem(control: Int): BleOrderModel

    fun setBandLanguage2(language: Int): BleOrderModel

    fun setContactNum(id: Int, num: Int): BleOrderModel

    fun setOnTimeMeasure(control: Int): BleOrderModel

    fun setSendBmi(bytes: ByteArray): BleOrderModel

    fun setSendBodyFatRate(rate: Int, flag: Int, state: Int, reserved: Int): BleOrderModel

    fun setSendLicenseNum(): BleOrderModel

    fun setSendMuscleMass(rate: Int, flag: Int, state: Int, reserved: Int): BleOrderModel

    fun setSendPhoneSystem(): BleOrderModel

    fun setSendUserinfoRequest(imageCrc: Int, name: String): BleOrderModel

    fun setSendWeight(bytes: ByteArray): BleOrderModel

    fun setSharkTakePhoto(control: Int): BleOrderModel

    fun setSleepMode(
        autoOpen: Int,
        sleepMode: Int,
        sleepTracking: Int,
        chargeRemind: Int
    ): BleOrderModel

    fun setSleepTimeRange(
        control: Int,
        sleepHour: Int,
        sleepMinute: Int,
        soberHour: Int,
        soberMinute: Int
    ): BleOrderModel

    fun setSmartWarnCarryContent(messageId: Int, type: Int, content: String): BleOrderModel

    fun setSyncDataHr(timeInMillis: Long): BleOrderModel

    fun setUpHandLightScreen(control: Int): BleOrderModel

    fun setWakeUpScreenSettings(knobTwiddleUp: Int, backToHome: Int): BleOrderModel

    fun setWiFi(ssid: String, pwd: String?): BleOrderModel

    fun smartWarnNoContent(messageId: Int, type: Int): BleOrderModel

    fun startZkOta(): BleOrderModel

    fun switchSpeed(isOpen: Boolean): BleOrderModel

    fun switchSpeed2(isOpen: Boolean, type: Int): BleOrderModel

    fun switchWifiAP(isOpen: Boolean): BleOrderModel

    fun switchWifiP2P(isOpen: Boolean): BleOrderModel

    fun switchWifiUdp(isOpen: Boolean): BleOrderModel

    fun syncGpsData(time: Int): BleOrderModel

    fun syncGpsLog(): BleOrderModel

    fun syncMetGoal(met: Int): BleOrderModel

    fun syncSchedule(): BleOrderModel

    fun syncSleepApnea(timeInMillis: Long): BleOrderModel

    fun syncSleepData(timeInMillis: Long): BleOrderModel

    fun synchronousRequest(syncType: Int, checkCrc: Int, newCrc: Int): BleOrderModel

    fun verifyFriendInfo(friendIndex: Int, checkResult: Int): BleOrderModel
}
