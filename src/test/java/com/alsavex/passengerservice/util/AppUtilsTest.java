/*
 * Robolectric unit tests of AppUtils' static helpers: fare and distance formatting, the request
 * token and sign key built from SPUtils values, and the WeChat-installed and running-service
 * checks. The token and sign key are compared against MD5 digests recomputed in md5; package and
 * service state is set through Robolectric shadows.
 */
package com.alsavex.passengerservice.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.blankj.utilcode.util.SPUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void amountAndDistanceTexts() {
        // The amounts are exact: 2004 gives 20.04 and 5 gives 0.05, checked with zero tolerance.
        assertEquals(20.04, AppUtils.getAmount(2004), 0);
        assertEquals(0.05, AppUtils.getAmount(5), 0);
        // Below 1000 the value stays in metres; 1500 becomes "1.5 km". getOrderDistance shows 8450
        // as "8.5公里", with one decimal.
        assertEquals("999 m", AppUtils.getDistance(999));
        assertEquals("1.5 km", AppUtils.getDistance(1500));
        assertEquals("8.5公里", AppUtils.getOrderDistance(8450));
    }

    @Test
    public void tokenAndSignKeyFromStoredValues() throws Exception {
        // With an empty argument the result is 32 uppercase hex characters.
        assertTrue(AppUtils.getToken("").matches("[0-9A-F]{32}"));
        SPUtils.getInstance().put("token", "abcde0123456789abcdefXYZ");
        String token = AppUtils.getToken();
        String ts = token.substring("?timestamp=".length(), token.indexOf("&token="));
        // The stored token "abcde0123456789abcdefXYZ" contributes only its characters 5 to 20,
        // "0123456789abcdef". That text is appended to the timestamp, hashed and upper-cased.
        assertEquals("?timestamp=" + ts + "&token=" + md5(ts + "0123456789abcdef").toUpperCase(), token);

        SPUtils.getInstance().put("agoraAppId", "app1");
        SPUtils.getInstance().put("agoraAppCer", "cer1");
        // The key has the form "1:app1:expires:md5(room9app1cer1 + expires)".
        String[] key = AppUtils.createSignkey("room9").split(":");
        assertEquals("1", key[0]);
        assertEquals("app1", key[1]);
        long expires = Long.parseLong(key[2]);
        // expires must be within 5 seconds of now plus one hour.
        assertEquals(System.currentTimeMillis() / 1000 + 3600, expires, 5);
        assertEquals(md5("room9app1cer1" + expires), key[3]);
    }

    @Test
    public void weixinInstalledAndServiceRunningChecks() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(AppUtils.isWeixinAvilible(context));
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(context.getPackageManager()).installPackage(weixin);
        assertTrue(AppUtils.isWeixinAvilible(context));

        // The match is on the service class name. "com.example.Other" stays false even with
        // PushService running.
        assertFalse(AppUtils.isServiceExisted(context, "com.example.PushService"));
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName("com.example", "com.example.PushService");
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        assertTrue(AppUtils.isServiceExisted(context, "com.example.PushService"));
        assertFalse(AppUtils.isServiceExisted(context, "com.example.Other"));
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // Formatting with %032x keeps leading zero bytes, so the lowercase hex is always 32
        // characters.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
