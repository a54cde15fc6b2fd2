// Stand-in for the Baidu map SDK's OnGetGeoCoderResultListener (reverse geocoding only).
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
