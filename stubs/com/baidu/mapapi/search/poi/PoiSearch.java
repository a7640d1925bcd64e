// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.poi.PoiSearch (not served by Maven Central). Finding
// places is Baidu's online search service, which cannot be had here: every search is answered through the
// listener with a result holding no places. A destroyed search answers nothing.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed || listener == null || option == null || option.city == null || option.keyword == null) {
            return false;
        }
        listener.onGetPoiResult(new PoiResult(new ArrayList<PoiInfo>()));
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
