/*
 * Holds a sura number, title and tag; tagName defaults to empty.
 */
package com.tormeria.common.network.entity.qibla

class PraySceneSuraBean(val sura: Int, var title: String,val tag: Int, var tagName: String = "")
