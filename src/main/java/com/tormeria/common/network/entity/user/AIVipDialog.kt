/*
 * Holds a dialog title and a flag for whether it is shown.
 */
package com.tormeria.common.network.entity.user

data class AIVipDialog(
  val title: String,
  val show: Boolean
)
