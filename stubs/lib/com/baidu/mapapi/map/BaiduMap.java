// Stand-in for the Baidu map SDK's BaiduMap: the model behind a MapView (status, overlays, location
// layer, listeners). A status change made in code reaches the status listener (start, change,
// finish) posted on the main looper, as when an animation ends; a drag on the MapView as it goes.
// Tests read it back with getMapStatus, getOverlays and getLocationData.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    /** A new map shows Beijing at zoom 12 until it is moved. */
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
    private boolean myLocationEnabled;
    private MyLocationData locationData;
    private OnMapStatusChangeListener statusListener;
    private OnMapClickListener clickListener;

    /** Only the normal map exists here. */
    public void setMapType(int type) {
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        moveTo(update.applyTo(status));
    }

    public void animateMapStatus(MapStatusUpdate update) {
        moveTo(update.applyTo(status));
    }

    private void moveTo(final MapStatus to) {
        status = to;
        if (statusListener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener l = statusListener;
                if (l != null) {
                    l.onMapStatusChangeStart(to);
                    l.onMapStatusChange(to);
                    l.onMapStatusChangeFinish(to);
                }
            }
        });
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    /** Markers are not drawn, so none is ever tapped. */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    /** The overlays on the map, oldest first. */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    void remove(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
    }

    public void clear() {
        for (Overlay overlay : getOverlays()) {
            remove(overlay);
        }
    }

    void destroy() {
        clear();
        statusListener = null;
        clickListener = null;
    }

    // Gestures from MapView. dx, dy are pixels from the centre; at zoom 18 a pixel is a metre and
    // each level less doubles that.
    private LatLng pointAt(float dx, float dy) {
        double m = Math.pow(2, 18 - status.zoom) / 111320;
        return new LatLng(status.target.latitude - dy * m,
                status.target.longitude + dx * m / Math.cos(Math.toRadians(status.target.latitude)));
    }

    void drag(float dx, float dy, boolean first) {
        MapStatus from = status;
        status = new MapStatus(pointAt(dx, dy), status.zoom);
        if (statusListener != null) {
            if (first) {
                statusListener.onMapStatusChangeStart(from);
            }
            statusListener.onMapStatusChange(status);
        }
    }

    void dragEnd() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    void tap(float dx, float dy) {
        if (clickListener != null) {
            clickListener.onMapClick(pointAt(dx, dy));
        }
    }
}
