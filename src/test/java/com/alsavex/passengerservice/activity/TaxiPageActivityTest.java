/*
 * Tests the taxi order screen for type 7 orders against the test backend, covering the waiting
 * state, the driver card, calling the driver, cancelling, the refusal to cancel once the trip has
 * started, and the end of the trip. Before each test, a passenger is logged in and the device
 * location is set, and each test adds an order timed at the current clock. open keeps one
 * controller and screen in fields, so close must run before the next open. Polls come from a real
 * timer thread, so waitForTick sleeps in real time and idles the looper between checks, while one
 * test forces a poll with message 17.
 */
package com.alsavex.passengerservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alsavex.passengerservice.R;
import com.alsavex.passengerservice.ServerTestBase;
import com.baidu.mapapi.map.Marker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Polling runs on a java.util.Timer (a real thread): first tick after 1 s, then every 10 s. */
@RunWith(RobolectricTestRunner.class)
public class TaxiPageActivityTest extends ServerTestBase {
    /**
     * open overwrites this field and the screen field below, so each screen has to be closed
     * before the next one is opened.
     */
    private ActivityController<TaxiPageActivity> controller;
    private TaxiPageActivity taxi;

    @Before
    public void logInAndLocate() throws Exception {
        registerAndLogin("13900000012", "secret12");
        setDeviceLocation(34.8485, 104.4716);
    }

    @Test
    public void followsTheOrderByPollingCallsAndCancelsIt() throws Exception {
        int id = addOrder();
        open(new Intent().putExtra("order_id", id));
        // The estimate line stays empty until the order detail reply has been applied.
        waitUntil(() -> !text(taxi.taxiOrderContent).isEmpty());
        assertEquals("叫车进行中", text(taxi.headTitleText));
        assertEquals("预估0.8公里  车程1分钟  车费7.0元", text(taxi.taxiOrderContent));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        backend.acceptOrder(id);
        backend.moveDriver(id, 34.8540, 104.4700);
        // The driver fields fill on the first tick, which comes 1 s after opening.
        waitForTick(() -> !text(taxi.taxiDriverName).isEmpty());
        assertFalse(loading.isShowing());
        assertEquals("司机已接单", text(taxi.headTitleText));
        assertEquals("已接单，司机正在前往起点", text(taxi.taxiOrderStatus));
        assertEquals("陈志强", text(taxi.taxiDriverName));
        assertEquals("13800000005", text(taxi.taxiDriverPhone));
        assertEquals("甘J·T0527", text(taxi.taxiPlateNo));
        assertEquals("日产轩逸  黄色", text(taxi.taxiModerBrand));
        assertEquals(View.VISIBLE, taxi.taxiStep2Layout.getVisibility());
        Marker car = (Marker) taxi.overlay;
        assertEquals(34.8540, car.getPosition().latitude, 1e-9);
        assertEquals(104.4700, car.getPosition().longitude, 1e-9);

        backend.arrive(id);
        // Idling alone runs no poll, so the title still shows the accepted state right after the
        // backend change.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("司机已接单", text(taxi.headTitleText));
        // The 15 s limit covers the 10 s gap to the next tick.
        waitForTick(() -> text(taxi.headTitleText).equals("司机到达出发点"));
        assertEquals("司机已到达出发点，请上车", text(taxi.taxiOrderStatus));

        click(R.id.taxi_page_button1);
        Intent dial = shadowOf(taxi).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000005", dial.getDataString());

        click(R.id.taxi_page_button2);
        waitUntil(() -> "行程已取消".equals(latestToast()));
        assertEquals("行程已取消", text(taxi.headTitleText));
        assertEquals(View.GONE, taxi.taxiButtonLayout.getVisibility());
        assertEquals(7, detail(id).getInt("status"));
        // A null timer shows that polling stopped with the cancel.
        assertNull(taxi.timer);
        close();
    }

    @Test
    public void cancelWhileCallingGreysTheButtonAndCancelledOrderShowsSo() throws Exception {
        int id = addOrder();
        open(new Intent().putExtra("order_id", id));
        waitUntil(() -> !text(taxi.taxiOrderContent).isEmpty());
        click(R.id.btn_taxi_page_cancel);
        waitUntil(() -> "行程已取消".equals(latestToast()));
        assertEquals("行程已取消", text(taxi.btntaxiCancel));
        assertFalse(taxi.btntaxiCancel.isEnabled());
        assertEquals(View.VISIBLE, taxi.taxiStep1Layout.getVisibility());
        assertEquals(7, detail(id).getInt("status"));
        close();

        // Reopening the cancelled order shows the cancelled state from the detail alone.
        open(new Intent().putExtra("order_id", id));
        waitUntil(() -> !text(taxi.taxiOrderContent).isEmpty());
        assertEquals("行程已取消", text(taxi.headTitleText));
        assertFalse(taxi.btntaxiCancel.isEnabled());
        close();

        // Id 99 does not exist on the server, so the screen shows a toast instead of an order.
        open(new Intent().putExtra("order_id", 99));
        waitUntil(() -> "订单不存在".equals(latestToast()));
        close();
    }

