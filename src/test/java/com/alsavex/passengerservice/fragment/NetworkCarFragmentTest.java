/*
 * Robolectric tests that drive the ride-hailing fragment on the main screen through
 * ServerTestBase's server. They cover finding the device, picking start and end in the address
 * picker, reading the quote and route drawn on the Baidu map, sending the order and checking the
 * row that checkOrder (order_type 8) returns. openScreen fills main, car and map, so every test
 * calls it, directly or through openAndLocate, before touching them. The click, pick and touch
 * helpers idle the main looper after acting, so posted callbacks have run before the next
 * assertion. getNextStartedActivity removes the intent it returns, so each test drains every start
 * it triggers before checking for the next one.
 */
package com.alsavex.passengerservice.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alsavex.passengerservice.MainActivity;
import com.alsavex.passengerservice.R;
import com.alsavex.passengerservice.ServerTestBase;
import com.alsavex.passengerservice.activity.DiuberLoginActivity;
import com.alsavex.passengerservice.activity.NetworkCarActivity;
import com.alsavex.passengerservice.activity.OrderRoleActivity;
import com.alsavex.passengerservice.activity.SelectAddressActivity;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.lzy.okgo.OkGo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NetworkCarFragmentTest extends ServerTestBase {
    /**
     * The three fields stay null until openScreen sets them for the current test.
     */
    private MainActivity main;
    private NetworkCarFragment car;
    private BaiduMap map;

    @Test
    public void immediateRideFromFixToOrder() throws Exception {
        // Each test in this class that logs in uses its own phone number.
        registerAndLogin("13900000031", "pw");
        openAndLocate();
        // The map opens centred on the device location set in openScreen, at zoom 18.
        assertPoint(34.8485, 104.4716, map.getMapStatus().target);
        assertEquals(18f, map.getMapStatus().zoom, 0);
        // Right after locating, the overlays are only the three driver markers; entries 0 and 2
        // are checked.
        List<Overlay> drivers = map.getOverlays();
        assertPoint(34.8501, 104.4662, ((Marker) drivers.get(0)).getPosition());
        assertPoint(34.8530, 104.4790, ((Marker) drivers.get(2)).getPosition());

        // Request code 11 belongs to the start row. Picking a start clears the driver markers and
        // recentres the map on the chosen point.
        pick(car.networkCarStartPoint, 11, "漳县汽车站", 34.8445, 104.4655);
        assertEquals("漳县汽车站", car.networkCarStartPoint.getText().toString());
        assertEquals(View.VISIBLE, car.networkCarStep1Layout.getVisibility());
        assertEquals(0, map.getOverlays().size());
        assertPoint(34.8445, 104.4655, map.getMapStatus().target);

        // Request code 12 belongs to the end row. Once both ends are set, the fragment swaps step
        // 1 for step 2.
        pick(car.networkCarEndPoint, 12, "遮阳山风景区", 34.7780, 104.5080);
        assertEquals(View.GONE, car.networkCarStep1Layout.getVisibility());
        assertEquals(View.VISIBLE, car.networkCarStep2Layout.getVisibility());
        // The quote and the route arrive asynchronously. Three overlays means the polyline plus
        // the start and end markers, in the order checked below.
        waitUntil(() -> car.networkCarOrderContent.length() > 0 && map.getOverlays().size() == 3);
        assertEquals("预估8.4公里  车程16分钟  车费19.64元", car.networkCarOrderContent.getText().toString());
        List<LatLng> line = ((Polyline) map.getOverlays().get(0)).getPoints();
        assertPoint(34.8445, 104.4655, line.get(0));
        assertPoint(34.7780, 104.5080, line.get(1));
        assertPoint(34.8445, 104.4655, ((Marker) map.getOverlays().get(1)).getPosition());
        assertPoint(34.7780, 104.5080, ((Marker) map.getOverlays().get(2)).getPosition());
        // 地图移到起点、终点和当前位置的中心并缩小到能看见它们
        assertPoint((34.7780 + 34.8485) / 2, (104.4655 + 104.5080) / 2, map.getMapStatus().target);
        // The points span latitudes 34.7780 to 34.8485 and longitudes 104.4655 to 104.5080, giving
        // the centre 34.81325, 104.48675 asserted above. Fitting that box needs a wider view than
        // zoom 18.
        assertTrue(map.getMapStatus().zoom < 18);
        assertEquals("漳县汽车站", car.networkCarStartPoint.getText().toString());

        click(car.networkCarOrderRole);
        // getNextStartedActivity also removes this intent, so the wait after sending sees only the
        // order screen.
        assertEquals(OrderRoleActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        click(car.btnNetworkCarSend);
        // The send goes through the server first, so the test waits until some activity is
        // started.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(NetworkCarActivity.class.getName(), order.getComponent().getClassName());
        // The freshly sent order is the only open one; status 1 is stored for an immediate ride.
        JSONObject row = openOrders().getJSONObject(0);
        assertEquals(row.getInt("order_id"), order.getIntExtra("order_id", 0));
        assertEquals("漳县汽车站", row.getString("start_address"));
        assertEquals("遮阳山风景区", row.getString("end_address"));
        assertEquals(1, row.getInt("status"));

        // 返回：第一步，终点清空，路线去掉，地图回到当前位置
        click(car.networkCarOrderBack);
        assertEquals(View.VISIBLE, car.networkCarStep1Layout.getVisibility());
        assertEquals(View.GONE, car.networkCarStep2Layout.getVisibility());
        // Going back clears the end text but keeps the start.
        assertEquals("", car.networkCarEndPoint.getText().toString());
        assertPoint(34.8485, 104.4716, map.getMapStatus().target);
        waitUntil(() -> map.getOverlays().size() == 3);
        // Before going back, entry 0 was the route polyline. A Marker there now shows the route is
        // gone and the three overlays are markers again.
        assertTrue(map.getOverlays().get(0) instanceof Marker);

        // 报价失败：发单既不用上一程的报价，也不出错
        whileServerDown(() -> pick(car.networkCarEndPoint, 12, "遮阳山风景区", 34.7780, 104.5080));
        click(car.btnNetworkCarSend);
        waitForReplies();
        // After a failed quote, sending starts no activity and adds no order; the first order is
        // still the only open one.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(1, openOrders().length());
    }

    @Test
    public void movingTheMapGeocodesItsCentre() throws Exception {
        registerAndLogin("13900000032", "pw");
        openAndLocate();
        // 手指右移 557 像素、上移 445 像素：地图中心向西 557 米、向南 445 米（18 级一像素一米）
        touch(MotionEvent.ACTION_DOWN, 0, 500);
        touch(MotionEvent.ACTION_MOVE, 557, 55);
        // While the drag is in progress, the start row shows the placeholder text instead of an
        // address.
        assertEquals("正在获取上车地点", car.networkCarStartPoint.getText().toString());
        touch(MotionEvent.ACTION_UP, 557, 55);
        // After the finger lifts, the new centre is looked up, and the map shows three overlays
        // again.
        waitUntil(() -> "漳县汽车站".equals(car.networkCarStartPoint.getText().toString()) && map.getOverlays().size() == 3);

        // 周围 3 公里内没有地点
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        // By the same one-metre-per-pixel scale, a 20000 px drag to the left moves the centre
        // about 20 km east.
        touch(MotionEvent.ACTION_MOVE, -20000, 0);
        touch(MotionEvent.ACTION_UP, -20000, 0);
        assertEquals("该周围还没有热点", latestToast());
        // When no place is found, the placeholder stays and only the toast reports it.
        assertEquals("正在获取上车地点", car.networkCarStartPoint.getText().toString());
    }

    @Test
    public void bookedRideAsksForTimeAndSendsIt() throws Exception {
        registerAndLogin("13900000033", "pw");
        openAndLocate();
        // Tab 1 is the booked ride, which shows the appointment-time row.
        car.networkCarTabLayout.getTabAt(1).select();
        assertEquals(View.VISIBLE, car.networkCarAppointmentTime.getVisibility());
        click(car.networkCarEndPoint);
        assertEquals("请先选择预约时间", latestToast());
        // Without a time, tapping the end row shows a toast and launches nothing.
        assertNull(shadowOf(main).peekNextStartedActivity());

        click(car.networkCarAppointmentTime);
        // The time picker is a DialogFragment in the fragment's child manager, under the tag
        // "appointment_time".
        DialogFragment picker = (DialogFragment) car.getChildFragmentManager().findFragmentByTag("appointment_time");
        List<View> views = new ArrayList<>();
        collect(picker.getView(), views);
        ((NumberPicker) views.get(2)).setValue(23);
        ((NumberPicker) views.get(3)).setValue(30);
        // Every collected button labelled "确定" is clicked to confirm the picked time.
        for (View v : views) {
            if (v instanceof Button && "确定".contentEquals(((Button) v).getText())) v.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The date picker is left alone, so the expected date is today, formatted with the default
        // time zone.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today + " 23:30:00 >", car.networkCarAppointmentTime.getText().toString());

        pick(car.networkCarEndPoint, 12, "遮阳山风景区", 34.7780, 104.5080);
        waitUntil(() -> car.networkCarOrderContent.length() > 0);
        click(car.btnNetworkCarSend);
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        JSONObject row = openOrders().getJSONObject(0);
        // Status 2 is stored for a booked ride. The displayed date and time are stored split into
        // start_date and start_time.
        assertEquals(2, row.getInt("status"));
        assertEquals(today, row.getString("start_date"));
        assertEquals("23:30:00", row.getString("start_time"));
    }

    @Test
    public void ongoingOrdersAreListedAndATapOpensOne() throws Exception {
        registerAndLogin("13900000034", "pw");
        // This order is placed directly through the API before the screen opens, so the list must
        // load it from the server.
        post("/passenger/Passenger/addOrder", "order_type", "8", "time_type", "1", "start_date", "2026-05-01",
                "start_time", "08:00:00", "start_location", "{\"latitude\":\"34.8484\",\"longitude\":\"104.4712\"}",
                "end_location", "{\"latitude\":\"34.8445\",\"longitude\":\"104.4655\"}",
                "start_address", "漳县人民政府", "end_address", "漳县汽车站");
        int orderId = openOrders().getJSONObject(0).getInt("order_id");
        openAndLocate();
        // The ongoing-orders list fills asynchronously; the test waits for its single row.
        waitUntil(() -> car.networkCarOrderRecycleView.getChildCount() == 1);
        View item = car.networkCarOrderRecycleView.getChildAt(0);
        // A just-placed immediate order is shown as "叫车进行中", and its start carries the "起点："
        // prefix.
        assertEquals("叫车进行中", ((TextView) item.findViewById(R.id.item_order_status)).getText().toString());
        assertEquals("起点：漳县人民政府", ((TextView) item.findViewById(R.id.item_order_start)).getText().toString());
        item.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NetworkCarActivity.class.getName(), next.getComponent().getClassName());
        // Tapping the row passes the server's order id to the order screen.
        assertEquals(orderId, next.getIntExtra("order_id", 0));
    }

    @Test
    public void expiredSessionSendsToLogin() throws Exception {
        // No login happens here, so the fragment's session check fails.
        openScreen();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(DiuberLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Besides opening the login screen, the main activity finishes itself.
        assertTrue(main.isFinishing());
        assertEquals("请先登录", latestToast());
    }

    /** Location granted, device in 漳县; the main screen shows this fragment on tab 0. */
    private void openScreen() {
        // The location is set first, so it is already in place when setup() runs the activity
        // through its start-up lifecycle.
        setDeviceLocation(34.8485, 104.4716);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cast assumes fragment 0 is the ride-hailing fragment; any other class there throws
        // ClassCastException.
        car = (NetworkCarFragment) main.getSupportFragmentManager().getFragments().get(0);
        map = car.mMapView.getMap();
    }

    /** Waits for the fix: the pick-up named after the nearest place, the three ride-hailing drivers near it, no reply pending. */
    private void openAndLocate() {
        openScreen();
        // The wait also requires OkGo's dispatcher to have no running calls, so no late reply can
        // change the screen under later assertions.
        waitUntil(() -> "漳县人民政府".equals(car.networkCarStartPoint.getText().toString()) && map.getOverlays().size() == 3
                && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Delivers any callbacks posted to the main looper by the last replies.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(View view) {
        // The idle runs whatever the click posted before the caller asserts.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row, checks the address picker is asked, and hands back its answer. */
    private void pick(View row, int requestCode, String name, double lat, double lng) {
        click(row);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SelectAddressActivity.class.getName(), started.intent.getComponent().getClassName());
        // When a fragment starts an activity for result, androidx FragmentActivity packs its own
        // index into the high 16 bits of the request code. The mask keeps the fragment's code, 11
        // or 12.
        assertEquals(requestCode, started.requestCode & 0xffff);
        // The same start is also queued as a plain started activity. Draining it keeps later
        // getNextStartedActivity checks from seeing the picker.
        shadowOf(main).getNextStartedActivity();
        // Result code 10 with locName, latitude, longitude and address is routed back to the
        // fragment's onActivityResult.
        shadowOf(main).receiveResult(started.intent, 10, new Intent().putExtra("locName", name)
                .putExtra("latitude", lat).putExtra("longitude", lng).putExtra("address", "甘肃省定西市漳县"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private org.json.JSONArray openOrders() throws Exception {
        // This throws JSONException when the reply carries no data object, for example when not
        // logged in.
        return new JSONObject(post("/passenger/passenger/checkOrder", "order_type", "8")).getJSONObject("data").getJSONArray("rows");
    }

    private void touch(int action, float x, float y) {
        // Down and event times are both 0 with meta state 0. Each event is followed by an idle, so
        // gesture handlers run before the next event.
        car.mMapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** NumberPickers and Buttons under the view, in layout order. */
    private static void collect(View view, List<View> out) {
        // A NumberPicker is kept whole and not searched, so buttons inside it are never collected.
        if (view instanceof NumberPicker || view instanceof Button) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static void assertPoint(double lat, double lng, LatLng point) {
        // The tolerance of 1e-6 degrees is well below the four-decimal coordinates used here.
        assertEquals(lat, point.latitude, 1e-6);
        assertEquals(lng, point.longitude, 1e-6);
    }
}
