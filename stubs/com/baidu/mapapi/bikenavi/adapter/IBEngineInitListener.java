// Stand-in for the Baidu Map SDK's com.baidu.mapapi.bikenavi.adapter.IBEngineInitListener (not served by Maven
// Central): told whether the bike navigation engine came up.
package com.baidu.mapapi.bikenavi.adapter;

public interface IBEngineInitListener {
    void engineInitSuccess();

    void engineInitFail();
}
