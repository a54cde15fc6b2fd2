/*
 * Follows a type 8 order on NetworkCarActivity while the test backend moves it through accept,
 * driver movement, arrival, trip start, trip end and payment. Before each test, a passenger is
 * registered, the device is placed at the order's start point and a fresh order is added. Screens
 * are opened through open, which records their controllers so closeScreens can wait for pending
 * replies and then tear the screens down. A poll is either forced with tick or waited for in real
 * time, because the timer runs on its own thread. The payment tests swap the Alipay cashier
 * function and the app's WeChat API object for fakes, and restore them in finally blocks.
 */
package com.alsavex.passengerservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.alsavex.passengerservice.MyApplication;
import com.alsavex.passengerservice.R;
import com.alsavex.passengerservice.ServerTestBase;
import com.alsavex.passengerservice.wxapi.WXPayEntryActivity;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NetworkCarActivityTest extends ServerTestBase {
    /**
     * Holds the controller of every screen a test opens, in opening order, so that each one can be
     * destroyed after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private int orderId;

    @Before
    public void passengerWithOrder() throws Exception {
        // These coordinates match the order's start_location below.
        setDeviceLocation(34.8480, 104.4690);
        registerAndLogin("13900000001", "pw123456");
        String reply = post("/passenger/Passenger/addOrder", "order_type", "8", "time_type", "1",
                "start_date", "2024-05-01", "start_time", "08:00:00",
                "start_location", "{\"latitude\":\"34.8480\",\"longitude\":\"104.4690\"}",
                "end_location", "{\"latitude\":\"34.8700\",\"longitude\":\"104.5000\"}",
                "start_address", "漳县汽车站", "end_address", "漳县人民医院");
        // Tests pass this id to the backend's state changes and to the server queries.
        orderId = new JSONObject(reply).getJSONObject("data").getInt("order_id");
    }

    /**
     * Destroying the screens stops their polling timers, which would otherwise reach later tests.
     * Replies are awaited first, so none reaches a destroyed screen.
     */
    @After
    public void closeScreens() {
        waitForReplies();
        for (ActivityController<?> controller : opened) {
            // Walks each screen through pause, stop and destroy in the order the lifecycle
            // requires.
            controller.pause().stop().destroy();
        }
    }

    private NetworkCarActivity open(Intent intent) {
        // setClass changes the intent the caller passed in to target this screen, so callers only
        // supply extras.
        ActivityController<NetworkCarActivity> controller =
                Robolectric.buildActivity(NetworkCarActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), NetworkCarActivity.class));
        // The controller is recorded before setup, so a screen whose setup throws is still torn
        // down.
        opened.add(controller);
        return controller.setup().get();
    }

    private NetworkCarActivity openOrder() {
        NetworkCarActivity screen = open(new Intent().putExtra("order_id", orderId));
        // The title starts as 叫车订单 and changes once the order detail has been applied, so this
        // waits for the detail reply.
        waitUntil(() -> !screen.headTitleText.getText().toString().equals("叫车订单"));
        return screen;
    }

    /** What the polling timer does on each tick. */
    private static void tick(NetworkCarActivity screen) {
        screen.handler.sendEmptyMessage(17);
    }

    private int serverStatus() throws Exception {
        // Reads data.status from the server's order detail; the tests expect 7 after a cancel and
        // 5 once the trip has started.
        return new JSONObject(post("/passenger/Passenger/getOrderInfo", "order_id", String.valueOf(orderId)))
                .getJSONObject("data").getInt("status");
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void followsTheOrderFromWaitingToTripEnd() throws Exception {
        NetworkCarActivity screen = openOrder();
        assertEquals("叫车进行中", text(screen.headTitleText));
        // The latest dialog is the loading indicator shown while the screen waits for a driver.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(View.VISIBLE, screen.networkCarStep1Layout.getVisibility());
        assertEquals("预估3.7公里  车程7分钟  车费9.33元", text(screen.networkCarOrderContent));
        // Three overlays appear once the route is drawn, with the route polyline added first.
        waitUntil(() -> screen.mMapView.getMap().getOverlays().size() == 3);
        assertTrue(screen.mMapView.getMap().getOverlays().get(0) instanceof Polyline);

        // The first poll comes 1 s after opening.
        backend.acceptOrder(orderId);
        // The driver position set here is what the car marker checked below must show.
        backend.moveDriver(orderId, 34.8490, 104.4675);
        waitUntil(() -> text(screen.networkCarDriverName).equals("李建军"));
        assertEquals("司机已接单", text(screen.headTitleText));
        assertFalse(loading.isShowing());
        assertEquals("13800000001", text(screen.networkCarDriverPhone));
        assertEquals("甘J·A3K21", text(screen.networkCarPlateNo));
        assertEquals("大众朗逸  白色", text(screen.networkCarModerBrand));
        // The screen keeps the car marker in overlay; its latitude follows moveDriver.
        assertEquals(34.8490, ((Marker) screen.overlay).getPosition().latitude, 1e-9);

        // The next poll comes 10 s later, not sooner.
        backend.arrive(orderId);
        // Real sleeps are needed because the timer thread runs on wall-clock time; 5 s after the
        // first poll nothing has changed yet, and the next 5 s reaches the 10 s poll.
        Thread.sleep(5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("司机已接单", text(screen.headTitleText));
        Thread.sleep(5000);
        waitUntil(() -> text(screen.headTitleText).equals("司机到达出发点"));
        assertEquals("司机已到达出发点，请上车", text(screen.networkCarOrderStatus));

        backend.startTrip(orderId);
        backend.moveDriver(orderId, 34.8600, 104.4800);
        // Forces a poll now instead of waiting out the 10 s interval.
        tick(screen);
        waitUntil(() -> text(screen.headTitleText).equals("前往目的地"));
        // The assertion message carries the actual text; the duration part is left unchecked,
        // while the distance must be 1.7 km and the fare 8.0.
        assertTrue(text(screen.networkCarOrderMessage), text(screen.networkCarOrderMessage).matches("已行驶1.7公里  车程.*  车费8.0元"));
        assertEquals(34.8600, ((Marker) screen.overlay).getPosition().latitude, 1e-9);
        // One more overlay than the three shown while waiting.
        assertEquals(4, screen.mMapView.getMap().getOverlays().size());

        // 5200 m and 900 s appear below as 5.2 km (5200 / 1000) and 15 minutes (900 / 60), with a
        // fare of 13.46.
        backend.endTrip(orderId, 5200, 900);
        tick(screen);
        waitUntil(() -> screen.networkCarPayLayout.getVisibility() == View.VISIBLE);
        assertEquals("行程结束", text(screen.headTitleText));
        assertEquals("行程已结束 请支付费用", text(screen.networkCarOrderStatus));
        assertEquals("已行驶5.2公里  车程15分钟  车费13.46元", text(screen.networkCarOrderMessage));
        // Once the pay layout shows, the call and cancel buttons are hidden.
        assertEquals(View.GONE, screen.networkCarButtonLayout.getVisibility());
    }

    @Test
    public void cancelWhileWaitingStopsPolling() throws Exception {
        NetworkCarActivity screen = openOrder();
        // The loading covers the waiting layout; back closes it and leaves the screen open.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // A full back key press, down then up, goes to the dialog itself; idle then runs the
        // dismissal.
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
        assertFalse(screen.isFinishing());
        // This is the cancel button on the waiting layout, not the one on the driver card.
        screen.findViewById(R.id.btn_network_car_cancel).performClick();
        waitUntil(() -> "行程已取消".equals(latestToast()));
        assertEquals("行程已取消", text(screen.headTitleText));
        assertEquals("行程已取消", text(screen.btnNetworkCarCancel));
        assertFalse(screen.btnNetworkCarCancel.isEnabled());
        // A null timer shows that polling has stopped after the cancel.
        assertNull(screen.timer);
        assertEquals(7, serverStatus());
    }

    @Test
    public void driverCardCallsAndCancels() throws Exception {
        // The order is accepted before the screen opens, so the detail already shows the driver
        // card.
        backend.acceptOrder(orderId);
        NetworkCarActivity screen = openOrder();
        // The first card button dials the driver's phone with an ACTION_DIAL intent and a tel:
        // URI.
        screen.findViewById(R.id.network_car_button1).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());

        // Runs the work the dial click posted before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.network_car_button2).performClick();
        waitUntil(() -> "行程已取消".equals(latestToast()));
        // After a cancel from the driver card, that card stays visible while its buttons are
        // hidden.
        assertEquals(View.VISIBLE, screen.networkCarStep2Layout.getVisibility());
        assertEquals(View.GONE, screen.networkCarButtonLayout.getVisibility());
        assertEquals(7, serverStatus());
    }

    @Test
    public void pollAndCancelWorkBeforeTheDetailHasLoaded() throws Exception {
        backend.acceptOrder(orderId);
        // The detail load fails here, so the forced poll must still find the order by the id from
        // the intent.
        NetworkCarActivity screen = openWithoutDetail();
        tick(screen);
        waitUntil(() -> text(screen.networkCarDriverName).equals("李建军"));

        // A second screen, also without a loaded detail, checks that cancelling works from the
        // intent's order id alone.
        NetworkCarActivity second = openWithoutDetail();
        second.findViewById(R.id.btn_network_car_cancel).performClick();
        waitUntil(() -> "行程已取消".equals(latestToast()));
        assertEquals(7, serverStatus());
    }

    /** Opens the order while the server can't be reached, so its detail load fails. */
    private NetworkCarActivity openWithoutDetail() {
        // The value open returns is not kept, so the screen is read back from the last recorded
        // controller.
        whileServerDown(() -> open(new Intent().putExtra("order_id", orderId)));
        return (NetworkCarActivity) opened.get(opened.size() - 1).get();
    }

    @Test
    public void noCancelOnceTheTripHasStarted() throws Exception {
        backend.acceptOrder(orderId);
        backend.arrive(orderId);
        backend.startTrip(orderId);
        NetworkCarActivity screen = openOrder();
        // Were anything sent, it would fail and show 网络出错.
        System.setProperty("passenger.api", "http://127.0.0.1:1");
        screen.findViewById(R.id.network_car_button2).performClick();
        // Gives any request 300 ms to fail; the refusal toast must be what shows instead.
        Thread.sleep(300);
        assertEquals("当前订单不能取消", latestToast());
        // The real address is restored so serverStatus can reach the server, which still reports
        // 5.
        System.setProperty("passenger.api", backend.baseUrl());
        assertEquals(5, serverStatus());
    }

    /**
     * Runs the order through every backend step up to an ended trip that has not been paid, so the
     * pay layout shows.
     */
    private NetworkCarActivity openEndedOrder() {
        backend.acceptOrder(orderId);
        backend.arrive(orderId);
        backend.startTrip(orderId);
        backend.endTrip(orderId, 5200, 900);
        NetworkCarActivity screen = openOrder();
        assertEquals(View.VISIBLE, screen.networkCarPayLayout.getVisibility());
        return screen;
    }

    @Test
    public void alipayUnpaidThenPaid() throws Exception {
        NetworkCarActivity screen = openEndedOrder();
        screen.findViewById(R.id.network_car_ali_pay).performClick();
        // With the cashier in place before the swap, the first attempt ends in 支付失败.
        waitUntil(() -> "支付失败".equals(latestToast()));

        // PayTask.cashier is a static function shared by all tests, so the earlier one is kept and
        // restored in finally.
        Function<String, Map<String, String>> unpaid = PayTask.cashier;
        // The fake marks the order paid on the backend before answering with resultStatus 9000,
        // which leads to 支付成功 and the ended status below.
        PayTask.cashier = orderInfo -> {
            backend.markPaid(orderId);
            return Map.of("resultStatus", "9000", "result", "{}", "memo", "");
        };
        try {
            screen.findViewById(R.id.network_car_ali_pay).performClick();
            waitUntil(() -> text(screen.networkCarOrderStatus).equals("行程已结束 欢迎下次使用"));
            assertEquals("支付成功", latestToast());
            assertEquals(View.GONE, screen.networkCarPayLayout.getVisibility());
        } finally {
            PayTask.cashier = unpaid;
        }
    }

    @Test
    public void wechatPayRequestAndResultReloadTheOrder() {
        // The app-wide WeChat API object is saved here and put back in finally so later tests see
        // the real one.
        IWXAPI real = MyApplication.getInstance().iwxapi;
        List<PayReq> sent = new ArrayList<>();
        // Plays WeChat: records what is sent and hands the pay result back through handleIntent.
        MyApplication.getInstance().iwxapi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
                    // The proxy answers true to every call; only sendReq and handleIntent do
                    // anything else.
                    if (method.getName().equals("sendReq")) {
                        sent.add((PayReq) args[0]);
                    } else if (method.getName().equals("handleIntent")) {
                        ((IWXAPIEventHandler) args[1]).onResp(new PayResp(((Intent) args[0]).getExtras()));
                    }
                    return true;
                });
        try {
            NetworkCarActivity screen = openEndedOrder();
            screen.findViewById(R.id.network_car_wx_pay).performClick();
            waitUntil(() -> !sent.isEmpty());
            PayReq req = sent.get(0);
            assertEquals("wx0000000000000000", req.appId);
            assertEquals("1900000000", req.partnerId);
            assertTrue(req.prepayId.startsWith("wx"));
            assertEquals("Sign=WXPay", req.packageValue);
            // Only the shapes of the signed fields are checked: 32 lowercase hex characters for
            // the nonce, 10 digits for the timestamp and 32 uppercase hex characters for the
            // signature.
            assertTrue(req.nonceStr.matches("[0-9a-f]{32}"));
            assertTrue(req.timeStamp.matches("\\d{10}"));
            assertTrue(req.sign, req.sign.matches("[0-9A-F]{32}"));

            // The order is marked paid before the result is delivered, so the reload the result
            // triggers finds it paid.
            backend.markPaid(orderId);
            PayResp resp = new PayResp();
            resp.errCode = 0;
            Bundle extras = new Bundle();
            // toBundle writes the response into extras; the entry screen passes its intent to
            // handleIntent, and the proxy turns those extras back into a PayResp for the entry
            // screen's handler.
            resp.toBundle(extras);
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                    new Intent().putExtras(extras)).setup().get();
            assertTrue(entry.isFinishing());
            waitUntil(() -> text(screen.networkCarOrderStatus).equals("行程已结束 欢迎下次使用"));
        } finally {
            MyApplication.getInstance().iwxapi = real;
        }
    }

    @Test
    public void pushNotificationOpensTheOrderInExtraMap() throws Exception {
        // The order is cancelled first, then opened the way a push does, with its id as a string
        // in the extraMap JSON.
        post("/passenger/Passenger/cancelOrder", "order_id", String.valueOf(orderId));
        NetworkCarActivity screen = open(new Intent().putExtra("extraMap", "{\"orderId\":\"" + orderId + "\"}"));
        waitUntil(() -> text(screen.headTitleText).equals("行程已取消"));
        assertFalse(screen.btnNetworkCarCancel.isEnabled());
        // A cancelled order still shows its original estimate line.
        assertEquals("预估3.7公里  车程7分钟  车费9.33元", text(screen.networkCarOrderContent));
    }
}
