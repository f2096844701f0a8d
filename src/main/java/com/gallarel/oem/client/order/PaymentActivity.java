/*
 * Runs the checkout screen for one order. It reads the order details from the launching Intent and
 * asks the view model to create the order; for ordinary orders it also fetches the pay modes. The
 * user then picks a mode and confirms. Confirming requests payment info, which a background thread
 * hands to the Alipay PayTask. The result comes back through a main-looper Handler that schedules
 * order-status queries, and status replies and errors share the getOrderStatueTime counter to
 * limit retries before a dialog is shown. Activation-code orders skip the pay-mode request and
 * query status right after the order is created.
 */
package com.gallarel.oem.client.order;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gallarel.oem.basemodule.base.BaseActivity;
import com.gallarel.oem.basemodule.base.BaseResponse;
import com.gallarel.oem.basemodule.dialog.OneButtonAlertDialog;
import com.gallarel.oem.basemodule.util.Utils;
import com.gallarel.oem.client.MainApplication;
import com.gallarel.oem.client.R;
import com.gallarel.oem.client.bean.EventMessage;
import com.gallarel.oem.client.bean.PayModeBean;
import com.gallarel.oem.client.bean.PayResult;
import com.gallarel.oem.client.databinding.ActivityPaymentBinding;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PaymentActivity extends BaseActivity<ActivityPaymentBinding, OrderViewModule> {

  /**
   * Backing list handed to payTypeAdapter; rows added here appear after notifyDataSetChanged.
   */
  private ArrayList<PayModeBean> typeList;
  private BaseQuickAdapter payTypeAdapter;
  private int totalCount;
  private ArrayList<String> instanceNos;
  private Handler handler;
  private String orderBizType;
  private double totalPrice;
  private String goodsSkuName;
  private long goodsId;
  private String activationCode = "";
  /**
   * Selected pay mode, matched to rows by its payMode string. It is set from the code entry, from
   * a server mode with defaultChoice 1, or by a row click, and it must be set before confirming.
   */
  PayModeBean choosePayTypeBean = null;
  /**
   * Set when createOrderData arrives and sent with every payment and status request.
   */
  String orderNo;
  Thread payThread;
  private static final int ALI_SDK_PAY_FLAG = 200;
  /**
   * Retry counter for status polling. A value of 0 allows up to five one-second retries while the
   * status is PAY_RUNNING and five error retries; 15 makes the first reply or error final.
   */
  private int getOrderStatueTime = 0;

  @Override
  public int getLayoutId() {
    return R.layout.activity_payment;
  }

  @Override
  public void initData() {
    super.initData();
    paddingStatusBar(R.id.tv_status_bar);
    binding.layoutTitle.tvTitle.setText(getString(R.string.pay_order));
    binding.layoutTitle.imageBack.setOnClickListener(view -> finish());
    Intent intent = getIntent();
    orderBizType = intent.getStringExtra("orderBizType");
    goodsId = intent.getLongExtra("goodsId", 0);
    goodsSkuName = intent.getStringExtra("goodsSkuName");
    activationCode = intent.getStringExtra("activationCode");
    totalCount = intent.getIntExtra("totalCount", 0);
    instanceNos = intent.getStringArrayListExtra("instanceNos");
    totalPrice = intent.getDoubleExtra("totalPrice", 0.0);
    typeList = new ArrayList<>();
    // Both activation-code branches use one preselected code entry and make no pay-mode request;
    // they differ only in the biz type sent, BUY or RENEWAL.
    if ("CODE_BUY".equals(orderBizType)) {
      PayModeBean payModeBean = new PayModeBean();
      payModeBean.setPayMode("code");
      payModeBean.setPayModeName("激活码");
      payModeBean.setDefaultChoice(1);
      typeList.add(payModeBean);
      choosePayTypeBean = payModeBean;
      viewModel.orderCreate("BUY", goodsId, totalCount, instanceNos, activationCode);
    } else if ("CODE_RENEW".equals(orderBizType)) {
      PayModeBean payModeBean = new PayModeBean();
      payModeBean.setPayMode("code");
      payModeBean.setPayModeName("激活码");
      payModeBean.setDefaultChoice(1);
      typeList.add(payModeBean);
      choosePayTypeBean = payModeBean;
      viewModel.orderCreate("RENEWAL", goodsId, totalCount, instanceNos, activationCode);
    } else {
      viewModel.getPayMode();
      viewModel.orderCreate(orderBizType, goodsId, totalCount, instanceNos, "");
    }
    // Receives the PayTask result from payThread on the main thread and also carries the delayed
    // status polls; onDestroy clears and nulls it.
    handler = new Handler(Looper.getMainLooper()) {
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any message re-enables the confirm button, which was disabled when payment started.
        binding.confirmBtn.setEnabled(true);
        switch (msg.what) {
          case ALI_SDK_PAY_FLAG: {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
              // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
              getOrderStatueTime = 0;
              // An SDK success still needs server confirmation, so the counter is reset and the
              // first query runs a second later, leaving retries open while the status is
              // PAY_RUNNING.
              handler.postDelayed(() -> {
                viewModel.getOrderStatus(orderNo);
              }, 1000);
            } else if (TextUtils.equals(resultStatus, "6001")) {
              showPayResDialog("CANCEL");
            } else {
              // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
              getOrderStatueTime = 15;
              // Any other outcome queries status once with the counter at 15, so the reply is
              // shown without retries.
              viewModel.getOrderStatus(orderNo);
            }
            break;
          }
          default:
            break;
        }
      }
    };
    // 订单信息
    String price = String.format("%.2f", totalPrice);
    // Two decimals, so a totalPrice of 12.5 shows as ¥12.50 on both the price label and the
    // button.
    binding.orderPriceTv.setText("¥" + price);
    String payBtnText = getResources().getText(R.string.payment_confirm) + "  ¥" + price;
    binding.confirmBtn.setText(payBtnText);
    binding.orderNameTv.setText("商品类型:" + goodsSkuName);
    binding.orderCountTv.setText("数量：X" + totalCount);
    // Without instance numbers the device count falls back to totalCount; with them it is the list
    // size, so three instance numbers show 3台.
    if (instanceNos == null) {
      binding.instanceCountTv.setText(totalCount + "台");
    } else{
      binding.instanceCountTv.setText(instanceNos.size() + "台");
    }
    payTypeAdapter = new BaseQuickAdapter<PayModeBean, BaseViewHolder>(
        R.layout.adapter_paytype_item, typeList) {
      @Override
      protected void convert(BaseViewHolder holder, PayModeBean bean) {
        View parent = holder.getView(R.id.parent);
        ImageView icon = holder.getView(R.id.adapter_pay_icon_iv);
        TextView name = holder.getView(R.id.adapter_pay_name_tv);
        AppCompatCheckBox adapter_cb = holder.getView(R.id.adapter_pay_cb);
        // The code entry uses a bundled icon, while server modes load their icon with Glide.
        if (bean.getPayMode().equals("code")) {
          icon.setImageResource(R.mipmap.active_code);
        } else {
          Glide.with( PaymentActivity.this)
              .load(bean.getPayModeIcon())
              .into(icon);
        }
        name.setText(bean.getPayModeName());
        if (choosePayTypeBean != null) {
          adapter_cb.setChecked(bean.getPayMode().equals(choosePayTypeBean.getPayMode()));
        } else {
          adapter_cb.setChecked(false);
        }
        // The checkbox ignores taps and the whole row selects instead; the full refresh then
        // unchecks every row whose payMode differs from the chosen one.
        adapter_cb.setClickable(false);
        parent.setOnClickListener(view -> {
          adapter_cb.setChecked(true);
          choosePayTypeBean = bean;
          notifyDataSetChanged();
        });
      }
    };
    binding.payListRv.setLayoutManager(new LinearLayoutManager(this));
    binding.payListRv.setAdapter(payTypeAdapter);
    binding.confirmBtn.setOnClickListener(view -> {
      // Disabled at once to block double taps. It is re-enabled when no mode is chosen, by any
      // handler message, by a status reply or by an error dialog.
      binding.confirmBtn.setEnabled(false);
      if (choosePayTypeBean == null) {
        Utils.showToast("请选择支付方式");
        binding.confirmBtn.setEnabled(true);
        return;
      }
      viewModel.getPayment(orderBizType, choosePayTypeBean.getPayMode(), "SDK", orderNo);
    });
  }

  @Override
  public void initViewObservable() {
    super.initViewObservable();
    // Appends server modes to typeList; if several have defaultChoice 1, the last one becomes
    // selected.
    viewModel.payModeBeanListData.observe(this, beans -> {
      for (PayModeBean bean : beans) {
        if (bean.getDefaultChoice() == 1) {
          choosePayTypeBean = bean;
        }
        typeList.add(bean);
      }
      payTypeAdapter.notifyDataSetChanged();
    });
    viewModel.createOrderData.observe(this, orderInfoBean -> {
      orderNo = orderInfoBean.getOrderNo();
      if ("CODE_BUY".equals(orderBizType)) {
        // Code orders query status right away with no retries.
        getOrderStatueTime = 15;
        viewModel.getOrderStatus(orderNo);
      } else if ("CODE_RENEW".equals(orderBizType)) {
        getOrderStatueTime = 15;
        viewModel.getOrderStatus(orderNo);
      } else {
        // Ordinary orders schedule a status check two minutes after creation, with retries
        // allowed. Any status reply removes this check along with every other pending callback.
        handler.postDelayed(() -> {
          getOrderStatueTime = 0;
          if (handler != null) {
            viewModel.getOrderStatus(orderNo);
          }
        }, 2 * 60 * 1000);
      }
    });
    viewModel.createOrderErrData.observe(this, errRes -> showErrDialog(errRes));
    viewModel.payMentBeanData.observe(this, payMentBean -> {
      binding.confirmBtn.setEnabled(false);
      String payInfo = payMentBean.getPayInfo();
      Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
          // payV2 blocks, so it runs on payThread and the result map is posted back to the main
          // thread. The null check skips posting after onDestroy.
          PayTask alipay = new PayTask(PaymentActivity.this);
          Map<String, String> result = alipay.payV2(payInfo, true);
          Log.i("msp", result.toString());
          Message msg = new Message();
          msg.what = ALI_SDK_PAY_FLAG;
          msg.obj = result;
          if (handler != null) {
            handler.sendMessage(msg);
          }
        }
      };
      payThread = new Thread(payRunnable);
      payThread.start();
    });
    viewModel.payMentBeanErrData.observe(this, errRes -> showErrDialog(errRes));
    viewModel.orderStatusBeanData.observe(this, orderStatusBean -> {
      // Clears pending polls first so only one query chain stays active.
      handler.removeCallbacksAndMessages(null);
      String orderStatus = orderStatusBean.getOrderStatus();
      String payStatus = orderStatusBean.getPayStatus();
      binding.confirmBtn.setEnabled(true);
      // Starting at 0, the replies at counts 0 through 4 each schedule one more query. At most six
      // queries run, and the reply at count 5 shows the dialog.
      if ("PAY_RUNNING".equals(payStatus) && getOrderStatueTime < 5) {
        handler.postDelayed(() -> {
          getOrderStatueTime++;
          viewModel.getOrderStatus(orderNo);
        }, 1000);
      } else {
        showPayResDialog(orderStatus);
      }
    });
    viewModel.orderStatusErr.observe(this, errRes -> {
      // Errors share the counter. From 0, five retries 500 ms apart run and the sixth error is
      // shown; from 15, the first error is shown.
      getOrderStatueTime = getOrderStatueTime + 1;
      if (getOrderStatueTime > 5) {
        showErrDialog(errRes);
      } else {
        handler.postDelayed(() -> {
          if (handler != null) {
            viewModel.getOrderStatus(orderNo);
          }
        }, 500);
      }
    });
  }

  private void showErrDialog(BaseResponse errRes) {
    binding.confirmBtn.setEnabled(true);
    String due = getString(R.string.confirm);
    String title = "";
    // Code 1 sets a fixed title and empties the button text; other codes use an empty title and
    // the confirm string.
    if (errRes.getCode() == 1) {
      due = "";
      title = "11";
    }
    OneButtonAlertDialog.showDialog(PaymentActivity.this, title, errRes.getMsg(), due,
        () -> {
        });
  }

  /**
   * Maps a status to a title, text, button label and button action. A status not listed leaves the
   * title and text empty, keeps the confirm label and passes a null action.
   */
  private void showPayResDialog(String orderStatus) {
    String title = "";
    String content = "";
    String due = getString(R.string.confirm);
    Runnable runnable = null;
    switch (orderStatus) {
      case "PAY_WAIT":
      case "WAIT":
        title = "等待支付";
        content = "------。";
        due = "确定";
        runnable = () -> {

        };
        break;
      case "RUNNING":
      case "PAY_RUNNING":
        title = "支付中";
        content = "正在处理支付信息中，后续支付情况请在订单页面查看。";
        due = "确定";
        runnable = () -> {

        };
        break;
      case "PAY_FINISH":
      case "FINISH":
        title = "支付成功";
        content = "本次订单已支付成功，可返回首页查看设备。";
        due = "返回首页";
        runnable = () -> {
          // Posts event 6001 on EventBus, returns to the main activity and closes this screen.
          EventBus.getDefault().post(new EventMessage(6001, ""));
          ((MainApplication) MainApplication.getApplication()).toMainActivity();
          finish();
        };
        break;
      case "EXPIRED":
        title = "订单超时";
        content = "该订单已超时，请重新选择套餐进行下单。";
        due = "好的";
        // An expired order closes this screen.
        runnable = () -> finish();
        break;
      case "CANCEL":
        title = "支付取消";
        content = "本次支付已取消";
        due = "确定";
        runnable = () -> {

        };
        break;
    }
    OneButtonAlertDialog.showDialog(this, title, content, due, runnable);
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Dropping pending polls and nulling the handler lets the pay thread and the delayed checks
    // that test for null skip their work.
    handler.removeCallbacksAndMessages(null);
    handler = null;
  }
}
