/*
 * Wraps the order, goods, price and payment server calls for the order screens. Each request
 * method builds a body with HttpLoginParams, calls MainApiService, subscribes through
 * repository.rxSubscribe and publishes the outcome into a MutableLiveData field that activities
 * observe. Failure handling differs by method: some only toast, some post null to the same field,
 * and some post a BaseResponse with code and message into a separate error field. getOrderList
 * instead writes straight into the caller's RecordAdapter and drives its load-more state.
 */
package com.gallarel.oem.client.order;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.gallarel.oem.basemodule.base.BaseApplication;
import com.gallarel.oem.basemodule.base.BaseResponse;
import com.gallarel.oem.basemodule.base.BaseViewModel;
import com.gallarel.oem.basemodule.net.Repository;
import com.gallarel.oem.basemodule.net.callback.ResultCallback;
import com.gallarel.oem.basemodule.util.Utils;
import com.gallarel.oem.client.bean.GoodPackageBean;
import com.gallarel.oem.client.bean.InstancePhoneRes;
import com.gallarel.oem.client.bean.OrderBean;
import com.gallarel.oem.client.bean.OrderRecordRes;
import com.gallarel.oem.client.bean.OrderStatusBean;
import com.gallarel.oem.client.bean.PayMentBean;
import com.gallarel.oem.client.bean.PayModeBean;
import com.gallarel.oem.client.bean.PriceResBean;
import com.gallarel.oem.client.net.HttpLoginParams;
import com.gallarel.oem.client.net.MainApiService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

public class OrderViewModule extends BaseViewModel {

    public OrderViewModule(@NonNull BaseApplication application, Repository repository) {
        super(application, repository);
    }

    /**
     * Receives only the page just fetched, not the accumulated list held by the adapter.
     */
    public MutableLiveData<ArrayList<OrderRecordRes.OrderDetail>> orderResData = new MutableLiveData<>();
    public MutableLiveData<ArrayList<GoodPackageBean>> goodPackageBeanData = new MutableLiveData<>();
    public MutableLiveData<ArrayList<InstancePhoneRes.InstancePhone>> goodInstanceListData = new MutableLiveData<>();

    /**
     * Also the threshold for ending load-more: a page shorter than this is treated as the last
     * one.
     */
    private int pageSize = 50;//每页显示 50

    @Override
    public MainApiService getApiService() {
        // The service is looked up from the repository on each call.
        return repository.getService(MainApiService.class);
    }


    public void getOrderList(RecordAdapter adapter, int page, boolean isLoadMore) {
        RequestBody requestBody = HttpLoginParams.getOrderList(page, pageSize);
        Observable<BaseResponse<OrderRecordRes>> observable = getApiService().getOrderList(requestBody);
        repository.rxSubscribe(observable, new ResultCallback<OrderRecordRes>() {
            @Override
            public void onSuccess(OrderRecordRes value) {
                if (isLoadMore) {
                    // With pageSize 50, a full page of 50 calls loadMoreComplete so another page
                    // can load; 30 or 0 rows call loadMoreEnd.
                    int size = value != null && value.getPageData() != null ? value.getPageData().size() : 0;
                    if (size == 0 || size < pageSize) {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }
                } else {
                    // A refresh clears the adapter first, so the fetched page replaces the list
                    // instead of being appended.
                    adapter.getLoadMoreModule().loadMoreComplete();
                    Log.e("TAG", "onSuccess:value.clear() ");
                    adapter.getData().clear();
                }
                if (value != null && value.getPageData() != null) {
                    adapter.getData().addAll(value.getPageData());
                    orderResData.postValue(value.getPageData());
                }
                // Notified even when no data came back, so a cleared list is shown as empty.
                adapter.notifyDataSetChanged();


            }

            @Override
            public void onFail(String desc, int errorCode) {
                // Failure paths only toast; the adapter's data and load-more state are left as
                // they were.
                Utils.showToast(desc);
            }

            @Override
            public void onError(Throwable throwable) {
                Utils.showToast("请求失败：" + throwable.getMessage());
            }
        });
    }


    /**
     * 获取商品列表
     *
     * @param goodsType 商品类型
     */
    public void getGoodsSkuList(String goodsType) {
        // Uses the same body builder as getTypeInfoList, with goodsType as its argument.
        RequestBody requestBody = HttpLoginParams.getTypeInfoList(goodsType);
        Observable<BaseResponse<ArrayList<GoodPackageBean>>> typeListObservable = getApiService().getGoodsSkuList(requestBody);
        repository.rxSubscribe(typeListObservable, new ResultCallback<ArrayList<GoodPackageBean>>() {
            @Override
            public void onSuccess(ArrayList<GoodPackageBean> value) {
                // A null reply is posted as is; the BuyDeviceActivity observer checks for null
                // before using it.
                goodPackageBeanData.postValue(value);
            }

            @Override
            public void onFail(String desc, int errorCode) {
                Utils.showToast(desc);
            }

            @Override
            public void onError(Throwable throwable) {
                Utils.showToast("请求失败：" + throwable.getMessage());
            }
        });
    }

