/*
 * Drives the splash screen with the firstOpen flag cleared and checks which screen it starts once
 * it finishes. A session kept from an earlier login leads to MainActivity and stores the user's
 * phone, name and head image in the "login" preferences. Having no session, or no server to reach,
 * leads to DiuberLoginActivity.
 */
package com.alsavex.passengerservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alsavex.passengerservice.MainActivity;
import com.alsavex.passengerservice.ServerTestBase;
import com.blankj.utilcode.util.SPUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiuberSplashActivityTest extends ServerTestBase {

    @Test
    public void laterOpenWithKeptSessionOpensMainAndSavesUser() throws Exception {
        // Registering and logging in against the test server first gives the splash a session to
        // find.
        registerAndLogin("13800000011", "secret");
        assertEquals(MainActivity.class.getName(), launchLaterOpen());
        SPUtils login = SPUtils.getInstance("login");
        assertEquals("13800000011", login.getString("telephone"));
        assertEquals("乘客0011", login.getString("name"));
        assertTrue(login.contains("head_img"));
    }

    @Test
    public void laterOpenWithoutSessionOrServerGoesToLogin() {
        assertEquals(DiuberLoginActivity.class.getName(), launchLaterOpen());
        // Port 1 on the loopback address has no server, so the second launch takes the path where
        // the request fails.
        System.setProperty("passenger.api", "http://127.0.0.1:1");
        assertEquals(DiuberLoginActivity.class.getName(), launchLaterOpen());
    }

    /** Launches the splash with firstOpen false; returns the class of the screen it goes to once finished. */
    private static String launchLaterOpen() {
        // The flag lives in the default SPUtils store, not in the "login" store read by the first
        // test.
        SPUtils.getInstance().put("firstOpen", false);
        Activity splash = Robolectric.buildActivity(DiuberSplashActivity.class).setup().get();
        // Moves the main looper's clock 2.1 s ahead so delayed work the splash posts within that
        // span runs; waitUntil then covers a reply arriving off the looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        waitUntil(splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }
}
