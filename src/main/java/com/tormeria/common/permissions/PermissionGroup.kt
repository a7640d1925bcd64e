package com.tormeria.common.permissions

import android.Manifest
import android.os.Build

/**
 * 权限分组
 */
object PermissionGroup {

    /** 定位 */
    @JvmField
    val LOCATION_PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /** 相机 */
    @JvmField
    val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

    /** 蓝牙：Android 12 起为扫描/连接权限，之前扫描需要定位权限 */
    @JvmField
    val BLE_PERMISSIONS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    } else {
        LOCATION_PERMISSIONS
    }

    /** 文件（媒体）读写：Android 13 起为分类媒体权限 */
    @JvmStatic
    fun getFilePermissions(): Array<String> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO
            )
        } else {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /** 多组权限合并（去重，保持顺序） */
    class MultipleBuild {
        private val permissions = LinkedHashSet<String>()

        fun append(group: Array<String>): MultipleBuild {
            permissions.addAll(group)
            return this
        }

        fun build(): Array<String> = permissions.toTypedArray()
    }
}
