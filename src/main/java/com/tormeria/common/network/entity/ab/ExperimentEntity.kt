/*
 * Carries domains, experiment ids, raw JSON configs and an optional request time.
 */
package com.tormeria.common.network.entity.ab

import org.json.JSONObject

data class ExperimentEntity(
    val domains: List<Domain>,
    val experimentIds: List<String>,
    val experimentConfigs: JSONObject,
    val reqTime: Long?
)
