package com.tormeria.common.network.entity.weather

/**
 * 逐小时天气
 */
class WeatherHourModel {
    var fxTime: String? = null
    var code: Int? = null
    var temp: String? = null
    var pop: String? = null
    var humidity: String? = null
    var precip: String? = null
    var pressure: String? = null
    var cloud: String? = null
    var wind360: String? = null
    var windDir: String? = null
    var windScale: String? = null
    var windSpeed: String? = null
}
