/*
 * Holds the WeChat payment parameters parsed from the payment string, which callers read back
 * through getters. The Gson field names must match the JSON keys exactly, including case.
 */
package com.alsavex.passengerservice.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数：Pay/pay（type 2）返回的 orderString 解析而来
 */
public class WxRequestBean {

    private String appId;
    private String partnerid;
    private String prepayid;
    /**
     * The key package is a Java keyword, so this annotation maps it onto packageX.
     */
    @SerializedName("package")
    private String packageX;
    private String nonceStr;
    private String timeStamp;
    private String signType;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSignType() {
        return signType;
    }

    public String getSign() {
        return sign;
    }
}
