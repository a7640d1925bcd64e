// Stand-in for the Baidu Map SDK's com.baidu.mapapi.bikenavi.adapter.IBRoutePlanListener (not served by Maven Central).
package com.baidu.mapapi.bikenavi.adapter;

import com.baidu.mapapi.bikenavi.model.BikeRoutePlanError;

public interface IBRoutePlanListener {
    void onRoutePlanStart();

    void onRoutePlanSuccess();

    void onRoutePlanFail(BikeRoutePlanError error);
}
