// Stand-in for the Baidu map SDK's PoiSearch, over the known places (see Places): searchInCity
// finds the places whose address lies in the city and whose name or address holds the keyword (a
// blank keyword finds nothing), in file order, one page of them. RESULT_NOT_FOUND when the page
// is empty. The result is posted on the main looper.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        String keyword = option.keyword.trim();
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo p : Places.all()) {
            if (!keyword.isEmpty() && p.address.contains(option.city)
                    && (p.name.contains(keyword) || p.address.contains(keyword))) {
                found.add(p);
            }
        }
        int from = Math.min(option.pageNum * option.pageCapacity, found.size());
        final PoiResult result = new PoiResult();
        result.allPoi = new ArrayList<>(found.subList(from, Math.min(from + option.pageCapacity, found.size())));
        if (result.allPoi.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
