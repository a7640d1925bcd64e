package com.tormeria.common.permissions

/**
 * 权限请求回调（PermissionsManager.queryPermission 使用）：只需实现 onGranted / onDenied
 */
abstract class PermissionsCallback : PermissionsManager.Callback()
