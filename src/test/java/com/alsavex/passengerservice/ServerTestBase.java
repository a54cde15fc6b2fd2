package com.alsavex.passengerservice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.alsavex.backend.PassengerBackend;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the backend stand-in for each test and points the app at it through passenger.api.
 */
public abstract class ServerTestBase {
    protected PassengerBackend backend;

    @Before
    public void startBackend() {
        backend = PassengerBackend.start();
        System.setProperty("passenger.api", backend.baseUrl());
    }

    @After
    public void stopBackend() {
        // ButterKnife re-enables clicks (a static flag) from a posted message: run it, or the next test's first click is dropped
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("passenger.api");
        backend.stop();
        // utilcode's SPUtils keeps its SharedPreferences from test to test: forget what a test saved
        SPUtils.getInstance().clear();
        SPUtils.getInstance("login").clear();
    }

    /** Idles the main looper until the condition holds (replies arrive from OkHttp's threads). */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Waits until no request is in flight, then delivers the replies. */
    public static void waitForReplies() {
        waitUntil(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the action while the server can't be reached, lets its requests fail, then reconnects. */
    protected void whileServerDown(Runnable action) {
        System.setProperty("passenger.api", "http://127.0.0.1:1");
        action.run();
        waitForReplies();
        System.setProperty("passenger.api", backend.baseUrl());
    }

    /** Text of the latest utilcode toast, or null. */
    public static String latestToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Registers a passenger through the backend's endpoints with the app's own client, so the session cookie is the app's. */
    protected void registerAndLogin(String phone, String password) throws IOException {
        post("/passenger/login/sendRegisteredMessCus", "telephone", phone);
        post("/passenger/login/registerActionCus", "telephone", phone, "password", password,
                "code", backend.lastSmsCode(phone), "device_id", "test");
    }

    protected String post(String path, String... params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(backend.baseUrl() + path).post(form.build()).build();
        try (okhttp3.Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** Grants the location permissions (AndPermission answers inline) and sets the device's last known fix, which the location stand-in reads. */
    public static void setDeviceLocation(double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setTime(System.currentTimeMillis());
            shadowOf(manager).setProviderEnabled(provider, true);
            shadowOf(manager).simulateLocation(location);
        }
    }
}
