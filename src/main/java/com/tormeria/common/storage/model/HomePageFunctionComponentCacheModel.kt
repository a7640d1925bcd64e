/*
 * Caches an optional DeviceModel together with an optional HomePageFunctionComponentModel.
 */
package com.tormeria.common.storage.model

/* 首页功能组件缓存对象 */
class HomePageFunctionComponentCacheModel {
    var deviceModel: DeviceModel? = null
    var homePageFunctionComponentModel: HomePageFunctionComponentModel? = null
}
