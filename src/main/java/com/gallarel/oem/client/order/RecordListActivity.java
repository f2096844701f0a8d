/*
 * Shows the user's purchase records as a paged list. The first page is requested on start, and
 * each load-more event asks the view model for the next page. The adapter and its backing list are
 * handed to getOrderList, and the orderResData observer here does nothing with the records it
 * receives.
 */
package com.gallarel.oem.client.order;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.gallarel.oem.basemodule.base.BaseActivity;
import com.gallarel.oem.basemodule.util.LogUtils;
import com.gallarel.oem.client.R;
import com.gallarel.oem.client.bean.OrderRecordRes;
import com.gallarel.oem.client.databinding.ActivityRecordlistBinding;

import java.util.ArrayList;

public class RecordListActivity extends BaseActivity<ActivityRecordlistBinding, OrderViewModule> {


  private ArrayList<OrderRecordRes.OrderDetail> dataList;
  private RecordAdapter recordAdapter;
  /**
   * Starts at 1 and grows by one on each load-more event; nothing here resets it.
   */
  private int pageNo = 1;

  @Override
  public int getLayoutId() {
    return R.layout.activity_recordlist;
  }

  @Override
  public void initData() {
    super.initData();
    paddingStatusBar(R.id.tv_status_bar);
    binding.layoutTitle.tvTitle.setText(getString(R.string.buy_record));
    binding.layoutTitle.imageBack.setOnClickListener(view -> finish());
    dataList = new ArrayList<>();
    binding.recordListRv.setLayoutManager(new LinearLayoutManager(this));
    recordAdapter = new RecordAdapter(this, R.layout.adapter_record_item, dataList);
    binding.recordListRv.setAdapter(recordAdapter);
    viewModel.getOrderList(recordAdapter,pageNo, false);
    recordAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
      LogUtils.e("onLoadMore");
      pageNo = pageNo +1;
      viewModel.getOrderList(recordAdapter,pageNo, true);
    });
  }

  @Override
  public void initViewObservable() {
    super.initViewObservable();
    viewModel.orderResData.observe(this, records -> {

    });
  }
}
