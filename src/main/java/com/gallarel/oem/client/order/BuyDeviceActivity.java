/*
 * Lets the user pick a package type, then one goods item within it and a device count, asks the
 * server for the total price, and opens PaymentActivity with the priced selection. initData
 * requests the type list and wires the two lists and the count buttons. The observers in
 * initViewObservable fill the type list, choose a default type and receive price results. Each
 * goods or count change goes through calculatePrice, which sets pricing and disables the count
 * buttons until the bugPriceData observer answers.
 */
package com.gallarel.oem.client.order;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gallarel.oem.basemodule.base.BaseActivity;
import com.gallarel.oem.basemodule.util.Utils;
import com.gallarel.oem.client.R;
import com.gallarel.oem.client.bean.GoodPackageBean;
import com.gallarel.oem.client.bean.PriceResBean;
import com.gallarel.oem.client.databinding.ActivityBugDeviceBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买设备
 */
public class BuyDeviceActivity extends BaseActivity<ActivityBugDeviceBinding, OrderViewModule> {

    /**
     * Both lists are handed to their adapters once in initData and are then only cleared and
     * refilled in place, so the adapters keep seeing the same objects after notifyDataSetChanged.
     */
    private ArrayList<GoodPackageBean> typeList; //套餐类型
    private ArrayList<GoodPackageBean.Goods> priceList;//当前套餐类型下的商品价格
    private BaseQuickAdapter<GoodPackageBean, BaseViewHolder> skuTypeAdapter;
    private BaseQuickAdapter<GoodPackageBean.Goods, BaseViewHolder> priceAdapter;

    private GoodPackageBean chooseType = null;//选择的套餐类型
    private GoodPackageBean.Goods choosePrice = null; //选择的金额
    /**
     * Starts at 1; the minus button stops it at 0, calculatePrice forces it to 0 when no goods are
     * chosen, and a failed price request restores it from lastSucRes.
     */
    private int totalCount = 1;
    /**
     * Cleared whenever the goods or type changes; toPayMent only proceeds when its count equals
     * totalCount.
     */
    private PriceResBean lastSucRes = null;//最后一次计算结果
    /**
     * True while a price request is in flight. Count and goods changes wait for its result.
     */
    private boolean pricing = false;

