// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.core.RouteLine (not served by Maven Central):
// a planned route: its start, its end, its steps, its title, its duration and its distance, set by the route
// search that plans it.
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

    public void setStarting(RouteNode starting) {
        this.starting = starting;
    }

    public void setTerminal(RouteNode terminal) {
        this.terminal = terminal;
    }

    public void setSteps(List<T> steps) {
        this.allStep = steps;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
