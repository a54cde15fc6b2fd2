/*
 * Covers the first-open agreement dialog on the splash screen. Confirming must close it, save
 * firstOpen as false, start the login screen and finish the splash. Tapping the title must start
 * the service agreement. Cancelling must close the dialog and the splash while leaving firstOpen
 * unset.
 */
package com.alsavex.passengerservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.alsavex.passengerservice.R;
import com.alsavex.passengerservice.ServerTestBase;
import com.blankj.utilcode.util.SPUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DiuberAgreementDialogTest extends ServerTestBase {
    /**
     * Set by firstOpenDialog, then read by each test to check what the splash started and whether
     * it is finishing.
     */
    private Activity splash;

    /** First open: the splash shows the dialog once its fade-in ends. */
    private Dialog firstOpenDialog() {
        splash = Robolectric.buildActivity(DiuberSplashActivity.class).setup().get();
        // Preferences are cleared after each test, so every test here sees a first open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void confirmRemembersAndGoesToLogin() {
        Dialog dialog = firstOpenDialog();
        dialog.findViewById(R.id.agreement_confirm).performClick();

        assertFalse(dialog.isShowing());
        assertFalse(SPUtils.getInstance().getBoolean("firstOpen", true));
        assertEquals(DiuberLoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void titleOpensServiceAgreementAndCancelClosesApp() {
        Dialog dialog = firstOpenDialog();
        dialog.findViewById(R.id.agreement_title).performClick();
        assertEquals(DiuberAppFuwuActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // Running the looper executes ButterKnife's posted re-enable of clicks. Without it, the
        // cancel click that follows the title click would be dropped.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.agreement_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
        assertTrue(SPUtils.getInstance().getBoolean("firstOpen", true));
    }
}
