package com.gallarel.oem.client.bean;

import java.util.Map;

/**
 * The map PayTask.payV2 answers with: resultStatus ("9000" paid, "6001" cancelled, other codes
 * unpaid) and result.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
