// Stand-in for the Baidu map SDK's MapPoi: a base-map POI handed to onMapPoiClick. This map
// draws no base-map POIs, so none is ever made; the class is here for the listener's signature.
package com.baidu.mapapi.map;

public final class MapPoi {
    private String name;
    private String uid;

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }
}
