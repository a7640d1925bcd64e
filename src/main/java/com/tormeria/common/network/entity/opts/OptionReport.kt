/*
 * Bundles a Common block with a page list, page id, action name and an extend string.
 */
package com.tormeria.common.network.entity.opts

data class OptionReport(
    val common: Common,
    val pages: ArrayList<String>,
    val pageId: String,
    val actionName: String,
    val extend: String
)
