/*
 * Data of one goods SKU as returned by the service, with its packages in Goods, read through
 * getters only. Goods also implements Parcelable, writing and reading its six fields in one fixed
 * order so a package can be passed between screens.
 */
package com.gallarel.oem.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A goods SKU (goods-sku-list) with the goods sold under it; defaultChoice 1 marks the SKU shown
 * first.
 */
public class GoodPackageBean {
    private long goodsSkuId;
    private String goodsSkuName;
    private String goodsSkuDesc;
    private int defaultChoice;
    private List<Goods> goodsList;

    public long getGoodsSkuId() {
        return goodsSkuId;
    }

    public String getGoodsSkuName() {
        return goodsSkuName;
    }

    public String getGoodsSkuDesc() {
        return goodsSkuDesc;
    }

    public int getDefaultChoice() {
        return defaultChoice;
    }

    public List<Goods> getGoodsList() {
        return goodsList;
    }

    /**
     * One package of a SKU: price is what it costs, showPrice the price per day shown beside it.
     * Parcelable, as the activation-code screens hand it on in an Intent.
     */
    public static class Goods implements Parcelable {
        private long goodsId;
        private String goodsName;
        private String goodsSkuName;
        private String goodsDesc;
        /**
         * price is a double and showPrice ready-made text, so only price is fit for arithmetic.
         */
        private double price;
        private String showPrice;

        /**
         * The only constructor shown rebuilds from a parcel; reads must follow writeToParcel's
         * order exactly: a long, three strings, a double, a string. Adding a field means adding it
         * at the same place in both.
         */
        protected Goods(Parcel in) {
            goodsId = in.readLong();
            goodsName = in.readString();
            goodsSkuName = in.readString();
            goodsDesc = in.readString();
            price = in.readDouble();
            showPrice = in.readString();
        }

        /**
         * Required by Parcelable: the platform uses it to rebuild Goods, and arrays of them, from
         * a parcel.
         */
        public static final Creator<Goods> CREATOR = new Creator<Goods>() {
            @Override
            public Goods createFromParcel(Parcel in) {
                return new Goods(in);
            }

            @Override
            public Goods[] newArray(int size) {
                return new Goods[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(goodsId);
            dest.writeString(goodsName);
            dest.writeString(goodsSkuName);
            dest.writeString(goodsDesc);
            dest.writeDouble(price);
            dest.writeString(showPrice);
        }

        @Override
        public int describeContents() {
            // 0: the parcel holds no file descriptors.
            return 0;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsSkuName() {
            return goodsSkuName;
        }

        public String getGoodsDesc() {
            return goodsDesc;
        }

        public double getPrice() {
            return price;
        }

        public String getShowPrice() {
            return showPrice;
        }
    }
}
