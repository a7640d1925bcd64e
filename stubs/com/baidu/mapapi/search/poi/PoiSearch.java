// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.poi.PoiSearch (not served by Maven Central). Finding
// places is Baidu's online search service, which cannot be had here: a city search is answered through the
// listener with the places of the small place list shipped beside this class (places.tsv: name, city, address,
// location) whose name holds the keyword, limited to the city when the option says so; a keyword no place holds
// gives a result holding no places. A destroyed search answers nothing.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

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
        String keyword = option.keyword.trim().toLowerCase(Locale.ROOT);
        List<PoiInfo> found = new ArrayList<>();
        for (String[] place : places()) {
            if (keyword.isEmpty() || !place[0].toLowerCase(Locale.ROOT).contains(keyword)
                    || (option.cityLimit && !place[1].equals(option.city))) {
                continue;
            }
            PoiInfo info = new PoiInfo();
            info.name = place[0];
            info.address = place[2];
            info.location = new LatLng(Double.parseDouble(place[3]), Double.parseDouble(place[4]));
            found.add(info);
        }
        listener.onGetPoiResult(new PoiResult(found));
        return true;
    }

    /** The place list's rows, each name, city, address, latitude, longitude. */
    private static List<String[]> places() {
        List<String[]> rows = new ArrayList<>();
        try (InputStream in = PoiSearch.class.getResourceAsStream("places.tsv")) {
            if (in == null) {
                throw new IllegalStateException("places.tsv is not on the class path");
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    rows.add(line.split("\t"));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return rows;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
