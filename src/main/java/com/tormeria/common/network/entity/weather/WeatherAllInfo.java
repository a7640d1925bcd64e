/*
 * Weather bundle for one location: a list of daily forecasts, the current conditions and an
 * update-time string. Accessors only store and return references.
 */
package com.tormeria.common.network.entity.weather;

import java.util.List;

public class WeatherAllInfo {
    /**
     * Null until setDailyVoList is called. Getters return the stored list itself, so changes
     * through it affect this object.
     */
    private List<WeatherDayModel> dailyVoList;
    private String locationId;
    /**
     * Null until set, like the other reference fields here.
     */
    private NowWeather nowWeathers;
    private String updateTime;

    public List<WeatherDayModel> getDailyVoList() {
        return dailyVoList;
    }

    public String getLocationId() {
        return locationId;
    }

    public NowWeather getNowWeathers() {
        return nowWeathers;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setDailyVoList(List<WeatherDayModel> dailyVoList) {
        this.dailyVoList = dailyVoList;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setNowWeathers(NowWeather nowWeathers) {
        this.nowWeathers = nowWeathers;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
