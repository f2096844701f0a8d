/*
 * Binds each order record to a list row. A row shows the creation time, order number, SKU and
 * goods names, counts, price and a status label whose color separates finished orders from the
 * rest. Implementing LoadMoreModule lets the owning list page in more records.
 */
package com.gallarel.oem.client.order;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gallarel.oem.client.R;
import com.gallarel.oem.client.bean.OrderRecordRes;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<OrderRecordRes.OrderDetail, BaseViewHolder> implements
    LoadMoreModule {
  private Context mContext;

  public RecordAdapter(Context context, int layoutId, List<OrderRecordRes.OrderDetail> dataList) {
    super(layoutId, dataList);
    mContext = context;
    sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  }

  /**
   * Shared by every row; created in the constructor with a pattern that goes down to seconds.
   */
  public SimpleDateFormat sdf;

  @Override
  protected void convert(BaseViewHolder helper, OrderRecordRes.OrderDetail item) {
    TextView timeTv = helper.getView(R.id.record_time_tv);

    TextView idTv = helper.getView(R.id.record_id_tv);

    TextView typeTv = helper.getView(R.id.record_type_tv);

    TextView dayTv = helper.getView(R.id.record_day_tv);

    TextView goodsCountTv = helper.getView(R.id.record_goods_count);


    TextView instanceCountTv = helper.getView(R.id.record_instance_count_tv);

    TextView moneyTv = helper.getView(R.id.record_money_tv);

    TextView statusTv = helper.getView(R.id.record_statue_tv);
    // new Date(long) reads createTime as epoch milliseconds.
    timeTv.setText(sdf.format(new Date(item.getCreateTime())));
    idTv.setText("订单ID："+item.getOrderNo());
    typeTv.setText("商品类型："+item.getGoodsSkuName());
    dayTv.setText("商品套餐："+item.getGoodsName());
    // Both count views show goodsCount: one through the buy_record_count format string, the other
    // as x followed by the number.
    instanceCountTv.setText(mContext.getString(R.string.buy_record_count, item.getGoodsCount()));
    goodsCountTv.setText("x"+item.getGoodsCount());
    String orderStatus = item.getOrderStatus();
    // contains matches both PAY_FINISH and FINISH, which get the 5060FF color; every other status
    // gets D43030.
    if (orderStatus.contains("FINISH")) {
      statusTv.setTextColor(mContext.getResources().getColor(R.color.color_5060FF));
    } else {
      statusTv.setTextColor(mContext.getResources().getColor(R.color.color_D43030));
    }
    statusTv.setText(getOrderStatusString(orderStatus));
    moneyTv.setText("¥" + item.getOrderPrice());
  }

  /**
   * Statuses not listed yield an empty label.
   */
  private String getOrderStatusString(String orderStatus) {
    String statusTxt = "";
    switch (orderStatus) {
      case "PAY_WAIT":
        statusTxt = "待支付";
        break;
      case "PAY_RUNNING":
        statusTxt = "支付中";
        break;
      case "PAY_FINISH":
      case "FINISH":
        statusTxt = "支付成功";
        break;
      case "CANCEL":
        statusTxt = "支付取消";
        break;
      case "EXPIRED":
        statusTxt = "支付超时";
        break;
    }
    return statusTxt;
  }
}
