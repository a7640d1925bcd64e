/*
 * Holds one recommended plan's id, name, description and image string.
 */
package com.tormeria.common.network.entity.course

data class RecommendPlanBean(val id: Int, val name: String, val description: String, val recommendImg: String)
