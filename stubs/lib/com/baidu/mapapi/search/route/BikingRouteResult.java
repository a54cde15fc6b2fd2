// Stand-in for the Baidu map SDK's BikingRouteResult: only driving routes are planned here.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
