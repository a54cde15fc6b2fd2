/*
 * Checks the first launch end to end under Robolectric. The manifest's launcher intent must
 * resolve to the splash screen. After its delay, the splash must show the agreement dialog with
 * the expected title, privacy text and both buttons.
 */
package com.alsavex.passengerservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;


import com.alsavex.passengerservice.activity.DiuberSplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherIntentStartsSplashThenAgreementDialogOnFirstOpen() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(DiuberSplashActivity.class.getName(), launch.getComponent().getClassName());

        Robolectric.buildActivity(DiuberSplashActivity.class, launch).setup();
        // The main looper is paused, so 2100 ms of its clock must be run before the splash's timed
        // step can put up the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("《服务协议》", text(dialog, R.id.agreement_title));
        assertTrue(text(dialog, R.id.agreement_content).contains("隐私政策"));
        assertEquals("不同意", text(dialog, R.id.agreement_cancel));
        assertEquals("同意", text(dialog, R.id.agreement_confirm));
    }

    private static String text(Dialog dialog, int id) {
        // Fails with a cast or null error if the id is missing from the dialog or is not a
        // TextView.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
