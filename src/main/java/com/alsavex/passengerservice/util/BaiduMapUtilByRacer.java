/*
 * Wraps two Baidu map searches, a keyword search inside a city and a reverse geocode, behind
 * listener callbacks. Each call creates its own search object and registers a one-shot listener.
 * When the result arrives, the listener destroys the object and then reports success or failure.
 * Both paths convert SDK results into LocationBean through toBean.
 */
package com.alsavex.passengerservice.util;

import com.alsavex.passengerservice.bean.LocationBean;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度地图检索：城市内关键字检索、反地理编码。结果在主线程回调
 */
public class BaiduMapUtilByRacer {
    /**
     * 每页检索结果数
     */
    private static final int PAGE_CAPACITY = 20;

    public interface PoiSearchListener {
        void onGetSucceed(List<LocationBean> data, PoiResult poiResult);

        void onGetFailed();
    }

    public interface GeoCodePoiListener {
        /**
         * @param location 查询点的坐标、最近地点的名称和地址
         * @param list     查询点附近的地点，由近到远；附近没有地点时为 null
         */
        void onGetSucceed(LocationBean location, List<PoiInfo> list);

        void onGetFailed();
    }

    /**
     * 在城市内按关键字检索地点
     *
     * @param city    城市，如 定西市漳县
     * @param keyword 关键字
     * @param page    页码，从 0 开始
     */
    public static void getPoiByPoiSearch(String city, String keyword, int page, final PoiSearchListener listener) {
        final PoiSearch poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                // The search object is destroyed before the result is checked, so it is released
                // on both the failure and the success path and is never reused.
                poiSearch.destroy();
                // A null result or any error code, including no results found, goes to
                // onGetFailed.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    listener.onGetFailed();
                    return;
                }
                List<LocationBean> data = new ArrayList<>();
                for (PoiInfo poi : result.getAllPoi()) {
                    data.add(toBean(poi.name, poi.address, poi.location));
                }
                listener.onGetSucceed(data, result);
            }
        });
        // With 20 results per page, page 0 covers results 1 to 20 and page 2 covers results 41 to
        // 60.
        poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(keyword)
                .pageNum(page).pageCapacity(PAGE_CAPACITY));
    }

    /**
     * 反地理编码：查询点的地址和附近地点
     */
    public static void getPoisByGeoCode(double lat, double lng, final GeoCodePoiListener listener) {
        final GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                geoCoder.destroy();
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    listener.onGetFailed();
                    return;
                }
                List<PoiInfo> list = result.getPoiList();
                // With nearby places, the name is that of the first, nearest one; with none, the
                // address serves as the name, so the name and address then match.
                String name = list == null ? result.getAddress() : list.get(0).name;
                listener.onGetSucceed(toBean(name, result.getAddress(), result.getLocation()), list);
            }
        });
        // The listener is set before the request is sent, so the result has a receiver.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(lat, lng)));
    }

    /**
     * latLng must be non-null; its latitude and longitude are copied into the bean.
     */
    private static LocationBean toBean(String name, String address, LatLng latLng) {
        LocationBean bean = new LocationBean();
        bean.setLocName(name);
        bean.setAddStr(address);
        bean.setLatitude(latLng.latitude);
        bean.setLongitude(latLng.longitude);
        return bean;
    }
}
