// Stand-in for the Baidu Map SDK's com.baidu.mapapi.bikenavi.model.BikeRoutePlanError (not served by Maven Central):
// why a route plan failed.
package com.baidu.mapapi.bikenavi.model;

public enum BikeRoutePlanError {
    PARAMS_ERROR
}