    @Test
    public void openedFromPushOnTheWayRefusesCancelAndEndsTheTrip() throws Exception {
        int id = addOrder();
        backend.acceptOrder(id);
        backend.arrive(id);
        backend.startTrip(id);
        backend.moveDriver(id, 34.8470, 104.4690);
        open(new Intent().putExtra("extraMap", "{\"orderId\":\"" + id + "\"}"));
        waitUntil(() -> !text(taxi.taxiDriverName).isEmpty());
        assertEquals("前往目的地", text(taxi.headTitleText));
        assertEquals("您正在前往目的地", text(taxi.taxiOrderStatus));

        // Once the trip has started, status 5, the cancel is refused on the screen and the server
        // status stays unchanged.
        click(R.id.taxi_page_button2);
        assertEquals("当前订单不能取消", latestToast());
        assertEquals(5, detail(id).getInt("status"));
        click(R.id.taxi_page_wx_pay);
        click(R.id.taxi_page_ali_pay);
        // Neither pay button starts anything, and the latest toast is still the refusal text.
        assertNull(shadowOf(taxi).getNextStartedActivity());
        assertEquals("当前订单不能取消", latestToast());

        // The car marker is placed by a poll, not by the detail load.
        waitForTick(() -> taxi.overlay != null);
        assertEquals(34.8470, ((Marker) taxi.overlay).getPosition().latitude, 1e-9);

        // The trip ends after 4200 m and 720 s; only the ended state and hidden layouts are
        // checked.
        backend.endTrip(id, 4200, 720);
        waitForTick(() -> text(taxi.taxiOrderStatus).equals("行程已结束 欢迎下次使用"));
        assertEquals("行程结束", text(taxi.headTitleText));
        assertEquals(View.GONE, taxi.taxiButtonLayout.getVisibility());
        assertEquals(View.GONE, taxi.taxiPayLayout.getVisibility());
        close();
    }

    @Test
    public void pollAndCancelWorkBeforeTheDetailHasLoaded() throws Exception {
        int id = addOrder();
        backend.acceptOrder(id);
        openWithoutDetail(id);
        // Forces a poll although the detail never loaded.
        taxi.handler.sendEmptyMessage(17);
        waitUntil(() -> text(taxi.taxiDriverName).equals("陈志强"));
        close();

        openWithoutDetail(id);
        click(R.id.btn_taxi_page_cancel);
        waitUntil(() -> "行程已取消".equals(latestToast()));
        assertEquals(7, detail(id).getInt("status"));
        close();
    }

    /** Opens the order while the server can't be reached, so its detail load fails. */
    private void openWithoutDetail(int id) {
        whileServerDown(() -> open(new Intent().putExtra("order_id", id)));
    }

    /** Waits up to 15 s in real time for the timer's ticks to bring the condition. */
    private static void waitForTick(BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 50 ms of real time so the timer thread can run, then idles the looper
        // to run what it posted.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checking again after the loop makes a timeout fail with a message.
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    private void open(Intent intent) {
        // setClass changes the caller's intent to target this screen.
        intent.setClass(RuntimeEnvironment.getApplication(), TaxiPageActivity.class);
        controller = Robolectric.buildActivity(TaxiPageActivity.class, intent).setup();
        taxi = controller.get();
    }

    /** Closes the screen once its requests are answered, so no reply reaches a destroyed screen. */
    private void close() {
        waitForReplies();
        controller.destroy();
    }

    private void click(int id) {
        taxi.findViewById(id).performClick();
        // Runs work posted by the click before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject detail(int id) throws Exception {
        return new JSONObject(post("/passenger/Passenger/getOrderInfo", "order_id", String.valueOf(id))).getJSONObject("data");
    }

    /** A taxi order from 漳县宾馆 to 漳县汽车站, waiting for a driver. */
    private int addOrder() throws Exception {
        // The current time is split at fixed positions: the first 10 characters become start_date
        // and everything after the space becomes start_time.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        return new JSONObject(post("/passenger/Passenger/addOrder", "order_type", "7", "time_type", "1",
                "start_date", now.substring(0, 10), "start_time", now.substring(11),
                "start_location", "{\"latitude\":\"34.8497\",\"longitude\":\"104.4722\"}",
                "end_location", "{\"latitude\":\"34.8445\",\"longitude\":\"104.4655\"}",
                "start_address", "漳县宾馆", "end_address", "漳县汽车站")).getJSONObject("data").getInt("order_id");
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }
}
