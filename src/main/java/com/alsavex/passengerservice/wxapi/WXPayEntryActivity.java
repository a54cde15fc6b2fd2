/*
 * Receives the WeChat SDK's callback intent and hands it to the app-wide IWXAPI, which calls back
 * onReq or onResp on this activity. For a payment response it posts the error code on the default
 * EventBus, then closes.
 */
package com.alsavex.passengerservice.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alsavex.passengerservice.MyApplication;
import com.alsavex.passengerservice.bean.event.WxMessageEvent;
import com.blankj.utilcode.util.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调页：微信把支付结果交给 <包名>.wxapi.WXPayEntryActivity，
 * 这里发出 WxMessageEvent，订单页收到后重新加载订单详情
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery when the activity is reused
        // rather than recreated.
        setIntent(intent);
        MyApplication.getInstance().iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.dTag("TAG", "微信支付结果 errCode = " + baseResp.errCode);
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new WxMessageEvent(baseResp.errCode));
        }
        // The activity finishes after every response, payment or not, so it never stays on screen.
        finish();
    }
}
