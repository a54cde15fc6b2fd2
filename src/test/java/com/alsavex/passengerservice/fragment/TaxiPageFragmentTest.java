/*
 * Robolectric tests of the taxi tab (order_type 7) on the main screen, run through
 * ServerTestBase's server. @Before logs in and sets the device location; openTaxiTab then builds
 * MainActivity, selects tab 1 and finds the TaxiPageFragment. The tests cover quoting and sending,
 * dragging the map to move the pick-up, booking a time, and the ongoing-order list. picked answers
 * the address picker with result code 10, and ongoing reads checkOrder for type 7. touch here does
 * not idle the looper, so callers idle afterwards through click, waitUntil or an explicit idle.
 */
package com.alsavex.passengerservice.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alsavex.passengerservice.MainActivity;
import com.alsavex.passengerservice.R;
import com.alsavex.passengerservice.ServerTestBase;
import com.alsavex.passengerservice.activity.SelectAddressActivity;
import com.alsavex.passengerservice.activity.TaxiPageActivity;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaxiPageFragmentTest extends ServerTestBase {
    /**
     * Both fields are set by openTaxiTab in each test.
     */
    private MainActivity main;
    private TaxiPageFragment taxi;

    @Before
    public void logInAndLocate() throws Exception {
        // Runs before every test, all with the same account. The order ids asserted below, 1 and
        // 4, assume numbering starts at 1 in each test.
        registerAndLogin("13900000007", "secret7");
        setDeviceLocation(34.8485, 104.4716);
    }

    @Test
    public void hailTaxiNowSendsOrderType7AndOpensItsOrder() throws Exception {
        openTaxiTab();
        // The taxi tab also waits for three Marker overlays, counted by markers(), before going
        // on.
        waitUntil(() -> text(taxi.taxiStartPoint).equals("漳县人民政府") && markers() == 3);
        assertEquals(34.8485, taxi.mMapView.getMap().getMapStatus().target.latitude, 1e-9);

        click(taxi.taxiEndPoint);
        // The picker start is taken from the plain started queue, unlike pick in the ride-hailing
        // test.
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectAddressActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is told the default city "定西市".
        assertEquals("定西市", pick.getStringExtra("defaultCity"));
        picked(pick, "漳县汽车站", 34.8445, 104.4655);
        waitUntil(() -> !text(taxi.taxiOrderContent).isEmpty());
        assertEquals("预估0.7公里  车程1分钟  车费7.0元", text(taxi.taxiOrderContent));
        assertEquals(View.VISIBLE, taxi.taxiStep2Layout.getVisibility());
        // In step 2 the centre thumbtack is hidden and a polyline route is drawn.
        assertEquals(View.GONE, taxi.taxiMapThumbtack.getVisibility());
        assertTrue(taxi.mMapView.getMap().getOverlays().stream().anyMatch(o -> o instanceof Polyline));

        click(taxi.btntaxiSend);
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(TaxiPageActivity.class.getName(), order.getComponent().getClassName());
        // This is the first order placed in the test, so its id is 1.
        assertEquals(1, order.getIntExtra("order_id", 0));
        JSONObject row = ongoing().getJSONArray("rows").getJSONObject(0);
        assertEquals(1, row.getInt("order_id"));
        assertEquals("漳县人民政府", row.getString("start_address"));
        assertEquals("漳县汽车站", row.getString("end_address"));
        assertEquals(1, row.getInt("status"));

        click(taxi.taxiOrderBack);
        assertEquals(View.VISIBLE, taxi.taxiStep1Layout.getVisibility());
        assertEquals(View.GONE, taxi.taxiStep2Layout.getVisibility());
        // Going back shows the thumbtack again and empties the end row.
        assertEquals(View.VISIBLE, taxi.taxiMapThumbtack.getVisibility());
        assertEquals("", text(taxi.taxiEndPoint));

        // 报价失败：发单既不用上一程的报价，也不出错
        whileServerDown(() -> {
            click(taxi.taxiEndPoint);
            picked(shadowOf(main).getNextStartedActivity(), "漳县汽车站", 34.8445, 104.4655);
        });
        click(taxi.btntaxiSend);
        waitForReplies();
        assertNull(shadowOf(main).getNextStartedActivity());
        // The failed send leaves the first order as the only open taxi order.
        assertEquals(1, ongoing().getJSONArray("rows").length());
        main.onBackPressed();
        // A single back press after all this leaves the main activity running.
        assertFalse(main.isFinishing());
    }

    @Test
    public void draggingOrLocatingMovesThePickUpOnlyBeforeTheRouteStep() throws Exception {
        openTaxiTab();
        waitUntil(() -> text(taxi.taxiStartPoint).equals("漳县人民政府"));
        // 手指向右上划：地图中心向西南移约 450 m、560 m，到汽车站附近
        touch(MotionEvent.ACTION_DOWN, 100, 600);
        // From (100,600) to (657,155), the finger moves 557 px right and 445 px up.
        touch(MotionEvent.ACTION_MOVE, 657, 155);
        assertEquals("正在获取上车地点", text(taxi.taxiStartPoint));
        touch(MotionEvent.ACTION_UP, 657, 155);
        waitUntil(() -> text(taxi.taxiStartPoint).equals("漳县汽车站"));
        // The locate button returns the map to the device position, whose name becomes the start
        // again.
        click(taxi.taxiCarMapLocation);
        waitUntil(() -> text(taxi.taxiStartPoint).equals("漳县人民政府"));

        click(taxi.taxiStartPoint);
        picked(shadowOf(main).getNextStartedActivity(), "漳县第一中学", 34.8532, 104.4679);
        // A start picked in the address picker appears at once, without waiting for a lookup.
        assertEquals("漳县第一中学", text(taxi.taxiStartPoint));
        click(taxi.taxiEndPoint);
        picked(shadowOf(main).getNextStartedActivity(), "漳县体育场", 34.8518, 104.4760);
        waitUntil(() -> !text(taxi.taxiOrderContent).isEmpty());
        assertEquals(View.VISIBLE, taxi.taxiStep2Layout.getVisibility());

        // The same drag, repeated in step 2, must leave the chosen start unchanged.
        touch(MotionEvent.ACTION_DOWN, 100, 600);
        touch(MotionEvent.ACTION_MOVE, 657, 155);
        touch(MotionEvent.ACTION_UP, 657, 155);
        // touch does not idle, so the looper is idled here before checking that nothing changed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("漳县第一中学", text(taxi.taxiStartPoint));
    }

    @Test
    public void bookedTaxiNeedsATimeFirstAndSendsThePickedTime() throws Exception {
        openTaxiTab();
        waitUntil(() -> text(taxi.taxiStartPoint).equals("漳县人民政府"));
        taxi.taxiTabLayout.getTabAt(1).select();
        assertEquals(View.VISIBLE, taxi.taxiAppointmentTime.getVisibility());

        click(taxi.taxiEndPoint);
        assertEquals("请先选择预约时间", latestToast());
        // Nothing is started, so getNextStartedActivity returns null.
        assertNull(shadowOf(main).getNextStartedActivity());

        click(taxi.taxiAppointmentTime);
        DialogFragment picker = (DialogFragment) taxi.getChildFragmentManager().findFragmentByTag("appointment_time");
        // Confirms whatever the pickers hold by default; the exact time is read back from the row
        // below.
        findButton(picker.getView(), "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String picked = text(taxi.taxiAppointmentTime);
        // Any date and time is accepted as long as seconds are 00 and the " >" suffix follows. The
        // text is also the failure message.
        assertTrue(picked, picked.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:00 >"));

        click(taxi.taxiEndPoint);
        picked(shadowOf(main).getNextStartedActivity(), "漳县汽车站", 34.8445, 104.4655);
        waitUntil(() -> !text(taxi.taxiOrderContent).isEmpty());
        click(taxi.btntaxiSend);
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        JSONObject row = ongoing().getJSONArray("rows").getJSONObject(0);
        assertEquals(2, row.getInt("status"));
        // The stored date and time, joined with a space and followed by " >", must rebuild exactly
        // the displayed text.
        assertEquals(picked, row.getString("start_date") + " " + row.getString("start_time") + " >");
    }

    @Test
    public void ongoingListShowsThreeNewestTaxiOrdersAndOpensOne() throws Exception {
        // Four immediate taxi orders (宾馆0 to 宾馆3) are placed, then one type-8 order that the taxi
        // list must leave out.
        for (int i = 0; i < 4; i++) {
            addOrder(7, "漳县宾馆" + i);
        }
        addOrder(8, "漳县宾馆网约");
        openTaxiTab();
        // Only three rows appear, although four taxi orders are open.
        waitUntil(() -> taxi.orderOngoingAdapter.getItemCount() == 3);
        // The idle lets the RecyclerView lay out its rows, so findViewByPosition finds them.
        shadowOf(Looper.getMainLooper()).idle();
        View first = taxi.taxiOrderRecycleView.getLayoutManager().findViewByPosition(0);
        // Newest first: position 0 holds 宾馆3 and position 2 holds 宾馆1, so the oldest, 宾馆0, is the
        // one left out.
        assertEquals("起点：漳县宾馆3", text(first.findViewById(R.id.item_order_start)));
        assertEquals("叫车进行中", text(first.findViewById(R.id.item_order_status)));
        assertEquals("起点：漳县宾馆1", text(taxi.taxiOrderRecycleView.getLayoutManager()
                .findViewByPosition(2).findViewById(R.id.item_order_start)));

        first.performClick();
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(TaxiPageActivity.class.getName(), order.getComponent().getClassName());
        // 宾馆3 was the fourth order placed, so its id is 4.
        assertEquals(4, order.getIntExtra("order_id", 0));
    }

    private void openTaxiTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(1).select();
        // The idle lets the tab switch commit, so the taxi fragment appears in the manager's list.
        shadowOf(Looper.getMainLooper()).idle();
        // The last TaxiPageFragment found wins. If none is attached, taxi keeps its earlier value.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaxiPageFragment) {
                taxi = (TaxiPageFragment) f;
            }
        }
    }

    /** SelectAddressActivity answers result code 10 with the picked place. */
    private void picked(Intent request, String name, double lat, double lng) {
        Intent data = new Intent().putExtra("locName", name).putExtra("latitude", lat)
                .putExtra("longitude", lng).putExtra("address", "甘肃省定西市漳县武阳镇");
        // Unlike pick in the ride-hailing test, no request code is checked; the result is matched
        // to the given request intent.
        shadowOf(main).receiveResult(request, 10, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, float x, float y) {
        // Down and event times are set to the current uptime, and the looper is not idled here.
        long t = SystemClock.uptimeMillis();
        taxi.mMapView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long markers() {
        // Counts only Marker overlays, so a drawn route does not change the count.
        return taxi.mMapView.getMap().getOverlays().stream().filter(o -> o instanceof Marker).count();
    }

    private JSONObject ongoing() throws Exception {
        // Returns the whole data object, so callers can read both total and rows.
        return new JSONObject(post("/passenger/passenger/checkOrder", "order_type", "7")).getJSONObject("data");
    }

    private void addOrder(int type, String from) throws Exception {
        // In "yyyy-MM-dd HH:mm:ss", characters 0 to 9 are the date and index 10 is the space, so
        // substring(11) is the time.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        post("/passenger/Passenger/addOrder", "order_type", String.valueOf(type), "time_type", "1",
                "start_date", now.substring(0, 10), "start_time", now.substring(11),
                "start_location", "{\"latitude\":\"34.8497\",\"longitude\":\"104.4722\"}",
                "end_location", "{\"latitude\":\"34.8445\",\"longitude\":\"104.4655\"}",
                "start_address", from, "end_address", "漳县汽车站");
    }

    /**
     * Depth-first search for the first Button whose text equals the label; returns null when none
     * matches.
     */
    private static Button findButton(View view, String label) {
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = findButton(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View view) {
        // Casts to TextView, so any other view type throws ClassCastException.
        return ((TextView) view).getText().toString();
    }
}
