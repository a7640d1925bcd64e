/*
 * Couples a typed DcsDirectiveHeader with an untyped Gson JsonObject as its payload.
 */
package com.tormeria.common.network.entity.baidu

import com.google.gson.JsonObject

data class DcsDirective(val header: DcsDirectiveHeader, val payload: JsonObject)
