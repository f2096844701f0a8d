/*
 * Drives the multi-device renewal screen, which shows a row of SKU types, a row of goods for the
 * chosen type and a checklist of devices loaded for that type. When the SKU types load, a default
 * type is picked, and setPriceView preselects its first goods, sets the count to 1 and requests
 * that type's devices. Every change to the goods, the count or the device selection goes through
 * calculatePrice, which asks the view model for a quote only when goods, a positive count and at
 * least one device are chosen. The bugPriceData observer stores the reply in lastSucRes and sets
 * quoted. toPayMent then passes the goods, count, device numbers and quoted total to
 * PaymentActivity.
 */
package com.gallarel.oem.client.order;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.gallarel.oem.client.bean.PriceResBean;
import com.gallarel.oem.client.databinding.ActivityRenewDeviceBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//套餐续费
public class RenewDeviceActivity extends BaseActivity<ActivityRenewDeviceBinding, OrderViewModule> {

    /**
     * Each adapter draws phoneList, priceList or typeList directly, so those lists are cleared and
     * refilled in place, then notifyDataSetChanged is called, rather than being replaced.
     */
    private BaseQuickAdapter<InstancePhoneRes.InstancePhone, BaseViewHolder> deviceAdapter;
    private BaseQuickAdapter<GoodPackageBean.Goods, BaseViewHolder> priceAdapter;
    private BaseQuickAdapter<GoodPackageBean, BaseViewHolder> skuTypeAdapter;

    /**
     * The current type and goods; the convert methods compare them by id, so a reloaded bean with
     * the same id still shows as selected.
     */
    private GoodPackageBean chooseType = null;
    private GoodPackageBean.Goods choosePrice = null;
    /**
     * Number of periods to buy; the minus button never takes it below 0, and calculatePrice forces
     * it to 0 whenever no goods is chosen.
     */
    private int totalCount = 0;

    ArrayList<InstancePhoneRes.InstancePhone> phoneList; // 设备列表
    /**
     * Chosen devices keyed by instanceNo; the key set is what gets sent for quoting and payment,
     * and every device list reload empties it.
     */
    private HashMap<String, InstancePhoneRes.InstancePhone> instanceMap = null; // 已选设备列表
    /**
     * Scratch list shared by calculatePrice and toPayMent; each one clears it and refills it from
     * instanceMap before use.
     */
    private ArrayList<String> tempList = new ArrayList<>();
    /**
     * Last non-null quote; after a failed quote the screen shows this one again, and it is dropped
     * whenever the inputs cannot be quoted.
     */
    private PriceResBean lastSucRes = null;
    /**
     * True only while lastSucRes quotes the current goods, count and devices. Each new quote
     * request clears it, so a failed or pending quote blocks toPayMent.
     */
    private boolean quoted = false;

    private ArrayList<GoodPackageBean> typeList; //套餐类型列表
    private ArrayList<GoodPackageBean.Goods> priceList;// 套餐列表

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

        phoneList = new ArrayList<>();
        typeList = new ArrayList<>();
        priceList = new ArrayList<>();
        instanceMap = new HashMap<>();

        // An empty filter string; the SKU types come back through goodPackageBeanData, which
        // initViewObservable observes.
        viewModel.getGoodsSkuList("");

