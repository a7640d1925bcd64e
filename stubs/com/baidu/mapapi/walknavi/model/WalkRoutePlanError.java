// Stand-in for the Baidu Map SDK's com.baidu.mapapi.walknavi.model.WalkRoutePlanError (not served by Maven Central):
// why a route plan failed.
package com.baidu.mapapi.walknavi.model;

public enum WalkRoutePlanError {
    PARAMS_ERROR
}
