/*
 * Key function code with a selection flag that counts in equality.
 */
package com.tormeria.module.glasses.bean

data class GlassesKeyDefineBean(val keyFunc: Int, var isSelect: Boolean = false)
