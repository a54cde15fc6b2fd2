// Stand-in for the Baidu map SDK's OnGetPoiSearchResultListener (the city search result only).
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);
}
