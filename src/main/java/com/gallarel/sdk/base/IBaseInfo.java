/*
 * Shared constants and a control contract for a remote session: log levels, audio and H.264 frame
 * kinds, and numeric sensor codes, alongside methods to start, stop, pause and resume a phone or
 * game session, press navigation keys, adjust volume, tune the stream and push GPS, sensor, copy
 * and text data.
 */
package com.gallarel.sdk.base;

import java.util.HashMap;

public interface IBaseInfo {
     //日志等级
     //默认的日志等级
     public static final int LOG_DEFAULT = 1;
     //详细的日志等级
     public static final int LOG_VERBOSE = 2;
     //调试的日志等级
     public static final int LOG_DEBUG = 3;
     //消息的日志等级
     public static final int LOG_INFO = 4;
     //警告的日志等级
     public static final int LOG_WARN = 5;
     //错误的日志等级
     public static final int LOG_ERROR = 6;

     //音频编码类型:  aac
     public static final int AUDIO_ENCODEC_AAC_SPECIAL_FRAME = 0;
     /**
      * Audio codes 0 and 1 reuse the same integers as the video frame codes 0 to 3, so a value
      * alone does not tell which group it belongs to.
      */
     public static final int AUDIO_ENCODEC_AAC_ORDINARY_FRAME = 1;

    /**定义视频数据的类型
     * h264：sps pps 关键帧 非关键帧
     * */
    public static final int VIDEO_ENCODEC_H264_SPS_FRAME = 0;
    public static final int VIDEO_ENCODEC_H264_PPS_FRAME = 1;
    public static final int VIDEO_ENCODEC_H264_I_FRAME = 2;// 关键帧
    public static final int VIDEO_ENCODEC_H264_P_FRAME = 3;// 非关键帧



    //传感器类型
    public static final int SENSOR_TYPE_FRONT_VIDEO = 199;      //前摄像头
    /**
     * Sensor codes are not contiguous: 200 and 210 are unassigned and the cameras sit at 199 and
     * 212, so check against the listed values, not a range.
     */
    public static final int SENSOR_TYPE_LOCATION = 201;         //地理位置
    public static final int SENSOR_TYPE_ACCELEROMETER = 202;    //加速度计
    public static final int SENSOR_TYPE_ALTIMETER = 203;        //高度计
    public static final int SENSOR_TYPE_GYRO = 204;             //陀螺仪
    public static final int SENSOR_TYPE_MAGNETOMETER = 205;     //磁力计
    public static final int SENSOR_TYPE_PEDOMETER = 206;        //计步器
    public static final int SENSOR_TYPE_PROXIMITY = 207;        //接近传感器
    public static final int SENSOR_TYPE_AMBIENT_LIGHT = 208;    //环境光传感器
    public static final int SENSOR_TYPE_TEMPERATURE = 209;      //温度传感器
    public static final int SENSOR_TYPE_AUDIO = 211;            //声音输入
    public static final int SENSOR_TYPE_BACK_VIDEO = 212;       //后摄像头
    public static final int SENSOR_TYPE_GRAVITY = 213;          //重力传感器
    public static final int SENSOR_TYPE_PICTURE = 214;          //图片传感器[相册]
    public static final int SENSOR_TYPE_STEP_DETECTOR = 215;    //步伐检测器
    public static final int SENSOR_TYPE_PRESSURE = 216;         //气压传感器
    public static final int SENSOR_TYPE_COMPASS = 217;          //指南针

    void openMic();

    void openCamera();

    void reconnect();

    void volumeUp();

    void volumeDown();

    void volumeOn();

    void volumeOff();

    boolean isVolumeOn();

    /**
     * Phone and game sessions have parallel start, stop and init methods; both starts take an
     * access key and secret key pair.
     */
    void startPhone(String accessKey, String accessSecretKey);

    void stopPhone();

    /**
     * Takes a raw HashMap, unlike initGame, which declares String keys and Object values.
     */
    void initPhone(HashMap info);

    void back();

    void home();

    void menu();

    void resume();

    void pause();

    String getInstanceNo();

    String getClientTicket();

    void sendCopy(String text);

    void sendString(String text);

    void setStreamProfile(int width, int height, int fps, int bitrate);

    String getVersion();

    int sendGps(float latitude, float longitude);

    int sendSensor(int type, float x, float y, float z);

    int sendTransMsg(String extra, String msg);

    void setBottomBarVisibility(int visibility);

    int getBottomBarVisibility();

    void initGame(HashMap<String, Object> info);

    void startGame(String accessKey, String accessSecretKey);

    void stopGame();
}
