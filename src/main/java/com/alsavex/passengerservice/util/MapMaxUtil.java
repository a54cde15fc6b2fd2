/*
 * Centres a Baidu map on a set of coordinates and zooms so they fit. The constructor only stores
 * its three arguments. Each getMax call reads the list as it is at that moment, finds the bounding
 * box and animates the map there. The context supplies only the screen width in pixels.
 */
package com.alsavex.passengerservice.util;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.List;

/**
 * 地图缩放：把地图移到一组点的中心，并缩放到刚好能显示全部的点
 */
public class MapMaxUtil {
    private Context context;
    private List<LatLng> points;
    private BaiduMap baiduMap;

    public MapMaxUtil(Context context, List<LatLng> points, BaiduMap baiduMap) {
        this.context = context;
        this.points = points;
        this.baiduMap = baiduMap;
    }

    /**
     * 以点的外接矩形中心为地图中心；18 级约 1 米/像素，每小一级比例尺翻倍，
     * 取能让矩形对角线放进屏幕宽度八成的最大级别
     */
    public void getMax() {
        // Starting from the extreme values lets the first point set both ends of each range.
        double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
        double minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
        for (LatLng point : points) {
            minLat = Math.min(minLat, point.latitude);
            maxLat = Math.max(maxLat, point.latitude);
            minLng = Math.min(minLng, point.longitude);
            maxLng = Math.max(maxLng, point.longitude);
        }
        LatLng center = new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2);
        double span = DistanceUtil.getDistance(new LatLng(minLat, minLng), new LatLng(maxLat, maxLng));
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Rounding down keeps the box inside the screen. For example, a 2000 m diagonal on a 1080
        // px screen gives 2000 / 864 ≈ 2.31 and log2 ≈ 1.21, so 18 − 1.21 = 16.79, which is
        // floored to zoom 16.
        float zoom = (float) Math.floor(18 - Math.log(span / (width * 0.8)) / Math.log(2));

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(center).zoom(zoom);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }
}
