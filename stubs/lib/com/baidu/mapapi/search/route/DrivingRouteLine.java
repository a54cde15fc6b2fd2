// Stand-in for the Baidu map SDK's DrivingRouteLine: the straight line from start to terminal,
// its length in metres (haversine) and its duration in seconds at an average 30 km/h. Without
// road data it has no name and no traffic lights.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.utils.DistanceUtil;

public class DrivingRouteLine {
    private final PlanNode starting;
    private final PlanNode terminal;
    private final int distance;

    DrivingRouteLine(PlanNode starting, PlanNode terminal) {
        this.starting = starting;
        this.terminal = terminal;
        distance = (int) Math.round(DistanceUtil.getDistance(starting.getLocation(), terminal.getLocation()));
    }

    public PlanNode getStarting() {
        return starting;
    }

    public PlanNode getTerminal() {
        return terminal;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return (int) Math.round(distance * 3.6 / 30);
    }

    public String getTitle() {
        return null;
    }

    public int getLightNum() {
        return 0;
    }
}
