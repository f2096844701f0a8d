/*
 * Shows a renewal screen for paying with an activation code. It reads the chosen goods item, the
 * activation code and a list of instance numbers from the launching intent, then resolves each
 * number to a device through DeviceManager. The devices and the single goods item are listed in
 * two RecyclerViews, and the user picks exactly one device. The confirm button then forwards the
 * goods, the code and that one instance number to PaymentActivity as a CODE_RENEW order with a
 * zero total. Quantity controls are hidden because the count is fixed at one.
 */
package com.gallarel.oem.client.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gallarel.oem.basemodule.base.BaseActivity;
import com.gallarel.oem.basemodule.util.Utils;
import com.gallarel.oem.client.R;
import com.gallarel.oem.client.bean.GoodPackageBean;
import com.gallarel.oem.client.bean.InstancePhoneRes;
import com.gallarel.oem.client.databinding.ActivityRenewDeviceBinding;
import com.gallarel.oem.client.manager.DeviceManager;
import com.gallarel.oem.client.order.OrderViewModule;
import com.gallarel.oem.client.order.PaymentActivity;

import java.util.ArrayList;

public class CodeRenewDeviceActivity extends BaseActivity<ActivityRenewDeviceBinding, OrderViewModule> {

    /**
     * Adapter for the device list; it binds rows from phoneList and reads curInstance to decide
     * which row is checked.
     */
    private BaseQuickAdapter<InstancePhoneRes.InstancePhone, BaseViewHolder> deviceAdapter;
    /**
     * Adapter for the price list, which holds only the goods item passed in through the intent.
     */
    private BaseQuickAdapter<GoodPackageBean.Goods, BaseViewHolder> priceAdapter;
    /**
     * The goods item sent to payment; it is set once in initData from the "goods" extra and is
     * never changed by the UI.
     */
    private GoodPackageBean.Goods choosePrice = null;
    /**
     * The device the user tapped; it stays null until a row is tapped, and toPayMent refuses to
     * continue while it is null.
     */
    private InstancePhoneRes.InstancePhone curInstance = null;

    private String activationCode;
    private ArrayList<String> instanceNos;
    /**
     * Reused holder for the single instance number put into the payment intent; it is cleared
     * before each use, so repeated confirms send one entry rather than a growing list.
     */
    private ArrayList<String> tempList = new ArrayList<>();//传值使用
    ArrayList<InstancePhoneRes.InstancePhone> phoneList;
    private ArrayList<GoodPackageBean.Goods> priceList;
    private long nowMillis = 0;
    @Override
    public int getLayoutId() {
        return R.layout.activity_renew_device;
    }


