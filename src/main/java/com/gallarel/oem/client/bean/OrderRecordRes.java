/*
 * Page of the user's orders as returned by order/list, each OrderDetail exposing its fields
 * through getters only.
 */
package com.gallarel.oem.client.bean;

import java.util.ArrayList;

/**
 * One page of the user's orders (order/list).
 */
public class OrderRecordRes {
    private ArrayList<OrderDetail> pageData;

    public ArrayList<OrderDetail> getPageData() {
        return pageData;
    }

    /**
     * One order: createTime in epoch milliseconds, orderStatus PAY_WAIT, PAY_RUNNING, FINISH, CANCEL
     * or EXPIRED.
     */
    public static class OrderDetail {
        /**
         * Epoch milliseconds, ready for a Date or a formatter.
         */
        private long createTime;
        private String orderNo;
        private String goodsSkuName;
        private String goodsName;
        private int goodsCount;
        /**
         * Status arrives as a string such as PAY_WAIT or FINISH, so checks compare strings.
         */
        private String orderStatus;
        /**
         * The price is kept as text, not a number, so it can be shown as sent.
         */
        private String orderPrice;

        public long getCreateTime() {
            return createTime;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getGoodsSkuName() {
            return goodsSkuName;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public int getGoodsCount() {
            return goodsCount;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getOrderPrice() {
            return orderPrice;
        }
    }
}
