// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.core.RouteLine (not served by Maven Central):
// a planned route: its start, its end, its steps, its title, its duration and its distance.
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine<T extends RouteStep> {
    protected RouteNode starting;
    protected RouteNode terminal;
    protected List<T> allStep;
    protected String title;
    protected int duration;
    protected int distance;

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<T> getAllStep() {
        return allStep;
    }

    public String getTitle() {
        return title;
    }

    public int getDuration() {
        return duration;
    }

    public int getDistance() {
        return distance;
    }
}
