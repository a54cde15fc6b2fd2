// Stand-in for the Baidu map SDK's Marker: an icon at a position, turned by rotate degrees.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final MarkerOptions options;

    Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public float getRotate() {
        return options.rotate;
    }

    public String getTitle() {
        return options.title;
    }
}
