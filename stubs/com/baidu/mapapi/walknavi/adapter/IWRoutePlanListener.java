// Stand-in for the Baidu Map SDK's com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener (not served by Maven Central).
package com.baidu.mapapi.walknavi.adapter;

import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;

public interface IWRoutePlanListener {
    void onRoutePlanStart();

    void onRoutePlanSuccess();

    void onRoutePlanFail(WalkRoutePlanError error);
}
