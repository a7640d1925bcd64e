package com.tormeria.common.network.entity.weather

/**
 * 逐日天气
 */
class WeatherDayModel {
    var fxDate: String? = null
    var sunrise: String? = null
    var sunset: String? = null
    var moonrise: String? = null
    var moonset: String? = null
    var moonPhase: String? = null
    var tempMax: String? = null
    var tempMin: String? = null
    var code: Int? = null
    var wind360Day: String? = null
    var windDirDay: String? = null
    var windScaleDay: String? = null
    var windSpeedDay: String? = null
    var wind360Night: String? = null
    var windDirNight: String? = null
    var windScaleNight: String? = null
    var windSpeedNight: String? = null
    var humidity: String? = null
    var precip: String? = null
    var pressure: String? = null
    var vis: String? = null
    var cloud: String? = null
    var uvIndex: String? = null
    var hourList: List<WeatherHourModel>? = null
}
