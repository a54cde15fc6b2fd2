/*
 * Runs the app from its launcher intent against a local PassengerBackend and logs what appears.
 * Each step launches any explicit activity started in the previous step, advances the looper clock
 * by 100 ms and prints a newly shown dialog. Intents with no component are printed, not launched.
 * print and collect list a view tree's visible texts, or hints for empty fields.
 */
package com.alsavex.passengerservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavex.backend.PassengerBackend;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): runs the app in Robolectric as Android would, from the manifest's
 * launcher intent, against the backend stand-in, and prints each screen it reaches.
 * Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        PassengerBackend backend = PassengerBackend.start();
        System.setProperty("passenger.api", backend.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        ServerTestBase.setDeviceLocation(34.8485, 104.4716);
        System.out.println("[start] backend " + backend.baseUrl());
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Dialog shownDialog = null;
        // start.seconds sets the simulated run time: the default 8 gives 80 steps of 100 ms on the
        // looper clock. Each step also sleeps 20 ms of real time so replies from OkHttp's threads
        // can arrive.
        long seconds = Long.getLong("start.seconds", 8);
        for (int step = 0; step < seconds * 10; step++) {
            if (next != null && next.getComponent() == null) {
                System.out.println("[intent] " + next);
            } else if (next != null) {
                // Class.forName on the component name fails the run if the class is missing or is
                // not an Activity.
                Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(screen, next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                print(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Comparing by identity prints each dialog once, even though getLatestDialog keeps
            // returning it on later steps.
            if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
                shownDialog = dialog;
                print(dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
            }
            // getNextStartedActivity removes the intent it returns from the queue, so each start
            // is handled once. Null means nothing was started during this step.
            next = shadowOf(app).getNextStartedActivity();
        }
        backend.stop();
    }

    private static void print(String screen, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("[screen] " + screen + " " + texts);
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not shown is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                // Texts over 40 characters are cut: a 50-character label prints its first 40
                // followed by ….
                texts.add(text.length() > 40 ? text.subSequence(0, 40) + "…" : text.toString());
            } else if (hint != null) {
                texts.add("(" + hint + ")");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
