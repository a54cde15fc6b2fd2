package com.alsavex.passengerservice.bean.event;

/**
 * 微信支付结果事件，由 WXPayEntryActivity 发出
 */
public class WxMessageEvent {

    /**
     * 微信返回的 errCode，0 为成功
     */
    private final int errCode;

    public WxMessageEvent(int errCode) {
        this.errCode = errCode;
    }
}