        binding.deviceTypeRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        skuTypeAdapter = new BaseQuickAdapter<GoodPackageBean, BaseViewHolder>(R.layout.adapter_device_type, typeList) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, GoodPackageBean item) {
                AppCompatCheckBox mCheckBox = holder.getView(R.id.adapter_data_cb);
                mCheckBox.setText(item.getGoodsSkuName());

                // Selection is matched by goods SKU id, and the chosen type is drawn checked and
                // in larger text, 18 instead of 16.
                boolean selectView = chooseType != null && chooseType.getGoodsSkuId() == item.getGoodsSkuId();
                mCheckBox.setChecked(selectView);
                mCheckBox.setTextSize(selectView ? 18f : 16f);
                mCheckBox.setOnClickListener(v -> {
                    // A tap always leaves the box checked, so tapping the chosen type again
                    // reloads its goods and devices instead of deselecting it.
                    mCheckBox.setChecked(true);
                    chooseType = item;
                    notifyDataSetChanged();
                    setPriceView(chooseType);
                });
            }
        };
        binding.deviceTypeRv.setAdapter(skuTypeAdapter);

        binding.bugDevicePriceRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        priceAdapter = new BaseQuickAdapter<GoodPackageBean.Goods, BaseViewHolder>(R.layout.adapter_price_item_sm, priceList) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, GoodPackageBean.Goods item) {
                CardView goodTypeCv = holder.getView(R.id.plane_cv);
                View bgLlyt = holder.getView(R.id.bg_llyt);
                TextView packageDayTv = holder.getView(R.id.package_day_tv);
                TextView tvMoneyIcon = holder.getView(R.id.tv_money_icon);
                TextView packagePriceTv = holder.getView(R.id.package_price_tv);
                TextView packageEachTv = holder.getView(R.id.package_each_tv);
                ImageView tickTv = holder.getView(R.id.tick_tv);

                packagePriceTv.setText(String.format("%.2f", item.getPrice()));
                packageDayTv.setText(item.getGoodsName());
                packageEachTv.setText("¥" + item.getShowPrice());

                // Matched by goods id, so only one card at a time shows the tick and the orange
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

                goodTypeCv.setOnClickListener(v -> {
                    // Choosing goods while the count is 0 starts it at 1, so a quote can be sent
                    // at once if devices are already checked.
                    if (totalCount == 0) {
                        totalCount = 1;
                    }
                    choosePrice = item;
                    calculatePrice();
                    notifyDataSetChanged();
                });
            }
        };
        binding.bugDevicePriceRv.setAdapter(priceAdapter);

        binding.deviceListRv.setLayoutManager(new LinearLayoutManager(this));
        deviceAdapter = new BaseQuickAdapter<InstancePhoneRes.InstancePhone, BaseViewHolder>(R.layout.adapter_device_detal_item, phoneList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, InstancePhoneRes.InstancePhone item) {
                View deviceRoot = helper.getView(R.id.device_detail_plane); //根layout
                TextView deviceName = helper.getView(R.id.device_name_tv); //设备名称
                TextView deviceSerialTv = helper.getView(R.id.device_serlnum_tv); //设备序列号
                TextView deviceTime = helper.getView(R.id.device_time_tv); //剩余时间

                // Minutes since the list arrived, because getTimeMillis is stamped when
                // goodInstanceListData fires; the value is clamped at 0 if the clock has moved
                // back, and remaining time is counted in minutes.
                long passTime = (System.currentTimeMillis() - item.getGetTimeMillis()) / (1000 * 60);
                if (passTime < 0) {
                    passTime = 0;
                }
                long totalMinutes = item.getRemainingTime() - passTime;
                String workTime = "0天0时0分";
                if (totalMinutes > 0) {
                    long hours = totalMinutes / 60;
                    long days = hours / 24;
                    long remainingHours = hours % 24;
                    long remainingMinutes = totalMinutes % 60;
                    // For example, 1530 minutes is 25 hours, giving 1 day, 1 hour and 30 minutes,
                    // shown as 1天1时30分; 90 minutes shows 1时30分 and 45 shows 45分, because leading
                    // zero units are left out.
                    workTime = (days > 0) ? days + "天" + remainingHours + "时" + remainingMinutes + "分" : (remainingHours > 0 ? remainingHours + "时" + remainingMinutes + "分" : remainingMinutes + "分");
                }

                deviceTime.setText(workTime);

                AppCompatCheckBox chooseBox = helper.getView(R.id.renew_choose_cb);
                // The box is set from instanceMap on every bind, because a recycled row view still
                // holds the state of the row it showed before.
                chooseBox.setChecked(instanceMap.containsKey(item.getInstanceNo()));

                deviceName.setText(item.getInstanceName());
                deviceSerialTv.setText(item.getInstanceNo());

                // Toggles the device in the map and the box directly, without a rebind, then
                // requests a new quote for the new device count.
                deviceRoot.setOnClickListener(v -> {
                    if (instanceMap.containsKey(item.getInstanceNo())) {
                        instanceMap.remove(item.getInstanceNo());
                        chooseBox.setChecked(false);
                    } else {
                        instanceMap.put(item.getInstanceNo(), item);
                        chooseBox.setChecked(true);
                    }
                    calculatePrice();
                });
            }
        };
        binding.deviceListRv.setAdapter(deviceAdapter);
        binding.ivMinus.setOnClickListener(v -> {
            totalCount--;
            if (totalCount < 0) {
                totalCount = 0;
            }
            binding.buyCountTv.setText("" + totalCount);
            calculatePrice();
        });
        binding.ivAdd.setOnClickListener(v -> {
            totalCount++;
            binding.buyCountTv.setText("" + totalCount);
            calculatePrice();
        });
        binding.confirmBtn.setOnClickListener(v -> {
            toPayMent();
        });
    }

    private void toPayMent() {
        // Payment needs chosen goods, a positive count and a quote that still matches them; quoted
        // is false while a request is pending and after one fails.
        if (choosePrice == null || totalCount == 0 || lastSucRes == null || !quoted) {
            Utils.showToast("请先选择合适套餐以及数量");
            return;
        }

        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtra("orderBizType", "RENEWAL");
        intent.putExtra("goodsId", choosePrice.getGoodsId());
        intent.putExtra("goodsSkuName", chooseType.getGoodsSkuName());
        intent.putExtra("totalCount", totalCount);
        tempList.clear();
        // Device numbers come from the HashMap key set, so their order follows the map and not the
        // list on screen.
        for (Map.Entry<String, InstancePhoneRes.InstancePhone> entry : instanceMap.entrySet()) {
            tempList.add(entry.getKey());
        }
        intent.putExtra("instanceNos", tempList);
        intent.putExtra("totalPrice", lastSucRes.getTotalPrice());
        startActivity(intent);
    }

    // 切换套餐重新绑定价格
    private void setPriceView(GoodPackageBean goodPackageBean) {
        // Clearing this first means a type with no goods leaves nothing chosen, and calculatePrice
        // then sets the count and the price to 0.
        choosePrice = null; // 切换套餐重置
        List<GoodPackageBean.Goods> goodsList = goodPackageBean.getGoodsList();
        priceList.clear();
        if (goodsList != null) {
            priceList.addAll(goodsList);
        }
        if (priceList.size() > 0) {
            choosePrice = priceList.get(0);
            totalCount = 1;
        }
        // Device choices belong to one type, so switching types clears them and fetches the new
        // type's devices.
        getInstanceList(goodPackageBean);
        calculatePrice();
        priceAdapter.notifyDataSetChanged();
    }

    private void getInstanceList(GoodPackageBean goodPackageBean) {
        phoneList.clear();
        instanceMap.clear();
        // The list is emptied on screen at once; the new devices appear when goodInstanceListData
        // fires.
        deviceAdapter.notifyDataSetChanged();
        binding.buyTotalCountTv.setText("0台");
        if (goodPackageBean != null) {
            viewModel.getGoodsInstanceList(goodPackageBean.getGoodsSkuId());
        }
    }

    //根据价格请求网络进行价格计算
    private void calculatePrice() {
        int buyTotalCount = instanceMap.size();
        // Cleared before any branch, so every path blocks payment until a reply for the current
        // inputs arrives.
        quoted = false;
        binding.buyTotalCountTv.setText("" + buyTotalCount + "台");
        binding.buyCountTv.setText("" + totalCount); //套餐时长

        // 未选择套餐时，时长置为0
        if (choosePrice == null) {
            // With no goods chosen the count is zeroed, so the else branch below also clears
            // lastSucRes and shows a price of 0.
            totalCount = 0;
            binding.buyCountTv.setText("" + 0); //套餐时长
        }

        // 设备台数为0，不执行网络请求
        if (choosePrice != null && totalCount > 0 && buyTotalCount > 0) {
            // For example, chosen goods, a count of 2 and three checked devices send one quote for
            // 2 periods on those three numbers; unchecking all three instead drops lastSucRes and
            // shows 0.
            tempList.clear();
            for (Map.Entry<String, InstancePhoneRes.InstancePhone> entry : instanceMap.entrySet()) {
                tempList.add(entry.getKey());
            }
            viewModel.getBugPrice("RENEWAL", choosePrice.getGoodsId(), totalCount, tempList);
        } else {
            lastSucRes = null;
            binding.totalPriceTv.setText("0");
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.goodPackageBeanData.observe(this, data -> {
            typeList.clear();
            // Only types that have goods are listed. If several are marked default, the last one
            // wins. If none has goods, the first raw entry is shown on its own.
            if (data != null && data.size() > 0) {
                for (GoodPackageBean goodPackageBean : data) {
                    if (goodPackageBean.getGoodsList() != null && goodPackageBean.getGoodsList().size() > 0) {
                        typeList.add(goodPackageBean);
                        if (goodPackageBean.getDefaultChoice() == 1) {
                            chooseType = goodPackageBean;
                        }
                    }
                }
                if (typeList.size() == 0 && data.size() > 0) { // 没有默认展示第一个
                    typeList.add(data.get(0));
                }
                // With no default among the listed types, the first one is chosen; a type kept
                // from an earlier load stays chosen.
                if (chooseType == null && typeList.size() > 0) {
                    chooseType = typeList.get(0);
                }
                // Runs only for a non-empty reply, so an empty reply leaves the type row empty and
                // the goods and devices unchanged.
                setPriceView(chooseType);
            }
            skuTypeAdapter.notifyDataSetChanged();
        });

        // 台数，金额，套餐时间
        viewModel.bugPriceData.observe(this, priceResBean -> {
            // Both count buttons are enabled again on every reply, whether it succeeded or failed.
            binding.ivMinus.setEnabled(true);
            binding.ivAdd.setEnabled(true);
            if (priceResBean != null) {
                lastSucRes = priceResBean;
                // A reply counts only if it was for the current count; for example, a quote for 3
                // that arrives after the user has tapped up to 4 leaves quoted false until the
                // quote for 4 comes back.
                quoted = priceResBean.getCount() == totalCount;
                String totalPrice = String.format("%.2f", priceResBean.getTotalPrice());
                binding.totalPriceTv.setText(totalPrice);
            } else { // 错误显示上一个成功的结果
                if (lastSucRes != null) {
                    // On failure the count and the price go back to the last good quote, but
                    // quoted stays false from calculatePrice, so payment stays blocked until a new
                    // quote succeeds.
                    totalCount = lastSucRes.getCount();
                    binding.buyCountTv.setText("" + lastSucRes.getCount());
                    String totalPrice = String.format("%.2f", lastSucRes.getTotalPrice());
                    binding.totalPriceTv.setText(totalPrice);
                }
            }
        });

        viewModel.goodInstanceListData.observe(this, archivesBeans -> {
            phoneList.clear();
            if (archivesBeans != null) {
                // One timestamp for the whole batch, which the device adapter reads to count down
                // each device's remaining time.
                long currentTimeMillis = System.currentTimeMillis();
                for (InstancePhoneRes.InstancePhone instancePhone : archivesBeans) {
                    instancePhone.setGetTimeMillis(currentTimeMillis);
                }
                phoneList.addAll(archivesBeans);
            }
            deviceAdapter.notifyDataSetChanged();
        });
    }
}
