/*
 * Parameter holder with one mutable categoryId that defaults to 0.
 */
package com.tormeria.common.network.entity.video

data class DeleteVideoParams(
    var categoryId: Int = 0
)
