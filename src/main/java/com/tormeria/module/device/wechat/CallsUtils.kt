/*
 * Connects a wearable device to the WeChat calls service and shares a mini program invitation.
 * goWechat checks whether the device is active, activates it if needed, then loads the user's
 * WeChat record. It does each network call on the IO dispatcher and reports a status code through
 * the callback. Device lookups use a serial number cached under "device_sn_" plus the MAC.
 * shareUrl builds a mini program page path from the current user, device and WeChat record, and
 * shareMiniPro sends that path through the WeChat SDK with a thumbnail image.
 */
package com.tormeria.module.device.wechat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.blankj.utilcode.util.ThrowableUtils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tormeria.common.Constants
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.wechat.WechatBean
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.storage.UserDao
import com.tormeria.commonui.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import kotlin.jvm.JvmStatic

object CallsUtils {
    /**
     * Shared scope for goWechat's coroutines; because it runs on the main dispatcher, the callback
     * is invoked on the main thread.
     */
    private val scope = MainScope()

    private const val TAG = "CallsUtils"
    /**
     * Read only by shareMiniPro to choose the mini program type: 1 selects the test type, and any
     * other value selects the release type.
     */
    private const val version = 0

    // Deep link that opens the mini program
    @JvmStatic
    val deepLinkUrl = "weixin://dl/business/?appid=YOUR_MINI_PROGRAM_APP_ID&path=pages/integral/index&query=entry%3Dwkapp&env_version=release"

    /**
     * Registers the device with the WeChat calls service
     * mac : device MAC address
     */
    private suspend fun activateDevice(mac: String?): Boolean {
        // Returns true only when a stored device record exists for the MAC and the service answers
        // with success and deviceStatus 1. A missing record, any other status or a thrown
        // exception gives false.
        try {
            val device = DeviceDao.getDevice(mac)
            device?.let {
                // A null mac is rendered by the string template as "null", so the cached serial is
                // then read from the key "device_sn_null".
                val deviceSn = CacheManager.getString("device_sn_${mac}")
                val map = mapOf(
                    "deviceSn" to deviceSn,
                    "deviceName" to device.bluetoothName,
                )
                val deviceData = RetrofitManager.getInstance().weChatCalls.createDevice(map)
                if (deviceData.isSuccess && deviceData.data.deviceStatus == 1) {
                    return true
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "activateDevice error: " + ThrowableUtils.getFullStackTrace(e))
        }
        return false
    }

    private suspend fun getWxUser(): WechatBean? {
        return try {
            // Any exception, including a failed request, is logged at info level and becomes null,
            // which goWechat reports as -1.
            val data = RetrofitManager.getInstance().weChatCalls.getWxUser(UserDao.getUser().uid.toString())
            data.data
        } catch (e: Exception) {
            LogUtils.i(TAG, "getWxUser e:" + e.message)
            null
        }
    }


    /**
     * Makes sure the device is active, then loads the WeChat user
     * callback : 1 with the user, -1 if no user was found, -2 if the device could not be activated
     * mac : device MAC address
     */
    @JvmStatic
    fun goWechat(mac: String, callback: BaseCallback<WechatBean>) {
        scope.launch(Dispatchers.Main) {
            // Check whether the device is already active
            var isActive =
                withContext(Dispatchers.IO) {
                    return@withContext queryDeviceActive(mac)
                }
            // Not active yet, so activate it
            if (!isActive) {
                isActive =
                    withContext(Dispatchers.IO) {
                        return@withContext activateDevice(mac)
                    }
                // Activation failed
                if (!isActive) {
                    callback.callback(
                        -2, null
                    )
                    // Returning here skips the user lookup, so -2 is the only callback a failed
                    // activation produces.
                    return@launch
                }
            }

            val wechatUser =
                withContext(Dispatchers.IO) {
                    return@withContext getWxUser()
                }
            if (wechatUser == null) {
                callback.callback(-1, null)
            } else {
                callback.callback(1, wechatUser)
            }
        }

    }

    /**
     * Queries whether the device is active on the WeChat calls service
     * mac : device MAC address
     */
    private suspend fun queryDeviceActive(mac: String?): Boolean {
        // Uses the same success rule as activateDevice, but queries by the cached serial alone and
        // does not need a stored device record.
        try {
            val deviceSn = CacheManager.getString("device_sn_${mac}")
            val map = mapOf("deviceSn" to deviceSn)
            val deviceData = RetrofitManager.getInstance().weChatCalls.getDeviceInfo(map)
            if (deviceData.isSuccess && deviceData.data.deviceStatus == 1) {
                return true
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "queryDeviceActive error: " + ThrowableUtils.getFullStackTrace(e))
        }
        return false
    }

    private fun shareMiniPro(context: Context, webUrl: String, title: String) {
        val appId = Constants.APP_ID_WX
        val api: IWXAPI = WXAPIFactory.createWXAPI(context, appId)
        // If the WeChat app is not installed, a short toast is shown and nothing is sent.
        if (!api.isWXAppInstalled) {
            ToastUtils.showShort("您还没有安装微信")
            return
        }

        val miniProgramObj = WXMiniProgramObject()
        miniProgramObj.webpageUrl = "https://www.wearable-shop.example/"
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_USER_NAME"

        // With version at 0, this picks the release type.
        miniProgramObj.miniprogramType =
            if (version == 1) WXMiniProgramObject.MINIPROGRAM_TYPE_TEST else WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE

        // The caller's string is used as the mini program page path, query included, not as a web
        // address.
        miniProgramObj.path = webUrl
        val msg = WXMediaMessage(miniProgramObj)
        msg.title = title
        msg.description = ""
        val stream = ByteArrayOutputStream()
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.RGB_565
        // A sample size of 2 decodes at half the width and half the height, so a 200×200 drawable
        // becomes 100×100. RGB_565 stores 2 bytes per pixel, which keeps the thumbnail small.
        options.inSampleSize = 2
        val bitmap = BitmapFactory.decodeResource(
            context.resources, R.drawable.share_calls_img, options
        )
        // Quality 100 is the JPEG maximum; the compressed bytes become the message thumbnail.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val imageData: ByteArray = stream.toByteArray()
        msg.thumbData = imageData
        stream.flush()
        stream.close()
        val req = SendMessageToWX.Req()
        // Appending the current time in milliseconds gives each request its own transaction id.
        req.transaction = "miniProgram" + System.currentTimeMillis()
        req.scene = 0
        req.message = msg
        api.sendReq(req)
    }

    /**
     * Shares the mini program invitation link for the last connected device
     */
    @JvmStatic
    fun shareUrl(context: Context, bean: WechatBean) {
        val macName = DeviceDao.getLastDeviceMac()
        val deviceText = "device_sn_${macName}"
        val deviceSn = CacheManager.getString(deviceText)

        val ap = bean
        var phone = ""
        // Phone stays empty when there is no user or no phone, which gives
        // "currentAppPhone=&userId=..." in the path.
        UserDao.getUser()?.let {
            phone = it.phone ?: ""
        }

        // The serial comes from the last connected MAC, while the device name comes from
        // DeviceDao.getCurrentDevice().
        val url =
            "/pages/integral/index?currentAppPhone=${phone}&userId=${ap.userId}&sn=${deviceSn}&deviceName=${
                DeviceDao.getCurrentDevice().bluetoothName
            }&openId=${ap.openId}&entry=wkapp_share"
        shareMiniPro(context, url, "微信电话好友邀请")
    }
}
