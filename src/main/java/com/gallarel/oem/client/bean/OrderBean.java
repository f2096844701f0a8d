package com.gallarel.oem.client.bean;

/**
 * The order created by order/create.
 */
public class OrderBean {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
