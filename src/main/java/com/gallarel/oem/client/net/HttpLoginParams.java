/*
 * Builds the JSON request bodies for the client's account, cloud-instance, order and payment
 * calls. Each static method copies its arguments into a new HashMap under fixed key names. It
 * turns that map into a JSON string with the one shared Gson instance and wraps the string in an
 * OkHttp RequestBody typed with TYPE_JSON, which fits the @Body parameters declared in
 * MainApiService. Several methods leave a key out when its argument is empty, null or not
 * positive, so only the fields that were set reach the server. Most builders also pass the JSON
 * text to LogUtils under the tag "oem", and two methods return the bare map instead of a body.
 */
package com.gallarel.oem.client.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.gallarel.oem.basemodule.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HttpLoginParams {
    /**
     * Media type for every body built here; its charset parameter makes RequestBody.create encode
     * the JSON string as UTF-8.
     */
    static String TYPE_JSON = "application/json; charset=utf-8";
    /**
     * A Gson instance can be shared across threads, so this one serves every builder instead of
     * one being created per call.
     */
    static Gson gson=new Gson();

    //刷新Token
    public static RequestBody refreshToken(String accessToken,String refreshToken){
        // A raw HashMap lets values of different types (String, int, long, arrays, lists) share
        // one map. Gson writes the keys in HashMap iteration order, not insertion order, so the
        // order of fields in the JSON is not fixed.
        HashMap hashMap = new HashMap<>();
        hashMap.put("accessToken", accessToken);
        hashMap.put("refreshToken", refreshToken);
        String json = gson.toJson(hashMap);
        // Every builder ends with the same steps (toJson, an optional log, then create), so a
        // change to the encoding or media type has to be made in each method.
        return RequestBody.create(MediaType.parse(TYPE_JSON), json);
    }

    //密码登录
    public static RequestBody loginPwd(String clientNo,String phone,String password,String deviceName,String deviceIdentification){
        HashMap hashMap = new HashMap<>();
        hashMap.put("clientNo", clientNo);
        hashMap.put("phone", phone);
        hashMap.put("password", password);
        hashMap.put("deviceName", deviceName);
        hashMap.put("deviceIdentification", deviceIdentification);
        // The password goes into the JSON exactly as given; nothing here hashes or encodes it.
        String json = gson.toJson(hashMap);
        return RequestBody.create(MediaType.parse(TYPE_JSON), json);
    }

    //验证码登录
    public static RequestBody loginCode(String clientNo,String phone,String verifyCode,String deviceName,String deviceIdentification){
        HashMap hashMap = new HashMap<>();
        hashMap.put("clientNo", clientNo);
        hashMap.put("phone", phone);
        hashMap.put("verifyCode", verifyCode);
        hashMap.put("deviceName", deviceName);
        hashMap.put("deviceIdentification", deviceIdentification);
        String json = gson.toJson(hashMap);
        LogUtils.i("oem",json);
        return RequestBody.create(MediaType.parse(TYPE_JSON), json);
    }

    //获取验证码
    public static RequestBody getVerifyCode(String clientNo, String phone,String bizType){
        // Produces a JSON object with clientNo, phone and bizType. MainApiService.getVerifyCode
        // takes these same three values as query parameters rather than a body.
        HashMap hashMap = new HashMap<>();
        hashMap.put("clientNo", clientNo);
        hashMap.put("phone", phone);
        hashMap.put("bizType", bizType);
        String json = gson.toJson(hashMap);
        LogUtils.i("oem",json);
        return RequestBody.create(MediaType.parse(TYPE_JSON), json);

    }



    //忘记密码
    public static RequestBody forgotPasswd(String clientNo,String phone, String verifyCode,String password){
        HashMap hashMap = new HashMap<>();
        hashMap.put("clientNo", clientNo);
        hashMap.put("phone", phone);
        hashMap.put("verifyCode", verifyCode);
        hashMap.put("password", password);
        String json = gson.toJson(hashMap);
        return RequestBody.create(MediaType.parse(TYPE_JSON), json);
    }

    //重置密码
    public static RequestBody resetPassword(String password, String newPassword, String verifyCode){
        // Carries no clientNo or phone, only the two password strings and the verification code.
        HashMap hashMap = new HashMap<>();
        hashMap.put("password", password);
        hashMap.put("newPassword", newPassword);
        hashMap.put("verifyCode", verifyCode);
        String json = gson.toJson(hashMap);
        return RequestBody.create(MediaType.parse(TYPE_JSON), json);
    }

    //更新用户绑定手机
    public static RequestBody updateUserPhone(String phone,String verifyCode){
        HashMap hashMap = new HashMap<>();
        hashMap.put("phone", phone);
        hashMap.put("verifyCode", verifyCode);
        String json = gson.toJson(hashMap);
        LogUtils.i("oem",json);
        return RequestBody.create(MediaType.parse(TYPE_JSON), json);
    }

    //注销用户
    public static RequestBody closeUser(String verifyCode){
        HashMap hashMap = new HashMap<>();
        hashMap.put("verifyCode", verifyCode);
        String json = gson.toJson(hashMap);
        LogUtils.i("oem",json);
        return RequestBody.create(MediaType.parse(TYPE_JSON), json);
    }

    //修改用户信息（通用）
    public static RequestBody updateUserData(String headImgUrl,String nickname){
        HashMap hashMap = new HashMap<>();
        // TextUtils.isEmpty is true for null and for a zero-length string, so an unset nickname or
        // avatar URL is left out rather than sent blank. With both unset the body is {}.
        if(!TextUtils.isEmpty(nickname)){
            hashMap.put("nickname", nickname);
        }
        if(!TextUtils.isEmpty(headImgUrl)){
            hashMap.put("headImgUrl", headImgUrl);
        }
        String json = gson.toJson(hashMap);
        LogUtils.i("oem",json);
        return RequestBody.create(MediaType.parse(TYPE_JSON), json);
    }

    //上传配置流程
    public static RequestBody uploadConfigImgStep1(String businessType,String iconMd5,String iconMimesType){
        HashMap hashMap = new HashMap<>();
        hashMap.put("businessType", businessType);
        hashMap.put("iconMd5", iconMd5);
        String json = gson.toJson(hashMap);
        LogUtils.i("oem",json);
        return RequestBody.create(MediaType.parse(TYPE_JSON), json);

    }
    //上传用户logo
    public static RequestBody uploadUserLogo(String clinetUserId,String fileIconPath){
        HashMap hashMap = new HashMap<>();
        hashMap.put("clinetUserId", clinetUserId);
        hashMap.put("fileIconPath", fileIconPath);
        String json = gson.toJson(hashMap);
        LogUtils.i("oem",json);
        return RequestBody.create(MediaType.parse(TYPE_JSON), json);
    }

    //查询用户账单
    public static RequestBody getUserStatement(String clientNo,String statementType){
        HashMap hashMap = new HashMap<>();
        hashMap.put("clientNo", clientNo);
        hashMap.put("statementType", statementType);
        String json = gson.toJson(hashMap);
        LogUtils.i("oem",json);
        return RequestBody.create(MediaType.parse(TYPE_JSON), json);
    }
    //分页查询数据
    public static RequestBody getPageSize(int pageNo,int pageSize){
        HashMap hashMap = new HashMap<>();
        // The ints are boxed to Integer and written as JSON numbers, so (1, 20) gives "pageNo":1
        // and "pageSize":20. getOrderList builds the same shape.
        hashMap.put("pageNo", pageNo);
        hashMap.put("pageSize", pageSize);
        String json = gson.toJson(hashMap);
        LogUtils.i("oem",json);
        return RequestBody.create(MediaType.parse(TYPE_JSON), json);
    }

    //获取实例安全token
    public static RequestBody getSecurityToken(String instanceNo,String clientTicket){
        HashMap hashMap = new HashMap<>();
        hashMap.put("instanceNo", instanceNo);
        hashMap.put("clientTicket", clientTicket);
        String json = gson.toJson(hashMap);
        LogUtils.i("oem",json);
        return RequestBody.create(MediaType.parse(TYPE_JSON), json);
    }

    //查询云机列表信息
    public static RequestBody getInstanceList(long groupId,String[] instanceNos,String vagueValue,String gradeName){
        HashMap hashMap = new HashMap<>();
        // A groupId of zero or below means no group filter, and the key is omitted. For example,
        // groupId 0 with every other argument null or empty yields {}.
        if(groupId>0){
            hashMap.put("groupId", groupId);
        }
        // Only null drops instanceNos. An empty array is still written as "instanceNos":[], which
        // is a different request from leaving the key out.
        if(instanceNos!=null){
            hashMap.put("instanceNos", instanceNos);
        }
        if(!TextUtils.isEmpty(vagueValue)){
            hashMap.put("vagueValue", vagueValue);
        }
        if(!TextUtils.isEmpty(gradeName)){
            hashMap.put("gradeName", gradeName);
        }
        String json = gson.toJson(hashMap);
        LogUtils.i("oem",json);
        return RequestBody.create(MediaType.parse(TYPE_JSON), json);
    }

    //云机重命名
    public static RequestBody renameInstance(String instanceNo,String instanceName){
        HashMap hashMap = new HashMap<>();
        hashMap.put("instanceNo", instanceNo);
        hashMap.put("instanceName", instanceName);
        String json = gson.toJson(hashMap);
        LogUtils.i("oem",json);
        return RequestBody.create(MediaType.parse(TYPE_JSON), json);
    }

    //获取云机屏幕快照
    public static RequestBody getScreenshotInstance(ArrayList<String> instanceNos){
        HashMap hashMap = new HashMap<>();
        // The list is written as a JSON array of strings, and a null list is not filtered out
        // here.
        hashMap.put("instanceNos", instanceNos);
        String json = gson.toJson(hashMap);
        LogUtils.i("oem",json);
        return RequestBody.create(MediaType.parse(TYPE_JSON), json);
    }



    /**
     * Returns the map itself rather than a RequestBody, so the caller decides how to send it.
     * Nothing is serialized or logged here.
     */
    public static HashMap validationResearch(String accountPhone){
        HashMap hashMap = new HashMap<>();
        hashMap.put("accountPhone",accountPhone);
        return  hashMap;
    }

    /**
     * Typed map variant: oldPwd, newPwd and confirm are stored under oldPassword, password and
     * confirm, and the caller handles serialization.
     */
    public static HashMap<String,Object> modifyPasswordReq(String oldPwd, String newPwd, String confirm){
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("oldPassword",oldPwd);
        hashMap.put("password",newPwd);
        hashMap.put("confirm",confirm);
        return  hashMap;
    }

    /**
     * Uses the same password and confirm keys as modifyPasswordReq but without oldPassword, and
     * serializes them straight into a JSON body without logging.
     */
    public static RequestBody setPasswordReq(String newPwd, String confirm){
        HashMap hashMap = new HashMap<>();
        hashMap.put("password",newPwd);
        hashMap.put("confirm",confirm);

        String json = gson.toJson(hashMap);
        return RequestBody.create(MediaType.parse(TYPE_JSON), json);
    }

    //订单相关

    //查询订单列表
    public static RequestBody getOrderList(int pageNo,int pageSize ){
        HashMap hashMap = new HashMap<>();
        hashMap.put("pageNo", pageNo);
        hashMap.put("pageSize", pageSize);
        String json = gson.toJson(hashMap);
        LogUtils.i("oem",json);
        return RequestBody.create(MediaType.parse(TYPE_JSON), json);
    }

    //根据goodsSkuId查套餐详情列表
    public static RequestBody getTypeInfoList(String goodsSkuId ){
        HashMap hashMap = new HashMap<>();
        // A null or empty goodsSkuId sends {}. This differs from getGoodsInstanceList, whose
        // numeric goodsSkuId is always written, including 0.
        if(!TextUtils.isEmpty(goodsSkuId)){
            hashMap.put("goodsSkuId", goodsSkuId);
        }
        String json = gson.toJson(hashMap);
        LogUtils.i("oem",json);
        return RequestBody.create(MediaType.parse(TYPE_JSON), json);
    }

    //创建套餐下单列表
    public static RequestBody getGoodsInstanceList(long goodsSkuId){
        HashMap hashMap = new HashMap<>();
        // A long is written as a JSON number without any check, so 0 or a negative id is still
        // sent.
        hashMap.put("goodsSkuId", goodsSkuId);

        String json = gson.toJson(hashMap);
        LogUtils.i("oem",json);
        return RequestBody.create(MediaType.parse(TYPE_JSON), json);
    }

    //创建订单
    public static RequestBody orderCreate(String orderBizType,long goodsId, int goodsCount, ArrayList<String> instanceNos,String activationCode ){
        HashMap hashMap = new HashMap<>();
        // Every field here is optional. Strings are dropped when empty, goodsId and goodsCount
        // when they are not above zero, and instanceNos only when it is null. For example, (null,
        // 5, 2, null, null) gives {"goodsId":5,"goodsCount":2} in some key order.
        if(!TextUtils.isEmpty(orderBizType)){
            hashMap.put("orderBizType", orderBizType);
        }
        if(goodsId>0){
            hashMap.put("goodsId", goodsId);
        }
        if(goodsCount>0){
            hashMap.put("goodsCount", goodsCount);
        }
        if(instanceNos!=null){
            hashMap.put("instanceNos", instanceNos);
        }
        if(!TextUtils.isEmpty(activationCode)){
            hashMap.put("activationCode", activationCode);
        }
        String json = gson.toJson(hashMap);
        LogUtils.i("oem",json);
        return RequestBody.create(MediaType.parse(TYPE_JSON), json);

    }

    //查询订单状态
    public static RequestBody getOrderStatus(String  orderNo){
        HashMap hashMap = new HashMap<>();
        hashMap.put("orderNo", orderNo);
        String json = gson.toJson(hashMap);
        LogUtils.i("oem",json);
        return RequestBody.create(MediaType.parse(TYPE_JSON), json);

    }

    //查询支付方式
    public static RequestBody getPayMode(String photoSize ,String payOsType){
        HashMap hashMap = new HashMap<>();
        hashMap.put("photoSize", photoSize);
        hashMap.put("payOsType", payOsType);
        String json = gson.toJson(hashMap);
        LogUtils.i("oem",json);
        return RequestBody.create(MediaType.parse(TYPE_JSON), json);

    }

    //计算价格
    public static RequestBody calculatePrice(String orderBizType, long goodsId, int goodsCount, List<String> instanceNos ){
        HashMap hashMap = new HashMap<>();
        // orderBizType is stored without an emptiness check, unlike in orderCreate, so the key is
        // always in the map.
        hashMap.put("orderBizType", orderBizType);
        if(goodsId>0){
            hashMap.put("goodsId", goodsId);
        }
        // The test is >= 0, so a count of 0 is sent as "goodsCount":0, while orderCreate would
        // drop it. Only a negative count is left out here.
        if(goodsCount>=0){
            hashMap.put("goodsCount", goodsCount);
        }
        if(instanceNos!=null){
            hashMap.put("instanceNos", instanceNos);
        }
        String json = gson.toJson(hashMap);
        LogUtils.i("oem", json);
        return RequestBody.create(MediaType.parse(TYPE_JSON), json);
    }

    //支付流水
    public static RequestBody getPayment(String orderBizType, String payMode, String payOstype, String orderNo ){
        HashMap hashMap = new HashMap<>();
        // All four keys are always written. The payOstype argument goes out under the key
        // payOsType, matching getPayMode.
        hashMap.put("orderBizType", orderBizType);
        hashMap.put("payMode",payMode);
        hashMap.put("payOsType",payOstype);
        hashMap.put("orderNo",orderNo);
        String json = gson.toJson(hashMap);
        LogUtils.i("oem",json);
        return RequestBody.create(MediaType.parse(TYPE_JSON), json);

    }

    //兑换码购买
    public static RequestBody activationCodeBuy(String activationCode ){
        HashMap hashMap = new HashMap<>();
        // Sends a single activationCode field, which MainApiService.activationCodeBuy expects as
        // its body.
        hashMap.put("activationCode",activationCode);

        String json = gson.toJson(hashMap);
        LogUtils.i("oem",json);
        return RequestBody.create(MediaType.parse(TYPE_JSON), json);

    }



}
