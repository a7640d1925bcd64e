// Stand-in for the Baidu Map SDK's com.baidu.mapapi.ISDKInitializerListener (not served by Maven Central).
package com.baidu.mapapi;

public interface ISDKInitializerListener {
    void initializerFinish();
}
