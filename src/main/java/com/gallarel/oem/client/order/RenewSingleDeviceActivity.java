/*
 * Drives renewal of one device, whose instanceNo comes in the launching Intent and is looked up
 * through DeviceManager. Goods are loaded for that device's SKU only, and the first goods is
 * preselected and quoted. Each tap on another goods requests a new quote. The bugPriceData
 * observer stores a successful quote in lastSucRes, and toPayMent passes the goods, count, the
 * single instance number and the quoted total to PaymentActivity.
 */
package com.gallarel.oem.client.order;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gallarel.oem.basemodule.base.BaseActivity;
import com.gallarel.oem.basemodule.util.Utils;
import com.gallarel.oem.client.R;
import com.gallarel.oem.client.bean.GoodPackageBean;
import com.gallarel.oem.client.bean.InstancePhoneRes;
import com.gallarel.oem.client.bean.PriceResBean;
import com.gallarel.oem.client.databinding.ActivityRenewSingleDeviceBinding;
import com.gallarel.oem.client.manager.DeviceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 单设备续费页面
 */
public class RenewSingleDeviceActivity extends BaseActivity<ActivityRenewSingleDeviceBinding, OrderViewModule> {

    private BaseQuickAdapter<GoodPackageBean.Goods, BaseViewHolder> priceAdapter;
    private GoodPackageBean.Goods choosePrice = null;
    /**
     * Set to 1 and never changed on this screen; this is the count sent to payment.
     */
    private int totalCount = 1;
    /**
     * Cleared before each quote request, so payment stays blocked until a non-null reply arrives.
     */
    private PriceResBean lastSucRes = null;
    private ArrayList<GoodPackageBean.Goods> priceList;// 套餐列表
    /**
     * Holds only the launching device's instanceNo, which is used for both quoting and payment.
     */
    private ArrayList<String> tempList;
    private GoodPackageBean chooseType = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_renew_single_device;
    }

    @Override
    public void initData() {
        super.initData();
        paddingStatusBar(R.id.tv_status_bar);
        binding.layoutTitle.tvTitle.setText(getString(R.string.device_renew));
        binding.layoutTitle.imageBack.setOnClickListener(v -> finish());

        String instanceNo = getIntent().getStringExtra("instanceNo");
        Log.e("TAG", "initData: instanceNo" + instanceNo);
        InstancePhoneRes.InstancePhone instancePhone = DeviceManager.getInstance().getDeviceInstanceBy(instanceNo);
        binding.renewDeviceNameTv.setText(instancePhone.getInstanceName());
        binding.renewInstanceNoTv.setText(instancePhone.getInstanceNo());
        // The device's SKU id is passed as a string filter, so the reply covers that SKU only.
        viewModel.getGoodsSkuList("" + instancePhone.getGoodsSkuId());

        priceList = new ArrayList<>();
        tempList = new ArrayList<>();
        tempList.add(instanceNo);
        binding.bugDevicePriceRv.setLayoutManager(new GridLayoutManager(this, 3));
        priceAdapter = new BaseQuickAdapter<GoodPackageBean.Goods, BaseViewHolder>(R.layout.adapter_price_item, priceList) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, GoodPackageBean.Goods item) {
                CardView goodTypeCv = holder.getView(R.id.plane_cv);
                View bgLlyt = holder.getView(R.id.bg_llyt);
                TextView packageDayTv = holder.getView(R.id.package_day_tv);
                TextView tvMoneyIcon = holder.getView(R.id.tv_money_icon);
                TextView packagePriceTv = holder.getView(R.id.package_price_tv);
                TextView packageEachTv = holder.getView(R.id.package_each_tv);
                ImageView tickTv = holder.getView(R.id.tick_tv);

                double price = item.getPrice();
                packagePriceTv.setText(String.format("%.2f", price));
                packageDayTv.setText(item.getGoodsName());
                packageEachTv.setText("¥" + item.getShowPrice());
                // Prices of 10000 or more use the smaller text size; for example, 12000.00 is
                // drawn at 20 and 9999.00 at 28.
                if (price >= 10000) {
                    packagePriceTv.setTextSize(20f);
                } else {
                    packagePriceTv.setTextSize(28f);
                }


                // Matched by goods id, so only one cell at a time shows the tick and the orange
                // price.
                boolean selectPrice = choosePrice != null && item.getGoodsId() == choosePrice.getGoodsId();

                if (selectPrice) {
                    tvMoneyIcon.setTextColor(getResources().getColor(R.color.color_FF8D1A));
                    packagePriceTv.setTextColor(getResources().getColor(R.color.color_FF8D1A));
                    bgLlyt.setBackgroundResource(R.drawable.shape_ret_blue_r9);
                    tickTv.setVisibility(View.VISIBLE);
                    packageDayTv.setBackgroundResource(R.drawable.shape_ret_blue_top_r9);
                    packageDayTv.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tvMoneyIcon.setTextColor(getResources().getColor(R.color.black));
                    packagePriceTv.setTextColor(getResources().getColor(R.color.black));
                    bgLlyt.setBackgroundResource(R.drawable.shape_bg_ret_white_r10);
                    tickTv.setVisibility(View.GONE);
                    packageDayTv.setBackgroundResource(R.drawable.shape_ret_gray_top_r9);
                    packageDayTv.setTextColor(getResources().getColor(R.color.color_383838));
                }

                // A tap selects the goods, requests its quote and redraws the grid so the tick
                // moves.
                goodTypeCv.setOnClickListener(v -> {
                    choosePrice = item;
                    calculatePrice();
                    notifyDataSetChanged();
                });
            }
        };
        binding.bugDevicePriceRv.setAdapter(priceAdapter);
        binding.confirmBtn.setOnClickListener(v -> {
            toPayMent();
        });
    }

    private void toPayMent() {
        // lastSucRes is null from the moment a quote is requested until a non-null reply, so
        // payment waits for that reply.
        if (choosePrice == null || lastSucRes == null) {
            Utils.showToast("请先选择合适套餐以及数量");
            return;
        }

        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtra("orderBizType", "RENEWAL");
        intent.putExtra("goodsId", choosePrice.getGoodsId());
        intent.putExtra("goodsSkuName", chooseType.getGoodsSkuName());
        intent.putExtra("totalCount", totalCount);
        intent.putExtra("instanceNos", tempList);
        intent.putExtra("totalPrice", lastSucRes.getTotalPrice());
        startActivity(intent);
    }

    //根据价格请求网络进行价格计算
    private void calculatePrice() {
        // Whenever goods are chosen, lastSucRes is dropped before the request, so an old total
        // cannot be paid while the new quote is pending.
        if(choosePrice != null){
            lastSucRes = null;
            // Passes -1 as the count instead of totalCount; the total shown comes from the reply.
            viewModel.getBugPrice("RENEWAL", choosePrice.getGoodsId(), -1, tempList);
        }else{
            lastSucRes = null;
            binding.totalPriceTv.setText("0");
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.goodPackageBeanData.observe(this, data -> {
            if (data != null && data.size() > 0) {
                // Only the first SKU in the reply is used. Its first goods is preselected and
                // quoted at once, and an empty goods list leaves nothing chosen.
                GoodPackageBean goodPackageBean = data.get(0);
                chooseType = goodPackageBean;
                List<GoodPackageBean.Goods> goodsList = goodPackageBean.getGoodsList();
                priceList.clear();
                if (goodsList != null) {
                    priceList.addAll(goodsList);
                }
                if (priceList.size() > 0) {
                    choosePrice = priceList.get(0);
                    calculatePrice();
                }

                String goodsSkuName = goodPackageBean.getGoodsSkuName();
                binding.renewDeviceTypeTv.setText(goodsSkuName);
                binding.bugDeviceTipTv.setText(goodPackageBean.getGoodsSkuDesc());

                priceAdapter.notifyDataSetChanged();
            }

        });

        viewModel.bugPriceData.observe(this, priceResBean -> {
            if (priceResBean != null) {
                lastSucRes = priceResBean;
                String totalPrice = String.format("%.2f", priceResBean.getTotalPrice());
                binding.totalPriceTv.setText(totalPrice);
            } else { // 错误显示上一个成功的结果
                if (lastSucRes != null) {
                    String totalPrice = String.format("%.2f", lastSucRes.getTotalPrice());
                    binding.totalPriceTv.setText(totalPrice);
                }else{
                    binding.totalPriceTv.setText("0");
                }
            }
        });
    }
}
