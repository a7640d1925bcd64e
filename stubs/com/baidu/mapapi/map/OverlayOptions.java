// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.OverlayOptions (not served by Maven Central):
// the settings an overlay is drawn from; each kind builds its Overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
