/*
 * Carries one music category's numeric id, display name and icon string.
 */
package com.tormeria.common.network.entity.music.library

class MusicClassEntity(
    val musicClassify: Int,  //音乐分类
    val name: String,    //音乐分类名称
    val icon: String,    //音乐分类图标

) {

}
