/*
 * Holds one event record: device details, event key and type, timing, user details, location, app
 * version and an extra JSON object. createEventData fills the device fields from Build and the
 * times from the system clock. It takes the user fields from UserDao, falling back to 0 or an
 * empty string when there is no user, and derives areaType from the overseas flag. The caller
 * supplies everything else.
 */
package com.tormeria.commponent.module.data

import android.os.Build
import com.tormeria.common.storage.UserDao
import com.tormeria.common.utils.DateUtil
import org.json.JSONObject

data class EventData @JvmOverloads constructor(
    val id: Long = 0,
    val brand: String = "",
    val model: String = "",
    var versionSdk: Int = 0,

    //事件标识
    var optKey: String = "",

    // 类型
    var optType: Int = 0,

    var otherValue: String = "", //信息流类型

    var timeStamp: Long = 0, //时间戳 毫秒
    var create_time: String = "", //创建时间

    var userId: Int = 0,
    val userName: String = "",
    val cityName: String = "",
    var provinceName: String = "",
    var deviceNumber: String = "", //设备ID
    var remainIntegral: Int = 0,   //剩余的积分
    var residenceTime: Long = 0,  //停留时间

    var app_version: String = "",    //版本信息
    var os_type: Int = 1,  // 系统类型: Android=1
    val areaType: Int = 1, //区域类型: 国内=1, 海外=2
    var countryName: String = "",
    var countryCode: String = "",
    var provinceCode: String = "",
    var cityCode: String = "",

    var defaultValue: JSONObject = JSONObject(),
) {

    companion object {
        /**
         * Reads device, clock and user state at call time, so each call gives a record for that
         * moment.
         */
        fun createEventData(
            optType: Int,
            eventId: String,
            residenceTime: Long,
            otherValue: String,
            deviceNumber: String,
            cityName: String,
            provinceName: String,
            app_version: String,
            isOverseas: Boolean,
            countryName: String,
            countryCode: String,
            provinceCode: String,
            cityCode: String,
        ): EventData {
            val brand = Build.BRAND
            val model = Build.MODEL
            val versionSdk = Build.VERSION.SDK_INT
            val timeStamp = System.currentTimeMillis()
            // Reads the clock a second time, so create_time may be a few milliseconds later than
            // timeStamp.
            val create_time = DateUtil.toString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")

            // Each user field checks UserDao.getUser() for null separately; with no user the
            // result is uid 0, empty nickname and 0 points.
            val userId = if (UserDao.getUser() != null) {
                UserDao.getUser().uid
            } else {
                0
            }
            val userName = if (UserDao.getUser() != null) {
                UserDao.getUser().nickname
            } else {
                ""
            }
            val remainIntegral = if (UserDao.getUser() != null) {
                UserDao.getUser().integralScore
            } else {
                0
            }

            // Maps the flag to the codes in the constructor comment: overseas gives 2, domestic
            // gives 1.
            val areaType = if (isOverseas) {
                2
            } else {
                1
            }

            //事件标识
            val optKey = eventId
            // A new empty JSONObject for each event, so records never share one mutable object.
            val defaultValue = JSONObject()

            // id and os_type are not passed, so they keep their defaults of 0 and 1.
            return EventData(
                brand = brand,
                model = model,
                versionSdk = versionSdk,
                timeStamp = timeStamp,
                create_time = create_time,
                userId = userId,
                userName = userName,
                cityName = cityName,
                provinceName = provinceName,
                remainIntegral = remainIntegral,
                residenceTime = residenceTime,
                optType = optType,
                optKey = optKey,
                otherValue = otherValue,
                deviceNumber = deviceNumber,
                app_version = app_version,
                areaType = areaType,
                countryName=countryName,
                countryCode=countryCode,
                provinceCode=provinceCode,
                cityCode=cityCode,
                defaultValue = defaultValue
            )
        }
    }
}
