// Stand-in for the Baidu map SDK's place servers (not an SDK class): the known places of the
// classpath file /baidu/places.tsv (name, address, city, latitude, longitude; tab separated,
// '#' starts a comment line), which the location and search stand-ins answer from.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class Places {
    /** How far (metres) a place may lie from a point to count as near it. */
    public static final double NEAR = 3000;
    private static List<PoiInfo> all;

    public static synchronized List<PoiInfo> all() {
        if (all == null) {
            List<PoiInfo> list = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    Places.class.getResourceAsStream("/baidu/places.tsv"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] f = line.split("\t");
                    if (line.startsWith("#") || f.length < 5) continue;
                    PoiInfo p = new PoiInfo();
                    p.name = f[0];
                    p.address = f[1];
                    p.city = f[2];
                    p.location = new LatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4]));
                    list.add(p);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            all = list;
        }
        return all;
    }

    /** The places within NEAR metres of the point, nearest first. */
    public static List<PoiInfo> near(LatLng point) {
        List<PoiInfo> list = new ArrayList<>();
        for (PoiInfo p : all()) {
            if (DistanceUtil.getDistance(point, p.location) <= NEAR) list.add(p);
        }
        list.sort(Comparator.comparingDouble(p -> DistanceUtil.getDistance(point, p.location)));
        return list;
    }
}
