// Stand-in for the Baidu location SDK's LocationClient: hands on to Android's LocationManager.
// start() and requestLocation() deliver the last known fix (GPS when opened, then network, then
// passive) to the listeners, posted on the main looper: locType 61 for a GPS fix, 161 otherwise,
// city and address from the nearest known place. No fix: locType 62, latitude and longitude 0.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    public void requestLocation() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = locate();
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private BDLocation locate() {
        BDLocation loc = new BDLocation();
        Location fix = lastKnownFix();
        if (fix == null) {
            loc.locType = BDLocation.TypeCriteriaException;
            return loc;
        }
        loc.locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        loc.latitude = fix.getLatitude();
        loc.longitude = fix.getLongitude();
        loc.direction = fix.getBearing();
        loc.speed = fix.getSpeed() * 3.6f;
        loc.altitude = fix.getAltitude();
        loc.satelliteNumber = fix.getExtras() == null ? 0 : fix.getExtras().getInt("satellites");
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        loc.operators = tm.getNetworkOperatorName();
        if (option.needAddress) {
            List<PoiInfo> near = Places.near(new LatLng(loc.latitude, loc.longitude));
            if (!near.isEmpty()) {
                loc.city = near.get(0).city;
                loc.addrStr = near.get(0).address;
            }
        }
        return loc;
    }

    /**
     * Reads only Android's cached last fixes and never asks a provider for a fresh one, so a
     * device with nothing cached gets locType 62 where the real SDK would go on and locate it.
     */
    private Location lastKnownFix() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        // Even without openGps, the passive provider can hand back a fix whose provider is GPS,
        // and that fix is then reported as locType 61.
        if (option.openGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        providers.add(LocationManager.PASSIVE_PROVIDER);
        for (String provider : providers) {
            try {
                Location fix = lm.getLastKnownLocation(provider);
                if (fix != null) {
                    return fix;
                }
            } catch (SecurityException e) {
                // Location permission not granted: no fix.
                return null;
            }
        }
        return null;
    }
}
