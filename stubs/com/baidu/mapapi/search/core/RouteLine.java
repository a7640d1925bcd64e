// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.core.RouteLine (not served by Maven Central):
// a planned route: its start, its end and its steps.
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine<T extends RouteStep> {
    private RouteNode starting;
    private RouteNode terminal;
    private List<T> allStep;

    public RouteNode getStarting() {
        return starting;
    }

    public void setStarting(RouteNode starting) {
        this.starting = starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public void setTerminal(RouteNode terminal) {
        this.terminal = terminal;
    }

    public List<T> getAllStep() {
        return allStep;
    }

    public void setSteps(List<T> allStep) {
        this.allStep = allStep;
    }
}
