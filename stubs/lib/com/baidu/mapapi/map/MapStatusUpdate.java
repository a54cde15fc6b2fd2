// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of centre and/or zoom.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    private final MapStatus to;

    MapStatusUpdate(MapStatus to) {
        this.to = to;
    }

    /** The status after the change; zoom is kept within the map's levels 4..21. */
    MapStatus applyTo(MapStatus from) {
        float zoom = Float.isNaN(to.zoom) ? from.zoom : Math.max(4, Math.min(21, to.zoom));
        return new MapStatus(to.target != null ? to.target : from.target, zoom);
    }
}
