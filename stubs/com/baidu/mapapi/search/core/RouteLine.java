// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.core.RouteLine (not served by Maven Central):
// a planned route: its start, its end and its steps.
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine<T extends RouteStep> {
    protected RouteNode starting;
    protected RouteNode terminal;
    protected List<T> allStep;

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<T> getAllStep() {
        return allStep;
    }
}
