/*
 * Shows the single package that an activation code grants and passes it on to payment. The package
 * arrives in the intent with the code and fills a one-item price grid that is always drawn as
 * selected. Confirming opens PaymentActivity for one device at a total price of zero, with the
 * CODE_BUY business type.
 */
package com.gallarel.oem.client.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gallarel.oem.basemodule.base.BaseActivity;
import com.gallarel.oem.client.R;
import com.gallarel.oem.client.bean.GoodPackageBean;
import com.gallarel.oem.client.databinding.ActivityRenewSingleDeviceBinding;
import com.gallarel.oem.client.order.PaymentActivity;
import com.gallarel.oem.client.vm.ActiveCodeModule;

import java.util.ArrayList;

public class CodeBugDeviceActivity extends BaseActivity<ActivityRenewSingleDeviceBinding, ActiveCodeModule> {
    private ArrayList<GoodPackageBean.Goods> priceList;
    private BaseQuickAdapter<GoodPackageBean.Goods, BaseViewHolder> priceAdapter;

    /**
     * Set in initData to the goods from the intent; toPayMent reads its id and SKU name from here.
     */
    private GoodPackageBean.Goods choosePrice = null;

    private String activationCode;

    public void initData() {
        super.initData();
        paddingStatusBar(R.id.tv_status_bar);
        binding.layoutTitle.tvTitle.setText(getString(R.string.device_bug));
        binding.layoutTitle.imageBack.setOnClickListener(v -> finish());
        binding.deviceDetailLlyt.setVisibility(View.GONE);
        priceList = new ArrayList<>();
        GoodPackageBean.Goods goods = getIntent().getParcelableExtra("goods");
        activationCode = getIntent().getStringExtra("activationCode");
        // The list holds only this one package, so the grid shows a single cell and needs no
        // selection handling.
        priceList.add(goods);
        choosePrice = goods;
        binding.renewDeviceTypeTv.setText(choosePrice.getGoodsSkuName());
        binding.bugDeviceTipTv.setText(choosePrice.getGoodsDesc());
        binding.bugDevicePriceRv.setLayoutManager(new GridLayoutManager(this,3));
        priceAdapter = new BaseQuickAdapter<GoodPackageBean.Goods, BaseViewHolder>(R.layout.adapter_price_item,priceList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, GoodPackageBean.Goods packageBean) {
                CardView planeCv = baseViewHolder.getView(R.id.plane_cv);
                View bgLlyt = baseViewHolder.getView(R.id.bg_llyt);
                TextView packageDayTv = baseViewHolder.getView(R.id.package_day_tv);
                TextView packagePriceTv = baseViewHolder.getView(R.id.package_price_tv);
                TextView packageEachTv = baseViewHolder.getView(R.id.package_each_tv);
                ImageView tickTv = baseViewHolder.getView(R.id.tick_tv);
                // Formats the price to two decimals, so a price of 12.5 shows as 12.50.
                String payNum = String.format("%.2f",Double.valueOf(packageBean.getPrice()));
                packagePriceTv.setText(payNum);
                packageDayTv.setText(packageBean.getGoodsName());
                packageEachTv.setText("¥"+packageBean.getShowPrice());
                packagePriceTv.setTextColor(getResources().getColor(R.color.color_FF8D1A));

                // Every cell gets the selected styling and a visible tick, because the only
                // package is also the chosen one.
                bgLlyt.setBackgroundResource(R.drawable.shape_ret_blue_r9);
                tickTv.setVisibility(View.VISIBLE);
                packageDayTv.setBackgroundResource(R.drawable.shape_ret_blue_top_r9);
                packageDayTv.setTextColor(getResources().getColor(R.color.white));
            }
        };
        binding.bugDevicePriceRv.setAdapter(priceAdapter);
        // The shown total is fixed at zero, matching the totalPrice of 0.0 sent to the payment
        // screen.
        binding.totalPriceTv.setText("￥00.00");
        binding.confirmBtn.setText(getString(R.string.confirm));
        binding.confirmBtn.setOnClickListener(v -> toPayMent());
    }
    private void toPayMent(){
        Intent paymentIntent = new Intent(this, PaymentActivity.class);
        // Tells the payment screen this is a code purchase, sending the package id and SKU name
        // with the code instead of a price.
        paymentIntent.putExtra("orderBizType", "CODE_BUY");
        paymentIntent.putExtra("goodsId", choosePrice.getGoodsId());
        paymentIntent.putExtra("goodsSkuName", choosePrice.getGoodsSkuName());
        //激活码激活一台
        paymentIntent.putExtra("activationCode", activationCode);
        paymentIntent.putExtra("totalCount", 1);
        paymentIntent.putExtra("totalPrice", 0.0);
        startActivity(paymentIntent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_renew_single_device;
    }
}
