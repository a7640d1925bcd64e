// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.route.MassTransitRouteResult (not served by Maven Central): only named by
// listeners the project writes; the project asks for no such routes.
package com.baidu.mapapi.search.route;

public class MassTransitRouteResult {
}
