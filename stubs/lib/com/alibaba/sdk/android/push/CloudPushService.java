// Stand-in for the Aliyun push SDK: com.alibaba.sdk.android.push.CloudPushService. No push server is
// reachable, so it only keeps this install's device id: a random id made once and kept in
// SharedPreferences; register answers with it.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class CloudPushService {
    private final SharedPreferences prefs;

    public CloudPushService(Context context) {
        prefs = context.getSharedPreferences("cloud_push", Context.MODE_PRIVATE);
    }

    public synchronized String getDeviceId() {
        String deviceId = prefs.getString("deviceId", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("deviceId", deviceId).apply();
        }
        return deviceId;
    }

    public void register(Context context, CommonCallback callback) {
        callback.onSuccess(getDeviceId());
    }
}
