package com.tormeria.common.network.entity.other

/**
 * Every parameter has a default, so a no-argument constructor exists, and numeric fields start at
 * 0 or 1 rather than null.
 */
class AdvertiseModel(
   var id: Int? = 0,//id

   var advMenuId: Int? = 1,//广告菜单

   var platform: Int? = 1,//平台

   var languageId: Int? = 1,//语言id

   var jumpType: Int? = 0,//跳转类型

   var status: Int? = 1,//状态

   var popFrequency: Int? = 1,//广告弹出频次

   var areaType: Int? = 1,//区域类型

   var menuId: Int? = 1,//菜单id

   var sort: Int? = 1,//排列

   var advName: String? = null,//广告名称

   var name: String? = null,//广告名称

   var url: String? = null,//广告对应网址url

   var img: String? = null,//图片url

   var title: String? = null,//标题

   var onlineTimeStr: String? = null,//上线时间

   var onlineTimeAndOfflineTime: String? = null,//时间段

   var offlineTimeStr: String? = null,//下线时间

   var createTime: String? = null,//创建时间

   var updateTime: String? = null,//更新时间

   var onlineTime: String? = null,//在线时间

   var offlineTime: String? = null//离线时间

)
