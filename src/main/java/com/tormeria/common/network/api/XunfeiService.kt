package com.tormeria.common.network.api

/**
 * 讯飞接口（RetrofitManager 中的服务入口；目前没有调用方使用的接口方法）
 */
interface XunfeiService