    /**
     * 查询商品实例
     *
     * @param goodsId 商品编号
     */
    public void getGoodsInstanceList(long goodsId) {
        RequestBody requestBody = HttpLoginParams.getGoodsInstanceList(goodsId);
        Observable<BaseResponse<ArrayList<InstancePhoneRes.InstancePhone>>> instancePhoneResObservable = getApiService().getGoodsInstanceList(requestBody);
        repository.rxSubscribe(instancePhoneResObservable, new ResultCallback<ArrayList<InstancePhoneRes.InstancePhone>>() {
            @Override
            public void onSuccess(ArrayList<InstancePhoneRes.InstancePhone> value) {
                goodInstanceListData.postValue(value);
            }

            @Override
            public void onFail(String desc, int errorCode) {
                // Failure posts null so observers are notified, unlike getGoodsSkuList, which only
                // toasts.
                goodInstanceListData.postValue(null);
                Utils.showToast(desc);
            }

            @Override
            public void onError(Throwable throwable) {
                goodInstanceListData.postValue(null);
                Utils.showToast("请求失败：" + throwable.getMessage());
            }
        });

    }

    /**
     * 获取所有商品种类
     */
    public MutableLiveData<GoodPackageBean> goodPackageData = new MutableLiveData<>();

    /**
     * Same body builder as getGoodsSkuList but a different endpoint that returns a single
     * GoodPackageBean.
     */
    public void getTypeInfoList(String goodsSkuId) {
        RequestBody requestBody = HttpLoginParams.getTypeInfoList(goodsSkuId);
        Observable<BaseResponse<GoodPackageBean>> observable = getApiService().getTypeInfoList(requestBody);
        repository.rxSubscribe(observable, new ResultCallback<GoodPackageBean>() {
            @Override
            public void onSuccess(GoodPackageBean value) {
                goodPackageData.postValue(value);
            }

            @Override
            public void onFail(String desc, int errorCode) {
                Utils.showToast(desc);
            }

            @Override
            public void onError(Throwable throwable) {
                Utils.showToast("请求失败：" + throwable.getMessage());
            }
        });
    }

    //计算价格结果
    public MutableLiveData<PriceResBean> bugPriceData = new MutableLiveData<>();

    /**
     * @param orderBizType 订单业务类型，购买分包 BUY
     * @param goodsId      商品编号
     * @param goodsCount   商品数量
     * @param goodsOptions 商品附加  可为空
     */
    public void getBugPrice(String orderBizType, long goodsId, int goodsCount, List<String> goodsOptions) {
        // goodsOptions may be null; BuyDeviceActivity always passes null.
        RequestBody requestBody = HttpLoginParams.calculatePrice(orderBizType, goodsId, goodsCount, goodsOptions);
        Observable<BaseResponse<PriceResBean>> priceResBeanObservable = getApiService().calculatePrice(requestBody);
        repository.rxSubscribe(priceResBeanObservable, new ResultCallback<PriceResBean>() {
            @Override
            public void onSuccess(PriceResBean value) {
                // The requested count and goodsId are stamped onto the result so the caller can
                // tell which request it answers; BuyDeviceActivity compares this count with its
                // current count before opening payment.
                value.setCount(goodsCount);
                value.setGoodsId(goodsId);
                bugPriceData.postValue(value);
            }

            @Override
            public void onFail(String desc, int errorCode) {
                Utils.showToast(desc);
                // Null is posted after the toast so the observer can clear its pending state and
                // restore its last good price.
                bugPriceData.postValue(null);
            }

            @Override
            public void onError(Throwable throwable) {
                Utils.showToast("请求失败：" + throwable.getMessage());
                bugPriceData.postValue(null);
            }
        });
    }

    /**
     * 获取支付方式
     */
    public MutableLiveData<ArrayList<PayModeBean>> payModeBeanListData = new MutableLiveData<>();

