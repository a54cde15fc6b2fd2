/*
 * Wraps the map returned by an Alipay auth call. The constructor copies the three top-level
 * entries, then splits result on & into key=value pairs kept in insertion order. getResultCode and
 * toString read those pairs back by key. If the map or its result entry is null, every lookup
 * returns null.
 */
package com.alsavex.passengerservice.util.alipay;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 支付宝授权结果：resultStatus、result、memo，以及 result 中以 & 分隔的
 * success、result_code、alipay_open_id、auth_code 等键值
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private final Map<String, String> fields = new LinkedHashMap<>();

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            // Each pair splits at its first =, so a value may itself contain =. Pairs with no =
            // are skipped, and a repeated key keeps its last value.
            int index = pair.indexOf('=');
            if (index < 0) {
                continue;
            }
            String value = pair.substring(index + 1);
            // 去掉值两端的引号或大括号
            if (removeBrackets && value.length() >= 2 && (value.startsWith("\"") || value.startsWith("{"))) {
                // With removeBrackets the first and last characters are dropped once:
                // auth_code="abc" stores abc, and x={1} stores 1.
                value = value.substring(1, value.length() - 1);
            }
            fields.put(pair.substring(0, index), value);
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return fields.get("result_code");
    }

    @Override
    public String toString() {
        return "authCode={" + fields.get("auth_code") + "}; resultStatus={" + resultStatus + "}; memo={" + memo
                + "}; result={" + result + "}; resultCode={" + fields.get("result_code") + "}; alipayOpenId={"
                + fields.get("alipay_open_id") + "}; success={" + fields.get("success") + "}";
    }
}
