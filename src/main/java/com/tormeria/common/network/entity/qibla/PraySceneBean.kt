/*
 * Groups an optional, nullable list of PraySceneSuraBean chapters under one scene.
 */
package com.tormeria.common.network.entity.qibla

class PraySceneBean(
    val tag: Int,
    var cover: Int,
    var title: String,
    var chapters: List<PraySceneSuraBean>? = null
)
