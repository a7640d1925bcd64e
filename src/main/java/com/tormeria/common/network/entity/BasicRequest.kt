/*
 * Defines the data holders for request bodies as nested data classes inside one object, one class
 * per request shape, so callers build an instance and pass it on. Most are plain field holders
 * with no logic. A few secondary constructors fill in a client timestamp in whole seconds, the
 * language value from SystemUtils.getLanguage() and fixed type values, and WeikePay also reads the
 * encrypted user id from UserDao. Those constructors read the clock and storage when the object is
 * created, so the stamped time is creation time, not sending time.
 */
package com.tormeria.common.network.entity

import androidx.annotation.IntRange
import com.tormeria.common.storage.UserDao
import com.tormeria.common.utils.SystemUtils

/**
 * Holds no state of its own; it only namespaces the request classes, so each is referenced as
 * BasicRequest.Name.
 */
object BasicRequest {

    data class SaveStep(
        var userId: Int,
        var stepCount: Int,
        var dayNo: Int
    )

    data class FeedBack(
        val issue: String,
        val appVersion: String,
        val system: String,
        val problemType: String,
        val equipment_type: Int,
        val logFile: String,
        val feedImgs: String
    )

    data class DialOrder(
        var orderType: Int,
        var pageNum: Int,//当前页
        var pageSize: Int,//每页数量
    )

    data class IntegrationRecord(
        val appTime: String,
        val locale: String,
        val curPage: Int,
        val pageSize: Int
    )

    data class HealthDataUpload(
        val type: Int, //监测类型
        val timestamp: Long, //监测时间戳
        val heartBeat: Int, // 心率值
        val systolicBloodPressure: Int,//        收缩压
        val diastolicBloodPressure: Int //        舒张压

    )

    data class HealthCheckTime(
        val healthType: Int,
        val time: Long,
        val data: String,
        val is24: Boolean,
        val is7day: Boolean
    )

    data class ExAssetsCode(
        val cdkey: String,
        val exchangeId: Int,
        val exchangeType: Int
    )


    /**
     * Every property has a default, so RecentlyRealtime() builds a record with appTime null and
     * every reading at zero, and a caller can then set only the readings it has.
     */
    data class RecentlyRealtime(
        var appTime: Long? = null,
        var breathe: Int = 0,
        var diastolic: Int = 0,
        var glucose: Double = 0.0,
        var heartbeat: Int = 0,
        var oxygen: Int = 0,
        var sleep: Int = 0,
        var stress: Int = 0,
        var systolic: Int = 0,
        var intensity: Int = 0,
        var glucoseType: Int = 0
    )


    /**
     * All three properties are nullable and default to null, so an empty instance can be created
     * first and filled in afterwards.
     */
    data class DeviceFunctionComponent(var code: Int? = null, var mac: String? = null, var functionIdStr: String? = null)

    data class MembersUserInfo(
        var appTime: String,
        var locale: String,
        var type: Int,
    ) {
        // Stamps appTime as whole seconds: integer division drops the milliseconds, so a clock
        // reading of 1234567 ms gives "1234". The locale is the language value from
        // SystemUtils.getLanguage(), and type is fixed at 1.
        constructor() : this(
            (System.currentTimeMillis() / 1000).toString(),
            SystemUtils.getLanguage().language,
            1
        )
    }

    data class MembersUserInfoOverseas(
        var latitude: Double,
        var longitude: Double,
        var appTime: String,
        var locale: String,
        var type: Int,
    ) {
        /**
         * Same stamping as MembersUserInfo, with appTime in seconds as a string, the current
         * language and type 1, but the caller supplies the coordinates, which pass through
         * unchanged.
         */
        constructor(latitude: Double, longitude: Double) : this(
            latitude,
            longitude,
            (System.currentTimeMillis() / 1000).toString(),
            SystemUtils.getLanguage().language,
            1
        )
    }

    data class MenstrualQuery(
        val lastDate: Long, val intervals: Int, val len: Int
    )

    data class HomePageParam(var productId: Int, var features: List<Int>)
    /**
     * Wraps a list of HomePageParam entries, each pairing one productId with its feature ids, so
     * several products go out in one request.
     */
    data class HomePageRequestParam(var requestParam: List<HomePageParam>)

    data class NewUpdateFirmware(
        var equipmentCode: String? = null,
        var equipmentVersion: String? = null,
        var projectType: String? = null,
        var code: String? = null,
        var mac: String? = null,
    )

    data class OverseasUserOrder(
        var pageNum: Int,
        var pageSize: Int
    )

    data class UserComponent(
        var operateType: Int, var componentIds: MutableList<String>
    )

    data class UserOrder(
        var orderType: Int,
        var locale: String,
        var appTime: Long,
        var curPage: Int,
        var pageSize: Int
    )

