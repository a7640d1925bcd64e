// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapLanguage (not served by Maven Central):
// the label languages the project picks for a map.
package com.baidu.mapapi.map;

public enum MapLanguage {
    CHINESE,
    ENGLISH
}