    @Override
    public void initData() {
        super.initData();
        paddingStatusBar(R.id.tv_status_bar);
        binding.layoutTitle.tvTitle.setText(getString(R.string.device_bug));
        binding.layoutTitle.imageBack.setOnClickListener(view -> finish());
        typeList = new ArrayList<>();
        priceList = new ArrayList<>();
        // The reply arrives through the goodPackageBeanData observer, which fills typeList and
        // picks the initial type.
        viewModel.getGoodsSkuList("");
        binding.deviceTypeRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        skuTypeAdapter = new BaseQuickAdapter<GoodPackageBean, BaseViewHolder>(R.layout.adapter_device_type, typeList) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, GoodPackageBean item) {
                AppCompatCheckBox appCompatCheckBox = holder.getView(R.id.adapter_data_cb);
                appCompatCheckBox.setText(item.getGoodsSkuName());
                // Checked state is derived from chooseType by id rather than stored per row, so a
                // full rebind redraws every row, and the chosen one gets the larger 16 text size.
                boolean isChecked = chooseType != null && chooseType.getGoodsSkuId() == item.getGoodsSkuId();
                appCompatCheckBox.setChecked(isChecked);
                appCompatCheckBox.setTextSize(isChecked ? 16 : 14);
                appCompatCheckBox.setOnClickListener(view -> {
                    // The checkbox has already toggled itself on click, so while a price request
                    // is pending the bound state is put back and the tap is ignored.
                    if (pricing) {
                        appCompatCheckBox.setChecked(isChecked);
                        return;
                    }
                    appCompatCheckBox.setChecked(true);
                    chooseType = item;
                    // Rebinding all rows unchecks the previously chosen type; setPriceView then
                    // swaps in that type's goods and prices the first one.
                    notifyDataSetChanged();
                    setPriceView(chooseType);
                });
            }
        };
        binding.deviceTypeRv.setAdapter(skuTypeAdapter);
        binding.bugDevicePriceRv.setLayoutManager(new GridLayoutManager(this, 3));
        priceAdapter = new BaseQuickAdapter<GoodPackageBean.Goods, BaseViewHolder>(R.layout.adapter_price_item, priceList) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, GoodPackageBean.Goods item) {
                CardView planeCv = holder.getView(R.id.plane_cv);
                View layout = holder.getView(R.id.bg_llyt);
                TextView packageDayTv = holder.getView(R.id.package_day_tv);
                TextView moneyTv = holder.getView(R.id.tv_money_icon);
                TextView packagePriceTv = holder.getView(R.id.package_price_tv);
                TextView packageEachTv = holder.getView(R.id.package_each_tv);
                ImageView tickTv = holder.getView(R.id.tick_tv);
                // Two decimals, e.g. a price of 12.5 shows as 12.50.
                packagePriceTv.setText(String.format("%.2f", item.getPrice()));
                packageDayTv.setText(item.getGoodsName());
                packageEachTv.setText("¥" + item.getShowPrice());
                // Matched by goodsId, so a reloaded list with new objects still shows the same
                // selection.
                if (choosePrice != null && item.getGoodsId() == choosePrice.getGoodsId()) {
                    //代表选择的
                    moneyTv.setTextColor(getResources().getColor(R.color.color_FF8D1A));
                    packagePriceTv.setTextColor(getResources().getColor(R.color.color_FF8D1A));
                    layout.setBackgroundResource(R.drawable.shape_ret_blue_r9);
                    tickTv.setVisibility(View.VISIBLE);
                    packageDayTv.setBackgroundResource(R.drawable.shape_ret_blue_top_r9);
                    packageDayTv.setTextColor(getResources().getColor(R.color.white));

                } else {
                    moneyTv.setTextColor(getResources().getColor(R.color.black));
                    packagePriceTv.setTextColor(getResources().getColor(R.color.black));
                    layout.setBackgroundResource(R.drawable.shape_bg_ret_white_r10);
                    tickTv.setVisibility(View.GONE);
                    packageDayTv.setBackgroundResource(R.drawable.shape_ret_gray_top_r9);
                    packageDayTv.setTextColor(getResources().getColor(R.color.color_383838));
                }

                planeCv.setOnClickListener(view -> {
                    // Goods changes are ignored until the pending price result arrives.
                    if (pricing) {
                        return;
                    }
                    choosePrice = item;
                    // Dropping the old result keeps a failed request for the new goods from
                    // falling back to the previous goods' price and count.
                    lastSucRes = null;
                    // A count of 0, e.g. after pressing minus down to zero, is raised to 1 so
                    // calculatePrice sends a request instead of taking its zero branch.
                    if (totalCount <= 1) {
                        totalCount = 1;
                        binding.buyCountTv.setText("" + totalCount);
                        binding.buyTotalCountTv.setText(totalCount + "台");
                    }
                    calculatePrice();
                    notifyDataSetChanged();
                });
            }
        };
        binding.bugDevicePriceRv.setAdapter(priceAdapter);

        binding.ivMinus.setOnClickListener(view -> {
            // From 1 this gives 0, and calculatePrice then shows zeros and sends no request, so
            // the buttons stay enabled.
            totalCount--;
            if (totalCount < 0) {
                totalCount = 0;
            }
            binding.buyCountTv.setText("" + totalCount);
            binding.buyTotalCountTv.setText(totalCount + "台");
            calculatePrice();
        });

        binding.ivAdd.setOnClickListener(view -> {
            // No upper bound here; the buttons are disabled while pricing, so each step waits for
            // the previous result.
            totalCount++;
            binding.buyCountTv.setText("" + totalCount);
            binding.buyTotalCountTv.setText(totalCount + "台");
            calculatePrice();
        });
        //button click
        binding.confirmBtn.setOnClickListener(view -> toPayMent());

    }

    private void toPayMent() {
        // The count check means the shown price was computed for the shown count; after a failed
        // change from 2 to 3 the observer restores 2, so the two match again.
        if (choosePrice == null || totalCount == 0 || lastSucRes == null || lastSucRes.getCount() != totalCount) {
            Utils.showToast("请先选择合适套餐以及数量");
            return;
        }
        // The total sent on is the server's figure from lastSucRes, not recomputed here.
        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtra("orderBizType", "BUY");
        intent.putExtra("goodsId", choosePrice.getGoodsId());
        intent.putExtra("goodsSkuName", chooseType.getGoodsSkuName());
        intent.putExtra("totalCount", totalCount);
        intent.putExtra("totalPrice", lastSucRes.getTotalPrice());
        startActivity(intent);
    }

    /**
     * 设置列表价格
     *
     * @param skuBean 该套商品信息
     */
    private void setPriceView(GoodPackageBean skuBean) {
        // Selection and last result are reset before the list is replaced; the first goods of the
        // new type is then preselected, and an empty goods list leaves choosePrice null so
        // calculatePrice shows zeros.
        choosePrice = null;
        lastSucRes = null;
        binding.bugDeviceTipTv.setText(skuBean.getGoodsSkuDesc());
        List<GoodPackageBean.Goods> list = skuBean.getGoodsList();
        priceList.clear();
        if (list != null) {
            priceList.addAll(list);
        }
        if (priceList.size() > 0) {
            choosePrice = priceList.get(0);
        }
        calculatePrice();
        priceAdapter.notifyDataSetChanged();
    }

    private void calculatePrice() {
        // Forcing totalCount to 0 keeps the state in step with the zeros shown; no request is sent
        // and pricing stays false.
        if (choosePrice == null || totalCount <= 0) { //没有选择商品或数量为0时清零
            lastSucRes = null;
            totalCount = 0;
            binding.buyCountTv.setText("0");
            binding.buyTotalCountTv.setText("0台");
            binding.totalPriceTv.setText("0");
            return;
        }
        // pricing and the disabled buttons are cleared only by the bugPriceData observer, which
        // receives both success and failure.
        pricing = true;
        binding.ivMinus.setEnabled(false);
        binding.ivAdd.setEnabled(false);
        viewModel.getBugPrice("BUY", choosePrice.getGoodsId(), totalCount, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bug_device;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Only types with a non-empty goods list are kept; the loop overwrites chooseType, so the
        // last kept type with defaultChoice 1 wins.
        viewModel.goodPackageBeanData.observe(this, list -> {
            typeList.clear();
            if (list != null && list.size() > 0) {
                for (GoodPackageBean b : list) {
                    if (b.getGoodsList() != null && b.getGoodsList().size() > 0) {
                        typeList.add(b);
                        if (b.getDefaultChoice() == 1) {
                            chooseType = b;
                        }
                    }
                }
                // If no type has goods, the first raw entry is still shown so the row is not
                // empty.
                if (typeList.size() == 0 && list.size() > 0) {
                    typeList.add(list.get(0));
                }
                if (chooseType == null && typeList.size() > 0) {
                    chooseType = typeList.get(0);
                }
                if (chooseType != null) {
                    setPriceView(chooseType);
                }
            }
            // Runs even for a null or empty reply, so the cleared typeList shows an empty row.
            skuTypeAdapter.notifyDataSetChanged();
        });

        viewModel.bugPriceData.observe(this, res -> {
            // getBugPrice posts null on both fail and error, so null here means the request
            // failed.
            pricing = false;
            binding.ivMinus.setEnabled(true);
            binding.ivAdd.setEnabled(true);
            if (res != null) { //计算成功
                lastSucRes = res;
                String money = String.format("%.2f", res.getTotalPrice());
                binding.totalPriceTv.setText(money);
                binding.buyCountTv.setText("" + totalCount);
                binding.buyTotalCountTv.setText(totalCount + "台");
            } else {
                // Rolls count and price back to the last good result, e.g. a failed request for 3
                // after 2 succeeded shows 2 again; with no earlier result the display keeps the
                // requested count.
                if (lastSucRes != null) {
                    totalCount = lastSucRes.getCount();
                    binding.buyCountTv.setText(lastSucRes.getCount() + "");
                    binding.buyTotalCountTv.setText(lastSucRes.getCount() + "台");
                    String money = String.format("%.2f", lastSucRes.getTotalPrice());
                    binding.totalPriceTv.setText(money);
                }
            }
        });
    }
}
