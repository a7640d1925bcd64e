/*
 * Pairs an Attribute with an operator and untyped value; Gson fills operatorSymbol from the JSON
 * key operator.
 */
package com.tormeria.common.network.entity.ab

import com.google.gson.annotations.SerializedName

data class Rule(
    val attribute: Attribute,
    @SerializedName("operator")
    val operatorSymbol: String,
    val value: Any
)
