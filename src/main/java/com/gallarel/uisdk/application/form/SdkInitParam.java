/*
 * Holds the settings needed to start an SDK session: the host, app and instance identifiers, user
 * id, width, height, bitrate and fps, a temporary key pair, the load callback, the log path, the
 * SdkView and an online duration. Instances come from the all-argument constructor or from the
 * nested builder, whose build forwards its collected values to that constructor. The builder
 * always fixes the call type to cloud phone, leaves both temporary keys null and sets the online
 * duration to 300000. Those three values can only be changed afterwards, through the setters on
 * the built object.
 */
package com.gallarel.uisdk.application.form;

import com.gallarel.play.api.SdkView;

import java.io.Serializable;

public class SdkInitParam implements Serializable{

    /**
     * This initializer never survives, because the only constructor assigns callType from its
     * argument, even when that argument is null.
     */
    private  CallType callType = CallType.CALL_TYPE_CLOUD_PHONE;

    private String openApiHost;

    private String appNo;

    /**
     * The group number is a boxed Integer while instanceNo is a String; both stay null unless a
     * value is supplied.
     */
    private Integer instanceGroupNo;

    private String instanceNo;

    private String uid;

    /**
     * The 720, 1280, 2048 and 30 initializers on these four fields are always overwritten by the
     * constructor. The builder's matching fields supply the defaults that actually apply.
     */
    private Integer width = 720;

    private Integer height = 1280;

    private Integer bitrate = 2048;

    private Integer fps = 30;

    /**
     * The builder always passes null for both keys, so a caller that needs them must call the
     * setters after build.
     */
    private String tmpAccessKey;
    private String tmpAccessSecretKey;
    private SdkInitCallBack loadCallBack;

    private String logFilePath;

    private SdkView sdkView;

    /**
     * No builder method reaches this field; build sets it to 300000, and setOnlineDuration is the
     * only way to change it later.
     */
    private   int onlineDuration;


    /**
     * Assigns every argument as given, with no null or range check. Boxed values such as width or
     * fps can therefore end up null, and callType can be null.
     */
    public  SdkInitParam(CallType callType,String openApiHost, String appNo, Integer instanceGroupNo, String instanceNo,String uid, Integer width, Integer height, Integer bitrate, Integer fps,String tmpAccessKey,String tmpAccessSecretKey,SdkInitCallBack loadCallBack,String logFilePath,SdkView sdkView,int onlineDuration){
        this.callType = callType;
        this.openApiHost=openApiHost;
        this.appNo=appNo;
        this.instanceGroupNo=instanceGroupNo;
        this.instanceNo=instanceNo;
        this.uid=uid;
        this.width=width;
        this.height=height;
        this.bitrate=bitrate;
        this.fps=fps;
        this.tmpAccessKey=tmpAccessKey;
        this.tmpAccessSecretKey=tmpAccessSecretKey;
        this.loadCallBack=loadCallBack;
        this.logFilePath=logFilePath;
        this.sdkView=sdkView;
        this.onlineDuration=onlineDuration;
    }

    public CallType getCallType() {
        return callType;
    }

    public int getOnlineDuration() {
        return onlineDuration;
    }

    public SdkView getSdkView() {
        return sdkView;
    }

    public void setSdkView(SdkView sdkView) {
        this.sdkView = sdkView;
    }

    public String getLogFilePath() {
        return logFilePath;
    }

    public void setLogFilePath(String logFilePath) {
        this.logFilePath = logFilePath;
    }

    public String getOpenApiHost() {
        return openApiHost;
    }

    public void setOpenApiHost(String openApiHost) {
        this.openApiHost = openApiHost;
    }

    public String getAppNo() {
        return appNo;
    }

    public void setAppNo(String appNo) {
        this.appNo = appNo;
    }

    public Integer getInstanceGroupNo() {
        return instanceGroupNo;
    }

    public void setInstanceGroupNo(Integer instanceGroupNo) {
        this.instanceGroupNo = instanceGroupNo;
    }

    public String getInstanceNo() {
        return instanceNo;
    }

