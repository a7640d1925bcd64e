// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.poi.PoiIndoorResult (not served by Maven Central): only named by
// listeners the project writes; no search here answers with one.
package com.baidu.mapapi.search.poi;

public class PoiIndoorResult {
}
