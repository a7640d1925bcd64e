/*
 * Groups a domain's id, name, type, FlowConfig rules, untyped layers and JSON configs.
 */
package com.tormeria.common.network.entity.ab

import org.json.JSONObject

data class Domain(
    val id: String,
    val name: String,
    val type: String,
    val flowConfig: FlowConfig,
    val layers: Any?,
    val experimentConfigs: JSONObject
)
