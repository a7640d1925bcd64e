package com.tormeria.common.network.entity.weather

/**
 * 实时天气
 */
class NowWeather {
    var fxTime: String? = null
    var temp: String? = null
    var code: Int? = null
    var pop: String? = null
    var humidity: String? = null
    var pressure: String? = null
    var cloud: String? = null
    var wind360: String? = null
    var windDir: String? = null
    var windScale: String? = null
    var windSpeed: String? = null
}
