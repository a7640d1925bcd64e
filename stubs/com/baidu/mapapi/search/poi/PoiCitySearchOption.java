// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.poi.PoiCitySearchOption (not served by Maven
// Central): a keyword search for places in a city, as the project sets it.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    String city;
    boolean cityLimit = true;
    String keyword;
    int pageNum;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption cityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }
}
