package com.gallarel.oem.client.bean;

/**
 * pay/payment: the order string handed to the Alipay PayTask.
 */
public class PayMentBean {
    private String payInfo;

    public String getPayInfo() {
        return payInfo;
    }
}