    public void setInstanceNo(String instanceNo) {
        this.instanceNo = instanceNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getBitrate() {
        return bitrate;
    }

    public void setBitrate(Integer bitrate) {
        this.bitrate = bitrate;
    }

    public Integer getFps() {
        return fps;
    }

    public void setFps(Integer fps) {
        this.fps = fps;
    }

    public void setOnlineDuration(int onlineDuration) {
        this.onlineDuration = onlineDuration;
    }

    public void setCallType(CallType callType) {
        this.callType = callType;
    }

    public String getTmpAccessKey() {
        return tmpAccessKey;
    }

    public void setTmpAccessKey(String tmpAccessKey) {
        this.tmpAccessKey = tmpAccessKey;
    }

    public String getTmpAccessSecretKey() {
        return tmpAccessSecretKey;
    }

    public void setTmpAccessSecretKey(String tmpAccessSecretKey) {
        this.tmpAccessSecretKey = tmpAccessSecretKey;
    }

    public SdkInitCallBack getLoadCallBack() {
        return loadCallBack;
    }

    public void setLoadCallBack(SdkInitCallBack loadCallBack) {
        this.loadCallBack = loadCallBack;
    }

    /**
     * Returns a fresh builder on each call, so separate builders never share state.
     */
    public static SdkInitParamBuild builder(){
        return new SdkInitParamBuild();

    }








    /**
     * Collects values through chained setters, each returning this, until build copies them into a
     * new SdkInitParam. build can be called more than once, and each call yields a new object from
     * the current values. The objects passed in, such as sdkView and loadCallBack, are shared by
     * reference.
     */
    public static class SdkInitParamBuild {

        private  SdkView sdkView;

        private String openApiHost;

        private String appNo;

        private Integer instanceGroupNo;

        private String instanceNo;

        private String uid;

        private Integer width = 720;

        private Integer height = 1280;

        private Integer bitrate = 2048;

        private Integer fps = 30;


        private SdkInitCallBack loadCallBack;

        private String logFilePath;

        /**
         * Package-private, so code outside this package gets a builder only through
         * SdkInitParam.builder().
         */
        SdkInitParamBuild() {
        }

        /**
         * Example: builder().uid("u1").build() yields width 720, height 1280, bitrate 2048 and fps
         * 30, call type cloud phone, null temporary keys and onlineDuration 300000. Any string not
         * set stays null.
         */
        public SdkInitParam build(){
            return new SdkInitParam(CallType.CALL_TYPE_CLOUD_PHONE,openApiHost,appNo,instanceGroupNo,instanceNo,uid,width,height,bitrate,fps,null,null,loadCallBack,logFilePath,sdkView,300000);
        }

        public SdkInitParamBuild sdkView(SdkView sdkView) {
            this.sdkView = sdkView;
            return this;
        }

        public SdkInitParamBuild openApiHost(String openApiHost) {
            this.openApiHost = openApiHost;
            return this;
        }
        public SdkInitParamBuild appNo(String appNo) {
            this.appNo = appNo;
            return this;
        }
        public SdkInitParamBuild instanceGroupNo(Integer instanceGroupNo) {
            this.instanceGroupNo = instanceGroupNo;
            return this;
        }
        public SdkInitParamBuild instanceNo(String instanceNo) {
            this.instanceNo = instanceNo;
            return this;
        }
        public SdkInitParamBuild uid(String uid) {
            this.uid = uid;
            return this;
        }
        /**
         * Passing null replaces the 720 default with null, because build forwards the value
         * unchecked; the same holds for height, bitrate and fps.
         */
        public SdkInitParamBuild width(Integer width) {
            this.width = width;
            return this;
        }
        public SdkInitParamBuild height(Integer height) {
            this.height = height;
            return this;
        }
        public SdkInitParamBuild bitrate(Integer bitrate) {
            this.bitrate = bitrate;
            return this;
        }
        public SdkInitParamBuild fps(Integer fps) {
            this.fps = fps;
            return this;
        }

        public SdkInitParamBuild loadCallBack(SdkInitCallBack loadCallBack) {
            this.loadCallBack = loadCallBack;
            return this;
        }

        public SdkInitParamBuild logFilePath(String logFilePath) {
            this.logFilePath = logFilePath;
            return this;
        }
    }
}
