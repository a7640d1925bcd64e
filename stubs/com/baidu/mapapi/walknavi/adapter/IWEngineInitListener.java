// Stand-in for the Baidu Map SDK's com.baidu.mapapi.walknavi.adapter.IWEngineInitListener (not served by Maven
// Central): told whether the walk navigation engine came up.
package com.baidu.mapapi.walknavi.adapter;

public interface IWEngineInitListener {
    void engineInitSuccess();

    void engineInitFail();
}
