/*
 * Pairs a URL with a float timeout; defaults are empty and zero.
 */
package com.tormeria.common.network.entity.domain

import java.io.Serializable

data class DomainBean(
    var url: String= "",
    var timeOut: Float= 0f
) : Serializable
