/*
 * Opens the fare-rules screen as a logged-in passenger and checks the title and the first rows
 * that the server returns. A pull-down refresh started with autoRefresh must refill the three
 * rules rather than add to them. settled advances the clock 100 ms per call, so each wait loop
 * also drives the refresh indicator's animations.
 */
package com.alsavex.passengerservice.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.alsavex.passengerservice.R;
import com.alsavex.passengerservice.ServerTestBase;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderRoleActivityTest extends ServerTestBase {

    @Test
    public void opensWithServerRulesAndPullDownReloadsThem() throws Exception {
        registerAndLogin("13900000011", "pw");
        OrderRoleActivity screen = Robolectric.buildActivity(OrderRoleActivity.class).setup().get();
        // Each call to settled moves the clock forward, so this loop cannot stall while the first
        // load is still animating.
        waitUntil(() -> settled(screen) && screen.orderRoleRecycleView.getChildCount() == 3);
        assertEquals("计费规则", screen.headTitleText.getText().toString());
        assertEquals("起步价（含3公里）", text(screen, 0, R.id.item_role_name));
        assertEquals("8.0元", text(screen, 0, R.id.item_role_price));
        assertEquals("1.8元/公里", text(screen, 1, R.id.item_role_price));

        // 下拉：重新取回规则，替换而不是追加
        Object before = screen.mData.get(0);
        screen.orderRoleSmartRefresh.autoRefresh();
        waitUntil(() -> settled(screen) && screen.mData.get(0) != before);
        assertEquals(3, screen.mData.size());
        assertEquals(3, screen.orderRoleRecycleView.getChildCount());
    }

    /** The refresh indicator's animations run on the clock: advance it until the layout is idle again. */
    private static boolean settled(OrderRoleActivity screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return screen.orderRoleSmartRefresh.getState() == RefreshState.None;
    }

    private static String text(OrderRoleActivity screen, int row, int id) {
        return ((TextView) screen.orderRoleRecycleView.getChildAt(row).findViewById(id)).getText().toString();
    }
}