    @Override
    public void initData() {
        super.initData();
        paddingStatusBar(R.id.tv_status_bar);
        binding.layoutTitle.tvTitle.setText(getString(R.string.device_renew));
        binding.layoutTitle.imageBack.setOnClickListener(v -> finish());
        nowMillis = System.currentTimeMillis();
        // The "goods" extra must be present, because choosePrice is dereferenced a few lines below
        // without a null check.
        GoodPackageBean.Goods goods = getIntent().getParcelableExtra("goods");
        activationCode = getIntent().getStringExtra("activationCode");
        instanceNos = getIntent().getStringArrayListExtra("instanceNos");

        phoneList=new ArrayList<>();
        priceList = new ArrayList<>();
        // Without an "instanceNos" extra the device list stays empty and no device can be chosen,
        // so confirm only shows the toast.
        if(instanceNos!=null){
            for (String instanceNo:instanceNos) {
                // Each number is looked up in DeviceManager, and the list keeps the intent's
                // order.
                InstancePhoneRes.InstancePhone deviceInstanceBy = DeviceManager.getInstance().getDeviceInstanceBy(instanceNo);
                phoneList.add(deviceInstanceBy);
            }
        }
        binding.deviceTypeRv.setVisibility(View.GONE);
        // The renewal is paid by the activation code, so the total shown is zero, matching the
        // 0.00 sent to payment.
        binding.totalPriceTv.setText("￥00.00");
        choosePrice = goods;//默认选中传入的商品

        // Only the incoming item is offered, so the price row always has exactly one entry.
        priceList.add(goods);
        //设置选中商品
        binding.renewDeviceTypeTv.setVisibility(View.VISIBLE);
        binding.renewDeviceTypeTv.setText(choosePrice.getGoodsSkuName());

        binding.bugDevicePriceRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        priceAdapter = new BaseQuickAdapter<GoodPackageBean.Goods, BaseViewHolder>(R.layout.adapter_price_item_sm, priceList) {
            @Override
            protected void convert(BaseViewHolder holder, GoodPackageBean.Goods goodItem) {
                CardView planeCv = holder.getView(R.id.plane_cv);
                View basLlay = holder.getView(R.id.bg_llyt);
                TextView packageDayTv = holder.getView(R.id.package_day_tv);
                TextView packagePriceTv = holder.getView(R.id.package_price_tv);
                TextView packageEachTv = holder.getView(R.id.package_each_tv);
                ImageView tickTv = holder.getView(R.id.tick_tv);
                // The price is shown with two decimals, e.g. a price of 12.5 shows as 12.50, while
                // the line below shows the display price with a yuan sign.
                packagePriceTv.setText(String.format("%.2f", Double.valueOf(goodItem.getPrice())));
                packageDayTv.setText(goodItem.getGoodsName());
                packageEachTv.setText("¥" + goodItem.getShowPrice());
                packagePriceTv.setTextColor(getResources().getColor(R.color.color_FF8D1A));
                basLlay.setBackgroundResource(R.drawable.shape_ret_blue_r9);
                tickTv.setVisibility(View.VISIBLE);
                packageDayTv.setBackgroundResource(R.drawable.shape_ret_blue_top_r9);
                packageDayTv.setTextColor(getResources().getColor(R.color.white));
            }
        };
        binding.bugDevicePriceRv.setAdapter(priceAdapter);

        binding.deviceListRv.setLayoutManager(new LinearLayoutManager(this));
        deviceAdapter = new BaseQuickAdapter<InstancePhoneRes.InstancePhone, BaseViewHolder>(R.layout.adapter_device_detal_item, phoneList) {
            @Override
            protected void convert(BaseViewHolder holder, InstancePhoneRes.InstancePhone phoneItem) {
                View detailPlaneV = holder.getView(R.id.device_detail_plane);
                TextView deviceNameTv = holder.getView(R.id.device_name_tv);
                TextView deviceSerlnumTv = holder.getView(R.id.device_serlnum_tv);
                TextView deviceTimeTv = holder.getView(R.id.device_time_tv);
                deviceTimeTv.setVisibility(View.GONE);
                AppCompatCheckBox appCompatCheckBox = holder.getView(R.id.renew_choose_cb);
                // The check state is set on every bind, since a recycled row would otherwise keep
                // a stale tick; a row is checked only when its instance number equals
                // curInstance's.
                appCompatCheckBox.setChecked(curInstance==null?false:phoneItem.getInstanceNo().equals(curInstance.getInstanceNo()));
                deviceNameTv.setText(phoneItem.getInstanceName());
                deviceSerlnumTv.setText(phoneItem.getInstanceNo());
                // Tapping a row makes it the single selection; notifyDataSetChanged rebinds all
                // rows, so the previously checked row is cleared by the rule above.
                detailPlaneV.setOnClickListener(v -> {
                    curInstance=phoneItem;
                    appCompatCheckBox.setChecked(true);
                    notifyDataSetChanged();
                });
            }
        };
        binding.deviceListRv.setAdapter(deviceAdapter);
        // Quantity and count widgets are hidden because the renewal always covers one instance.
        binding.bugDeviceMinusTv.setVisibility(View.GONE);
        binding.ivMinus.setVisibility(View.GONE);
        binding.buyCountTv.setVisibility(View.GONE);
        binding.ivAdd.setVisibility(View.GONE);
        binding.bugDeviceAddTv.setVisibility(View.GONE);
        binding.buyTotalCountTv.setVisibility(View.GONE);
        binding.confirmBtn.setOnClickListener(v->toPayMent());

    }
    /**
     * Builds the payment request; it requires a selected device, and otherwise shows a toast and
     * stops.
     */
    private void toPayMent() {
        if(curInstance==null){
            Utils.showToast("请选择一个实例进行续费");
            return;
        }
        Intent payintent = new Intent(this, PaymentActivity.class);
        payintent.putExtra("orderBizType", "CODE_RENEW");//激活码续费
        payintent.putExtra("goodsId", choosePrice.getGoodsId());
        payintent.putExtra("goodsSkuName", choosePrice.getGoodsSkuName());
        payintent.putExtra("activationCode", activationCode);
        // The count is fixed at 1, matching the one instance number placed in instanceNos.
        payintent.putExtra("totalCount", 1);
        tempList.clear();
        tempList.add(curInstance.getInstanceNo());
        payintent.putExtra("instanceNos", tempList);
        payintent.putExtra("totalPrice", 0.00);
        startActivity(payintent);
    }
    @Override
    public void initViewObservable() {
        super.initViewObservable();
    }
}
