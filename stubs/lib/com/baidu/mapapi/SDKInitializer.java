// Stand-in for the Baidu map SDK's SDKInitializer: there is no native engine or key to set up;
// initialize loads the place data that the location and search stand-ins share.
package com.baidu.mapapi;

import android.content.Context;

import com.baidu.mapapi.search.core.Places;

public class SDKInitializer {
    public static void initialize(Context context) {
        Places.all();
    }
}
