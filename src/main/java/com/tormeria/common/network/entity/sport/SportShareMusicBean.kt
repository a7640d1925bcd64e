/*
 * Groups a list of Music records with three integer counters, all required.
 */
package com.tormeria.common.network.entity.sport

data class SportShareMusicBean(
    val records: List<Music>,
    val total: Int,
    val size: Int,
    val current: Int,
)
