/*
 * A recursive report category node whose subType list nests child categories, and the whole tree
 * is Serializable.
 */
package com.tormeria.common.network.entity.video

import java.io.Serializable

data class SubType(
    val reportType: String,
    val reportDesc: String,
    val reportDetail: String,
    val proofRequired: Boolean,
    val subType:List<SubType>
) : Serializable
