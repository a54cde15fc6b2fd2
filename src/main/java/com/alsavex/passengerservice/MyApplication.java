/*
 * Initializes process-wide services once at startup and keeps the Application reachable through a
 * static instance. onCreate sets the instance, then the utility library, the HTTP client, push
 * registration, the map SDK and the WeChat API handle, in that order. The HTTP client stores
 * cookies in shared preferences and can send every request to a base address taken from a system
 * property.
 */
package com.alsavex.passengerservice;

import android.app.Application;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class MyApplication extends Application {
    /**
     * 微信开放平台的 AppID
     */
    public static final String WX_APP_ID = "wx0000000000000000";
    /**
     * This is set in onCreate and is null before the Application has been created.
     */
    private static MyApplication instance;
    public IWXAPI iwxapi;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // It is assigned first, so getInstance is valid while the rest of the setup runs.
        instance = this;
        Utils.init(this);
        initOkGo();
        initPush();
        SDKInitializer.initialize(this);
        iwxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        iwxapi.registerApp(WX_APP_ID);
    }

    /**
     * 网络请求：Cookie 持久保存，使登录状态在下次启动时仍然有效。
     * 系统属性 passenger.api 给出服务器地址时，所有请求都发往该地址（路径和参数不变）.
     */
    private void initOkGo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(new CookieJarImpl(new SPCookieStore(this)));
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            // If the property does not hold a parseable http or https URL, parse yields null and
            // the request is sent unchanged.
            HttpUrl api = HttpUrl.parse(System.getProperty("passenger.api", ""));
            if (api == null) {
                return chain.proceed(request);
            }
            // Only the scheme, host, port and path change; the query and headers are kept. The
            // base path loses one trailing slash and the request path is appended, so base /api/
            // with request /login/login becomes /api/login/login.
            HttpUrl url = request.url().newBuilder().scheme(api.scheme()).host(api.host()).port(api.port())
                    .encodedPath(api.encodedPath().replaceAll("/$", "") + request.url().encodedPath()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        });
        OkGo.getInstance().init(this).setOkHttpClient(builder.build());
    }

    private void initPush() {
        PushServiceFactory.init(this);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(this, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                // Registration is asynchronous; the device id is logged only after the callback
                // succeeds.
                LogUtils.dTag("TAG", "推送注册成功 " + pushService.getDeviceId());
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtils.dTag("TAG", "推送注册失败 " + errorCode + " " + errorMessage);
            }
        });
    }
}
