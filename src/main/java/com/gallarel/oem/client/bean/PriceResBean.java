package com.gallarel.oem.client.bean;

/**
 * A quote from order/calculate-price. count and goodsId are not sent by the service: the view
 * model stamps them with what was asked, so a screen can roll back to the last priced count.
 */
public class PriceResBean {
    private double totalPrice;
    private int count;
    private long goodsId;

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }
}
