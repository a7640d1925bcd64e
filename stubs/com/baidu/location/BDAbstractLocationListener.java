// Stand-in for the Baidu Location SDK's com.baidu.location.BDAbstractLocationListener (not served by
// Maven Central): the callback LocationClient delivers fixes to.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