    public void getPayMode() {
        // Both arguments are fixed; callers pass nothing.
        RequestBody requestBody = HttpLoginParams.getPayMode("1080", "SDK");
        Observable<BaseResponse<ArrayList<PayModeBean>>> payModeBeanObservable = getApiService().getPayMode(requestBody);
        repository.rxSubscribe(payModeBeanObservable, new ResultCallback<ArrayList<PayModeBean>>() {
            @Override
            public void onSuccess(ArrayList<PayModeBean> value) {
                payModeBeanListData.postValue(value);
            }

            @Override
            public void onFail(String desc, int errorCode) {
                Utils.showToast(desc);
            }

            @Override
            public void onError(Throwable throwable) {
                Utils.showToast("请求失败：" + throwable.getMessage());
            }
        });
    }

    //创建订单结果
    public MutableLiveData<OrderBean> createOrderData = new MutableLiveData<>();
    /**
     * Receives only server-declared failures with their code and message; network errors from
     * onError are toasted and never reach this field.
     */
    public MutableLiveData<BaseResponse> createOrderErrData = new MutableLiveData<>();

    /**
     * 创建订单
     *
     * @param orderBizType 订单业务类型，购买分包 BUY
     * @param goodsId      商品编码
     * @param goodsCount   商品数量
     * @param goodsOptions 商品附加信息
     * @param instanceSid  实例编号
     */
    public void orderCreate(String orderBizType, long goodsId, int goodsCount, ArrayList<String> goodsOptions, String instanceSid) {
        RequestBody requestBody = HttpLoginParams.orderCreate(orderBizType, goodsId, goodsCount, goodsOptions, instanceSid);
        Observable<BaseResponse<OrderBean>> orderBeanObservable = getApiService().orderCreate(requestBody);
        repository.rxSubscribe(orderBeanObservable, new ResultCallback<OrderBean>() {
            @Override
            public void onSuccess(OrderBean value) {
                createOrderData.postValue(value);
            }

            @Override
            public void onFail(String desc, int errorCode) {
                // Wrapping the failure as a BaseResponse lets observers branch on errorCode rather
                // than just showing the text.
                BaseResponse response = new BaseResponse();
                response.setCode(errorCode);
                response.setMsg(desc);
                createOrderErrData.postValue(response);
            }

            @Override
            public void onError(Throwable throwable) {
                Utils.showToast("请求失败：" + throwable.getMessage());
            }
        });
    }

    //获取支付链接
    public MutableLiveData<PayMentBean> payMentBeanData = new MutableLiveData<>();
    public MutableLiveData<BaseResponse> payMentBeanErrData = new MutableLiveData<>();

    public void getPayment(String orderNo, String payMode, String payChannel, String pageReturnUrl) {
        RequestBody requestBody = HttpLoginParams.getPayment(orderNo, payMode, payChannel, pageReturnUrl);
        Observable<BaseResponse<PayMentBean>> paymentObservable = getApiService().getPayment(requestBody);
        repository.rxSubscribe(paymentObservable, new ResultCallback<PayMentBean>() {
            @Override
            public void onSuccess(PayMentBean value) {
                payMentBeanData.postValue(value);
            }

            @Override
            public void onFail(String desc, int errorCode) {
                BaseResponse response = new BaseResponse();
                response.setCode(errorCode);
                response.setMsg(desc);
                payMentBeanErrData.postValue(response);
            }

            @Override
            public void onError(Throwable throwable) {
                Utils.showToast("请求失败：" + throwable.getMessage());
            }
        });
    }

    public MutableLiveData<OrderStatusBean> orderStatusBeanData = new MutableLiveData<>();
    /**
     * Unlike the other error fields, this one receives both server failures and network errors.
     */
    public MutableLiveData<BaseResponse> orderStatusErr = new MutableLiveData<>();

    //获取订单状态
    public void getOrderStatus(String orderNo) {
        RequestBody requestBody = HttpLoginParams.getOrderStatus(orderNo);
        Observable<BaseResponse<OrderStatusBean>> orderStatusObservable = getApiService().getOrderStatus(requestBody);
        repository.rxSubscribe(orderStatusObservable, new ResultCallback<OrderStatusBean>() {
            @Override
            public void onSuccess(OrderStatusBean value) {
                orderStatusBeanData.postValue(value);
            }

            @Override
            public void onFail(String desc, int errorCode) {
                BaseResponse response = new BaseResponse();
                response.setCode(errorCode);
                response.setMsg(desc);
                orderStatusErr.postValue(response);
            }

            @Override
            public void onError(Throwable throwable) {
                BaseResponse response = new BaseResponse();
                // Network errors carry no server code, so -1 is used and observers handle both
                // kinds through this one field.
                response.setCode(-1);
                response.setMsg(throwable.getMessage());
                orderStatusErr.postValue(response);
            }
        });

    }
}
