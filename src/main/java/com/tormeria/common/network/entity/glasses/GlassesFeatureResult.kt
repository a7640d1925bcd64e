/*
 * Splits feature components into AI application and common function lists, each empty when absent.
 */
package com.tormeria.common.network.entity.glasses

import com.tormeria.common.storage.model.FunctionComponentModel

data class GlassesFeatureResult(
    val aiApplicationFunctionList: List<FunctionComponentModel> = emptyList(),
    val commonFunctionList: List<FunctionComponentModel> = emptyList(),
)
