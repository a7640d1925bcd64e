/*
 * Plain holder of a type, a time and a length; because it is not a data class, equality is by
 * identity.
 */
package com.tormeria.commponent.module.health

class MenstrualBean(val type: Int, val time: Long, val len: Int)
