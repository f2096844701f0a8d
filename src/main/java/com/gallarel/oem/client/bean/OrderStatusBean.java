package com.gallarel.oem.client.bean;

/**
 * State of one order (order/status): orderStatus is shown, payStatus PAY_RUNNING keeps polling.
 */
public class OrderStatusBean {
    private String orderStatus;
    private String payStatus;

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPayStatus() {
        return payStatus;
    }
}
