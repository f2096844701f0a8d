/*
 * Stand-in for the Alipay app SDK's PayTask (a billing service, not served by any registry): it takes
 * no payment. payV2 answers every order with resultStatus "4000" (the order was not paid), so the
 * app asks the service for the order's real status, which stays unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "订单未支付");
        result.put("result", "");
        return result;
    }
}
