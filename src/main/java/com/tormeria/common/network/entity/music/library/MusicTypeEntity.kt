/*
 * Carries one music type's numeric id, display name and icon string.
 */
package com.tormeria.common.network.entity.music.library

class MusicTypeEntity(
    val musicType: Int,  //音乐类型
    val name: String,    //音乐类型名称
    val icon: String,    //音乐类型图标

) {

}
