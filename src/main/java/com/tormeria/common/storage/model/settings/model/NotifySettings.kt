/*
 * Holds the notification switches plus a per-app list that isOpen searches by package name. As a
 * data class, it compares only switch.
 */
package com.tormeria.common.storage.model.settings.model

import com.blankj.utilcode.util.CollectionUtils

data class NotifySettings(var switch: Boolean = true) {
    companion object{
        const val APP_NOTICE_SMS = "Messages"
        const val APP_NOTICE_CALL = "Call"
        const val APP_NOTICE_CHAT_GPT = "ChatGpt"
        const val APP_NOTICE_OTHER = "Other"
    }

    var redPointSwitch: Boolean = true
    var tipSwitch: Boolean = false
    var hideContentSwitch: Boolean = false
    var list: MutableList<AppMessageModel> = ArrayList()

    /**
     * Returns false when the list is empty or no entry matches the package name. Otherwise it
     * returns the first match's own isOpen, so any later duplicate entry for the same package is
     * never consulted.
     */
    fun isOpen(pkgName: String): Boolean {
        if (CollectionUtils.isEmpty(list)) {
            return false
        }
        val appNotice = list.firstOrNull {
            it.packageName == pkgName
        } ?: return false
        return appNotice.isOpen()
    }
}
