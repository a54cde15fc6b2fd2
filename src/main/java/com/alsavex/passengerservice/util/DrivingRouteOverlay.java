/*
 * Draws a trip on a Baidu map. setData stores the route, end points, titles and a context.
 * addToMap then adds a green start marker, a red end marker and, when a route was given, a line.
 * setData must come first, because addToMap and the marker icons read those fields.
 */
package com.alsavex.passengerservice.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.Arrays;

/**
 * 驾车路线覆盖物：起点、终点标记，有路线时再画路线
 */
public class DrivingRouteOverlay {
    private BaiduMap baiduMap;
    private Context context;
    private DrivingRouteLine routeLine;
    private LatLng start;
    private LatLng end;
    private String startTitle;
    private String endTitle;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    /**
     * @param routeLine  规划出的路线，为 null 时只画起点和终点
     * @param startTitle 起点标记的标题
     * @param endTitle   终点标记的标题
     */
    public void setData(Context context, DrivingRouteLine routeLine, LatLng start, LatLng end,
                        String startTitle, String endTitle) {
        this.context = context;
        this.routeLine = routeLine;
        this.start = start;
        this.end = end;
        this.startTitle = startTitle;
        this.endTitle = endTitle;
    }

    public void addToMap() {
        if (routeLine != null) {
            // The line joins only the route's starting and terminal nodes, so it is one straight
            // segment and does not follow the road path.
            baiduMap.addOverlay(new PolylineOptions().points(
                    Arrays.asList(routeLine.getStarting().getLocation(), routeLine.getTerminal().getLocation())));
        }
        // Nothing is removed first, so each call adds another set of overlays.
        baiduMap.addOverlay(new MarkerOptions().position(start).title(startTitle).icon(dot(Color.rgb(0x1b, 0xa7, 0x4d))));
        baiduMap.addOverlay(new MarkerOptions().position(end).title(endTitle).icon(dot(Color.rgb(0xe5, 0x39, 0x35))));
    }

    /**
     * 标记图标：一个带白边的圆点
     */
    private BitmapDescriptor dot(int color) {
        // The icon is 24 dp converted to pixels. At density 3 that is 72 px, which gives a white
        // disc of radius 36 with a colored disc of radius 27 on top, leaving a 9 px white ring.
        int size = Math.round(24 * context.getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(color);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - size / 8f, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