    data class UserOrderDetail(
        var orderType: Int, var locale: String, var appTime: Long, var orderId: Long
    )

    data class LoginWithOneKey(var youmengToken: String, var platform: Int)
    data class LoginWithOneKeyCache(var oldYoumengToken: String, var oldPhone: String)

    data class Login(
        var account: String, var password: String
    )

    data class ActivateLicense(
        var licenseCode: String,
        var bluetoothName: String? = null,
        var mac: String? = null,
        var activateCityName: String? = null
    )

    data class ModifyPhoneRequest(
        val originalPhone: String,
        val newPhone: String,
        val captcha: String,
        val code: String,
        val type: Int
    )

    data class Register(
        val account: String, val areaId: String, val password: String, val code: String, val timestamp: String
    )

    data class PlatformLogin(
        var avatar: String,
        var nickname: String,
        var openId: String,
        var platform: Int,
        var timestamp: String
    )

    data class Questionnaire(val userId: String, val status: Float)

    data class UserCert(
        var verifyType: String,
        var scene: String,
        var phoneNo: String,
        var email: String?
    )

    data class PlatformBindPhone(
        val openId: String?,
        val platform: Int,
        val youmengToken: String?,
        val system: Int = 1,
        val phone: String?,
        val code: String?
    )

    data class ForceBinding(
        val openId: String,
        val platform: Int,
        val keepPlatform: Int,
        val phone: String?,
        val token: String?
    )

    data class UpdatePwd(val newPassword: String, val code: String)

    data class UpdateSiche(
        val code: String,
        val version: String,
        val bluetoothName: String,
        val mac: String
    )

    data class Repassword(
        val account: String, val password: String, val code: String
    )

    data class UserAdd(val id: Int, val createTime: Long, val system: Int, val areaType: Int)

    data class Verification(val account: String, val code: String, val type: String)

    data class setPasswordRequest(val phone: String, val password: String, val code: String)
    data class Bind(val platform: String, val openId: String, val type: String)
    data class AddBindRecord(val userId: Int, val zfbMac: String)
    data class BindAccount(val account: String, val code: String, val password: String)

    data class Logout(val code: String, val timestamp: String)

    data class SyncOrder(var orderNo: String, var payResult: String, )

    data class SyncAppPayOrder(
        val orderNo: String,
        val appleData: String,
        val transactionId: String,
    ) {
        // Lets a caller that has only the order number build the request; appleData and
        // transactionId are filled with empty strings.
        constructor(orderNo: String) : this(orderNo, "", "")
    }

    /**
     * clientType defaults to 1 and userId to 0 when the caller leaves them out, so only the other
     * eight values must be given.
     */
    data class ErrorPost(
        val methodType: Int,
        val reqUrl: String,
        val respParams: String,
        val clientVersion: String,
        val watchBluetoothName: String,
        val watchTypeCode: String,
        val braceletVersion: String,
        val appTime: Long,
        val clientType: Int = 1,
        val userId: Int = 0
    )

    data class ScanCodeLongin(
        val status: Int,
        val qrcode: String?,
    ) {
        /**
         * These properties are declared in the class body, not the primary constructor, so the
         * generated equals, hashCode, toString and copy use only status and qrcode; copy() returns
         * an instance with all of these reset to null.
         */
        var appTime: Long? = null
        var breathe: Int? = null
        var diastolic: Int? = null
        var glucose: Double? = null
        var glucoseType: Int? = null
        var heartbeat: Int? = null
        var intensity: Int? = null
        var locale: String? = null
        var oxygen: Int? = null
        var sleep: Int? = null
        var stress: Int? = null
        var systolic: Int? = null
    }

    /**
     * The IntRange annotations only let lint flag constant arguments outside 0..1; nothing checks
     * type or likeType at runtime, so other values still construct.
     */
    data class LikeBean(val otherId: Int, @IntRange(from = 0, to = 1) val type: Int, @IntRange(from = 0, to = 1) val likeType: Int)

    data class WeikePay(
        val userIdOut: String,//用户ID(encrypt)
        val payArea: Int,
        val paySource: Int,
        val payType: Int,
        val relationId: Int,
        val payClientType: Int,
        val remark: String,
        val appTime: Long,//时间戳秒
    ) {
        /**
         * Reads UserDao.getUser().userIdEncrypt when the object is created, so it depends on a
         * user being available at that moment. relationId is fixed at 0, payClientType at 1, and
         * appTime is the clock in whole seconds, so 1234567 ms becomes 1234.
         */
        constructor(payArea: Int, paySource: Int, payType: Int, remark: String) : this(
            UserDao.getUser().userIdEncrypt,
            payArea,
            paySource,
            payType,
            0,
            1,
            remark,
            System.currentTimeMillis() / 1000
        )
    }

}
