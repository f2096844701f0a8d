/*
 * Declares the client's REST endpoints as a Retrofit interface, from whose annotations Retrofit
 * generates the calls. Most methods POST a JSON RequestBody of the kind HttpLoginParams builds,
 * and return an RxJava Observable of BaseResponse wrapping the typed reply. No request is made
 * until that Observable is subscribed. The GET calls that take arguments carry them as query
 * parameters, and file uploads use either multipart parts or a raw PUT to a full URL. Endpoints
 * are grouped under /client-api into user and login, cloud instance, activation code, goods and
 * order, and payment calls.
 */
package com.gallarel.oem.client.net;

import com.gallarel.oem.basemodule.base.BaseResponse;
import com.gallarel.oem.basemodule.base.BaseService;
import com.gallarel.oem.basemodule.bean.TokenRes;
import com.gallarel.oem.client.bean.FileUploadRes;
import com.gallarel.oem.client.bean.GoodPackageBean;
import com.gallarel.oem.client.bean.InstancePhoneRes;
import com.gallarel.oem.client.bean.LoginRes;
import com.gallarel.oem.client.bean.OrderBean;
import com.gallarel.oem.client.bean.OrderRecordRes;
import com.gallarel.oem.client.bean.OrderStatusBean;
import com.gallarel.oem.client.bean.PayMentBean;
import com.gallarel.oem.client.bean.PayModeBean;
import com.gallarel.oem.client.bean.PriceResBean;
import com.gallarel.oem.client.bean.ReNewCodeBean;
import com.gallarel.oem.client.bean.ScreenShotRes;
import com.gallarel.oem.client.bean.SecurityTokenBean;
import com.gallarel.oem.client.bean.StatementRes;
import com.gallarel.oem.client.bean.UserDataRes;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface MainApiService extends BaseService {

    //刷新Token
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "POST",path="/client-api/user/refresh-token", hasBody = true)
    Observable<BaseResponse<TokenRes>> refreshToken(@Body RequestBody body);


    //密码登录
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "POST",path="/client-api/user/login", hasBody = true)
    Observable<BaseResponse<LoginRes>> loginPwd(@Body RequestBody body);

    //验证码登录
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "POST",path="/client-api/user/verify-code-login", hasBody = true)
    Observable<BaseResponse<LoginRes>> verifyCodeLogin(@Body RequestBody body);



    //获取验证码
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "GET",path="/client-api/user/sms-verify-code", hasBody = false)
    Observable<BaseResponse<Object>> getVerifyCode(@Query("clientNo") String clientNo, @Query("phone")String phone,@Query("bizType") String bizType);

    //获取日志验证码
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "GET",path="/client-api/user/logging-verify-code", hasBody = false)
    Observable<BaseResponse<Object>> getLoggingVerifyCode(@Query("clientNo") String clientNo,@Query("bizType") String bizType);


    //忘记密码
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "POST",path="/client-api/user/forgot-passwd", hasBody = true)
    Observable<BaseResponse<Object>> forgotPasswd(@Body RequestBody body);

    //重置密码
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "POST",path="/client-api/user/reset-password", hasBody = true)
    Observable<BaseResponse<UserDataRes>> resetPassword(@Body RequestBody body);

    //获取用户信息
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "GET",path="/client-api/user/login-user", hasBody = false)
    Observable<BaseResponse<UserDataRes>> loginUser();

    //更新用户信息
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "POST",path="/client-api/user/update-user", hasBody = true)
    Observable<BaseResponse<Object>> updateUserData(@Body RequestBody body);

    //更新用户绑定手机号
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "POST",path="/client-api/user/update-user-phone", hasBody = true)
    Observable<BaseResponse<Object>> updateUserPhone(@Body RequestBody body);

    //注销用户
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "POST",path="/client-api/user/close-user", hasBody = true)
    Observable<BaseResponse<Object>> closeUser(@Body RequestBody body);

    //上传用户logo
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "POST",path="/client-api/user/upload-user-logo", hasBody = true)
    Observable<BaseResponse<Object>> uploadUserLogo(@Body RequestBody body);

    //查询用户账单
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "POST",path="/client-api/statement/user-statement-get", hasBody = true)
    Observable<BaseResponse<StatementRes>> getUserStatement(@Body RequestBody body);


    //用户上传配置
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "POST",path="/client-api/user/file-upload-config", hasBody = true)
    Observable<BaseResponse<FileUploadRes>> fileUploadConfigStep1(@Body RequestBody body);

    //通过上传配置返回信息上传图片数据
    @Multipart
    @HTTP(method = "POST",path="/client-api/user/file-upload-apply-auth", hasBody = true)
    Observable<BaseResponse<String>> uploadConfigImgStep2(@PartMap Map<String, String> args, @Part MultipartBody.Part file);


    //登出
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "POST",path="/client-api/user/logout-user", hasBody = true)
    Observable<BaseResponse<Object>> logout();

    //云机相关接口
    //获取实例安全token
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "POST",path="/client-api/instance/security-token", hasBody = true)
    Observable<BaseResponse<SecurityTokenBean>> getSecurityToken(@Body RequestBody body);

    //查询云机列表信息
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "POST",path="/client-api/resource/instance-page", hasBody = true)
    Observable<BaseResponse<InstancePhoneRes>> getInstanceList(@Body RequestBody body);

    //云机重命名
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "POST",path="/client-api/resource/instance-rename", hasBody = true)
    Observable<BaseResponse<Object>> renameInstance(@Body RequestBody body);

    //获取云机屏幕快照
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "POST",path="/client-api/resource/instance-screenshot", hasBody = true)
    Observable<BaseResponse<ArrayList<ScreenShotRes>>> getScreenshotInstance(@Body RequestBody body);

    //文件上传
    @Streaming
    @Headers({"Content-Type:application/octet-stream"})
    @HTTP(method = "PUT", hasBody = true)
    Observable<Response<ResponseBody>> uploadIconStep2(@Url String url, @Header("Authorization") String token, @Body RequestBody info);

    //兑换码购买
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "POST",path="/client-api/resource/activation-code-buy", hasBody = true)
    Observable<BaseResponse<GoodPackageBean.Goods> > activationCodeBuy(@Body RequestBody body);

    //兑换码续费
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "POST",path="/client-api/resource/activation-code-renew", hasBody = true)
    Observable<BaseResponse<ReNewCodeBean>> activationCodeRenew(@Body RequestBody body);

    /*订单相关接口*/

    //查询套餐列表
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "POST",path="/client-api/goods/goods-sku-list", hasBody = true)
    Observable<BaseResponse <ArrayList<GoodPackageBean>> > getGoodsSkuList(@Body RequestBody body );

    //查询订单列表
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "POST",path="/client-api/order/list", hasBody = true)
    Observable<BaseResponse<OrderRecordRes> > getOrderList(@Body RequestBody body );

    //根据goodsSkuId查套餐详情列表
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "POST",path="/client-api/goods/type-info-list", hasBody = true)
    Observable<BaseResponse<GoodPackageBean>> getTypeInfoList(@Body RequestBody body);

    //创建套餐下单列表
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "POST",path="/client-api/resource/simple-instance-list", hasBody = true)
    Observable<BaseResponse<ArrayList<InstancePhoneRes.InstancePhone>>> getGoodsInstanceList(@Body RequestBody body);

    //创建订单
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "POST",path="/client-api/order/create", hasBody = true)
    Observable<BaseResponse<OrderBean>> orderCreate(@Body RequestBody body);

    //查询订单状态
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "POST",path="/client-api/order/status", hasBody = true)
    Observable<BaseResponse<OrderStatusBean>> getOrderStatus(@Body RequestBody body);

    //查询支付方式
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "POST",path="/client-api/pay/pay-mode", hasBody = true)
    Observable<BaseResponse<ArrayList<PayModeBean>>> getPayMode(@Body RequestBody body);

    //计算价格
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "POST",path="/client-api/order/calculate-price", hasBody = true)
    Observable<BaseResponse<PriceResBean>> calculatePrice(@Body RequestBody body);

    //支付流水
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "POST",path="/client-api/pay/payment", hasBody = true)
    Observable<BaseResponse<PayMentBean>> getPayment(@Body RequestBody body);

    //微信支付回调
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "GET",path="/client-api/wechat/notify", hasBody = true)
    Observable<BaseResponse<Object>> wechatNotify(@Body RequestBody body);

    //支付宝异步回调
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "GET",path="/client-api/alipay/notify", hasBody = true)
    Observable<BaseResponse<Object>> alipayNotify(@Body RequestBody body);

    //支付宝同步回调
    @Streaming
    @Headers({"Content-Type:application/json"})
    @HTTP(method = "GET",path="/client-api/alipay/return", hasBody = true)
    Observable<BaseResponse<Object>> alipaySyncNotify(@Body RequestBody body);



}
