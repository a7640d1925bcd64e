/*
 * Pairs a sport type with its category, by id and name.
 */
package com.tormeria.common.network.entity.sport

class SportTypeModel {
    var categoryId = 0 //分类id
    var sportTypeId = 0//运动类型id
    var typeName: String = ""//运动类型名称
    var categoryName: String = ""//分类名称
    var icon: String = ""
}
