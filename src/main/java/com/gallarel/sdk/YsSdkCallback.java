package com.gallarel.sdk;

/**
 * 异步回调
 */
public abstract class YsSdkCallback {

    /**
     * 云端初始化成功
     */
    public abstract void onInitSuccess();

    /**
     * 云端初始化失败
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    public abstract void onInitFail(int code, String msg);

    /**
     * 连接成功
     */
    public abstract void onConnectSuccess();

    /**
     * 连接失败
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    public abstract void onConnectFail(int code, String msg);

    /**
     * 播放停止
     */
    public abstract void onStop();

    /**
     * 断开连接
     *
     * @param reason 断开原因
     */
    public void onDisconnect(int reason) {

    }
    /**
     * 连接重试信息
     *
     * @param retryTimes 已尝试重连的次数
     */
    public void onReconnect(int retryTimes) {
    }

    /**
     * 第一帧渲染回调
     */
    public void onRenderFirstFrame(int width, int height) {
    }

    /**
     * 设备端返回分辨率
     */
    public void onChangeResolution(int width, int height) {
    }

    /**
     * 剪切板
     */
    public void onOutCopy(String text) {
    }

    /**
     * 请求权限
     */
    public void onRequestPermission(String type) {

    }


    /**
     * 重力感应上报
     *
     * @param require 设备端希望打开还是关闭该传感器
     */
    public void onSensor(int which, int require) {
    }

    /**
     * 云手机系统方向
     */
    public void onPhoneRotation(int way) {
    }

    /**
     * 云端主动发送透传数据
     *
     * @param type   业务类型
     * @param result 上报内容
     */
    public void onTransMsg(String type, String result) {

    }

    /**
     * 上报透传数据在设备端处理的状态
     *
     * @param result 上报内容
     */
    public void onSendTransMsgRes(String result) {
    }

    /**
     * 管理后台配置信息发生变更
     *
     * @param result 上报内容
     */
    public void onInfo(String result) {
    }

}
