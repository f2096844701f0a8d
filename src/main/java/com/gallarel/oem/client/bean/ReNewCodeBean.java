/*
 * Pairs one goods entry with the list of instances it renews, both held as plain properties with
 * no checks.
 */
package com.gallarel.oem.client.bean;

import java.util.ArrayList;

// 封装续费信息
public class ReNewCodeBean {
     private GoodPackageBean.Goods goods;// 商品信息 实体
     /**
      * Typed as ArrayList, so callers must pass that concrete list type; null until set.
      */
     private  ArrayList<InstancePhoneRes.InstancePhone> instances;// 设备续费信息
     public GoodPackageBean.Goods getGoods() {
          return goods;
     }
     public void setGoods(GoodPackageBean.Goods goods) {
          this.goods = goods;
     }
     public ArrayList<InstancePhoneRes.InstancePhone> getInstances() {
          return instances;
     }
     public void setInstances(ArrayList<InstancePhoneRes.InstancePhone> instances) {
          this.instances = instances;
     }
}
