/*
 * Records a search button click by search id and query text, plus the base launch and session ids.
 */
package com.tormeria.common.burypoint

/**
 * 扩展信息
 * 搜索按钮点击
 */
class SearchClickExtendInfo(
    var searchId: String,
    var searchQuery: String,
    launchId: String,
    sessionId: String
) : BaseExtendInfo(launchId, sessionId) {

    /**
     * Prints all four values in constructor order.
     */
    override fun toString(): String {
        return "SearchClickExtendInfo(searchId=$searchId, searchQuery=$searchQuery, launchId=$launchId, sessionId=$sessionId)"
    }
}
