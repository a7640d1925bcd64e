/*
 * Pairs the selected and optional function component lists, either of which may be null with no
 * empty default.
 */
package com.tormeria.common.network.entity.glasses

import com.tormeria.common.storage.model.FunctionComponentModel

data class GlassesFunctionResult(
    val selectedFunctionList: List<FunctionComponentModel>?,
    val optionalFunctionList: List<FunctionComponentModel>?
)
