/*
 * Uploads the app log and any images through IssueUpload, builds an issue JSON from user, app,
 * phone and bound-device data, and submits it with both upload results to the feedback API. The
 * steps run in order inside one suspend call: log upload, image upload, JSON building, then the
 * network submit. An exception at any step is caught and becomes a failure BaseResult carrying -1
 * and the message, instead of being thrown.
 */
package com.tormeria.module.sdk.feedback

import android.content.Context
import android.os.Build

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.RomUtils
import com.tormeria.common.dfx.IssueUpload
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.storage.UserDao
import com.tormeria.module.sdk.api.service.ILogFeedbackService

import org.json.JSONArray
import org.json.JSONObject

/**
 * 日志反馈服务实现类
 * 提供日志上传和反馈提交功能
 */
@Route(path = "/sdk/feedback/log/api")
class LogFeedbackServiceImpl : ILogFeedbackService {
    private val TAG = "LogFeedbackServiceImpl"

    override fun init(context: Context) {
        LogUtils.d(TAG, "LogFeedbackService initialized")
    }

    override suspend fun uploadLogAndFeedback(content: String?, imagePaths: List<String>?): BaseResult<String> {
        return try {
            LogUtils.d(TAG, "开始上传日志...")
            // Runs first, and its result is sent as logFile; if it throws, no images are uploaded
            // and nothing is submitted.
            val logUrl = IssueUpload.startUploadLog()

            // 问题类型
            val problemType = 0

            // A null imagePaths becomes an empty list, so startUploadImg is still called; its
            // result is sent as feedImgs.
            val imgUrl = IssueUpload.startUploadImg(imagePaths ?: emptyList())
            LogUtils.d(TAG, "图片上传完成，imgUrl: $imgUrl")

            // 构建issue JSON对象
            val jsonObject = JSONObject().apply {
                // 用户ID
                put("userId", UserDao.getUid())

                // 问题类型名称
                put("typeName", "")

                // 问题内容
                put("content", content ?: "")

                // appVersion
                try {
                    // The inner catch means a failed version lookup only leaves appVersion out of
                    // the issue JSON, while the rest is still built.
                    put("appVersion", AppUtils.getAppVersionCode())
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // 手机品牌/型号
                put("phoneModel", RomUtils.getRomInfo().name)

                // 手机系统版本
                put("systemVersion", RomUtils.getRomInfo().version)

                // Android版本号
                put("androidVersion", Build.VERSION.SDK_INT)

                // 当前绑定设备信息
                val deviceList = DeviceDao.getDeviceList()
                val currentCodeModel = DeviceDao.getCurrentDevice()
                // currDevice is added only when a current device exists; otherwise the key is
                // absent.
                if (currentCodeModel != null) {
                    put("currDevice", JSONObject().apply {
                        put("bluetoothName", currentCodeModel.bluetoothName)
                        put("deviceName", currentCodeModel.name)
                        put("mac", currentCodeModel.mac)
                        put("code", currentCodeModel.code)
                        put("version", currentCodeModel.version)
                    })
                }

                // 设备列表
                val deviceListArray = JSONArray()
                // Each stored device gets the same five fields as currDevice.
                deviceList.forEach { codeModel ->
                    deviceListArray.put(JSONObject().apply {
                        put("bluetoothName", codeModel.bluetoothName)
                        put("deviceName", codeModel.name)
                        put("mac", codeModel.mac)
                        put("code", codeModel.code)
                        put("version", codeModel.version)
                    })
                }
                // An empty device list leaves deviceList out rather than sending an empty array.
                if (deviceListArray.length() > 0) {
                    put("deviceList", deviceListArray)
                }
            }
            val issueJson = jsonObject.toString()

            // Read again for the form field; on failure -1 is sent as "-1".
            val appVersion = try {
                AppUtils.getAppVersionCode()
            } catch (_: Exception) {
                -1
            }

            // 构建反馈参数
            val part = mapOf(
                "issue" to issueJson,
                "appVersion" to appVersion.toString(),
                "system" to "1",
                "problemType" to problemType.toString(),
                "logFile" to logUrl,
                "feedImgs" to imgUrl
            )
            LogUtils.i(TAG, "content : $issueJson")
            LogUtils.d(TAG, "开始提交反馈，参数: $part")
            // This result is returned as it is, whatever its code.
            val result = RetrofitManager.getInstance().apiWake.feedback(part)
            LogUtils.d(TAG, "反馈提交完成，结果: code=${result.code}, msg=${result.msg}")
            
            result
        } catch (e: Exception) {
            LogUtils.e(TAG, "上传日志并提交反馈异常: ${e.message}", e)
            BaseResult("上传日志并提交反馈异常: ${e.message}", -1, "")
        }
    }
}
