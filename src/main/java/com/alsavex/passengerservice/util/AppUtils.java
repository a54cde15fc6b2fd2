/*
 * Static helpers for an Android client that check for an installed package and a running service,
 * build MD5-based request tokens and channel sign keys, and format money and distances for
 * display. The tokens and sign keys read their inputs from SPUtils default preferences, so the
 * "token", "agoraAppId" and "agoraAppCer" entries must be stored before those methods are called.
 * createSignkey feeds calcToken, which hashes through md5hex and then hexlify. The formatting
 * methods stand alone.
 */
package com.alsavex.passengerservice.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class AppUtils {
    /**
     * 判断是否安装微信
     *
     * @param context 上下文对象
     * @return 是否安装
     */
    public static boolean isWeixinAvilible(Context context) {
        PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Package names are compared exactly. The loop returns true on the first match, and false
        // if the list is null or nothing matches.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断服务是否开启
     *
     * @param context   上下文对象
     * @param className 判断的服务名字
     * @return true 在运行 false 不在运行
     */
    public static boolean isServiceExisted(Context context, String className) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        // An empty list returns false at once. A match needs the fully qualified class name,
        // compared exactly.
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                return true;
            }
        }
        return false;
    }


    public static String getToken() {
        // The same seconds value is both sent in the query string and put in front of the hashed
        // input.
        long timeStamp = TimeUtils.getNowMills() / 1000;
        // The stored token must be at least 21 characters long, or substring throws
        // StringIndexOutOfBoundsException. Its characters 5 through 20 (16 characters) follow the
        // timestamp in the MD5 input, giving "?timestamp=<seconds>&token=<hash>".
        String token = "?timestamp=" + timeStamp + "&token=" + EncryptUtils.encryptMD5ToString(timeStamp + SPUtils.getInstance().getString("token", "YOUR_DEFAULT_TOKEN_PLACEHOLDER").substring(5, 21));
        return token;
    }

    public static String getToken(String token) {
        long time = TimeUtils.getNowMills() / 1000;
        // Computes the same hash as getToken() but returns only the hash, without the query
        // string.
        String md5key = EncryptUtils.encryptMD5ToString(time + SPUtils.getInstance().getString("token", "YOUR_DEFAULT_TOKEN_PLACEHOLDER").substring(5, 21));
        return md5key;
    }


    /**
     * 生成sign_key
     *
     * @param channelName channelName
     * @return SIGN_KEY
     */
    public static String createSignkey(String channelName) {
        //过期时间，1小时
        long putExpiredTs = System.currentTimeMillis() / 1000 + 3600;
        // The app id and certificate come from preferences and are passed to calcToken with the
        // channel name.
        String signKey = calcToken(SPUtils.getInstance().getString("agoraAppId"),
                SPUtils.getInstance().getString("agoraAppCer"), channelName, putExpiredTs);
        return signKey;
    }

    /**
     * 生成SIGN_KEY的函数
     *
     * @return signkey
     */
    public static String calcToken(String appId, String appCertificate,
                                   String channelName, long expiredTs) {
        // The concatenation order is channelName, appId, appCertificate, expiredTs, and changing
        // it changes the hash. The result is "1:<appId>:<expiredTs>:" followed by 32 lowercase hex
        // digits.
        String raw = channelName + appId + appCertificate + expiredTs;
        // getBytes() uses the platform default charset.
        return "1:" + appId + ":" + expiredTs + ":" + md5hex(raw.getBytes());
    }

    //生成32位md5的函数
    public static String md5hex(byte[] input) {
        MessageDigest md;
        // Stays empty if the MD5 algorithm is unavailable, so callers then get "".
        String md5Result = "";
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(input);
            md5Result = hexlify(md.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5Result;
    }

    public static String hexlify(byte[] input) {
        char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char[] output = new char[input.length * 2];
        int len = input.length;
        int i = 0;
        int j = 0;
        while (i < len) {
            // Each byte becomes two lowercase hex digits, high nibble first. The masks handle
            // negative bytes: 0xAB (-85) gives 'a' then 'b'.
            output[j++] = HEX_DIGITS[(input[i] & 0xf0) >>> 4];
            output[j++] = HEX_DIGITS[input[i] & 0x0f];
            i++;
        }

        return String.valueOf(output);
    }

    /**
     * 用分转化金额.
     */
    public static Double getAmount(int amount) {
        // Turns hundredths into units rounded half up to two places, e.g. 1999 → 19.99.
        return new BigDecimal(amount / 100.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 获取距离字符串.
     */
    public static String getDistance(int distance) {
        String ds = "";
        if (distance < 1000) {
            ds = distance + " m";
        } else {
            // From 1000 metres up, the value is rounded to tenths of a kilometre: 1549 →
            // round(15.49) = 15 → "1.5 km". Below that, whole metres are printed.
            ds =  (Math.round(distance / 100.0) / 10.0) + " km";
        }
        return ds;
    }

    /**
     * 获取订单中的里程数.
     */
    public static String getOrderDistance(int distance) {
        // Metres become kilometres rounded half up to one decimal, e.g. 1549 → 1.549 → "1.5公里".
        return BigDecimal.valueOf(distance / 100.0 / 10.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "公里";
    }
}
