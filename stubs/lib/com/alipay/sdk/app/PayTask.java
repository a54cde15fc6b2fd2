// Stand-in for the Alipay SDK: com.alipay.sdk.app.PayTask (billing). No Alipay app or server is
// here, so payV2 answers as when the user leaves the cashier without paying (resultStatus 6001).
// The answer comes from `cashier`, which only test code replaces.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class PayTask {
    /** Gives the result map for an order string; the default is the unpaid answer. */
    public static Function<String, Map<String, String>> cashier = orderInfo -> {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    };

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        return cashier.apply(orderInfo);
    }
}
