// Stand-in for the Baidu map SDK's DrivingRoutePlanOption. The policies choose among real roads
// and traffic, which this straight-line planner has not got, so they are only taken.
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {
    public enum DrivingPolicy { ECAR_TIME_FIRST }

    public enum DrivingTrafficPolicy { ROUTE_PATH_AND_TRAFFIC }

    PlanNode from;
    PlanNode to;

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public DrivingRoutePlanOption policy(DrivingPolicy policy) {
        return this;
    }

    public DrivingRoutePlanOption trafficPolicy(DrivingTrafficPolicy policy) {
        return this;
    }
}
