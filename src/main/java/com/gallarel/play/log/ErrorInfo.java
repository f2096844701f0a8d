/*
 * Error code constants added on top of CommonErrCode: P2P handshake and network codes as strings,
 * and decoder, first-frame, network-switch, JNI callback, camera and H265 codes as ints.
 */
package com.gallarel.play.log;

import com.gallarel.base.log.CommonErrCode;

public interface ErrorInfo extends CommonErrCode {

    /**
     * These codes are Strings, unlike the int codes below, so they must be compared with equals
     * rather than ==.
     */
    String P2P_SHAKEONLINER_FAILED = "511000";
    String P2P_SHAKEAUTHR_FAILED = "511001";
    String P2P_SHAKEPLAYR_FAILED = "511002";
    String P2P_SHAKEOFFERR_FAILED = "511003";
    String NETWORK_DISCONNECTED = "510005";
    String NETWORK_ERR_DNS = "510006";
    String NETWORK_ERR_START = "309";

    /**
     * The 52xxxx and 504xxx values are plain ints that callers compare numerically.
     */
    int DECODER_INIT_ABNORMAL = 520001;                     //解码器初始化失败
    int DECODE_DECODING_ABNORMAL = 520002;                  //解码异常
    int DECODE_RENDER_ABNORMAL = 520003;                    //视频播放异常
    int DECODE_STOP_ABNORMAL = 520004;                      //停止时异常

    int LOG_NO_RECEIVE_FIRST_FRAME_QUIT = 504006;           // has not receive first frame but need quit
    int LOG_P2P_CHANGE_P2P = 504007;           // 网络切换
    int LOG_WEBRTC_JNI_CALL_JAVA_EXCEPTION = 504008;        //WEBRTCjni调用java函数异常
    int LOG_CMAERA_FAILED = 520005;        //摄像头失败

    int LOG_H265_DECODE_FAILED = 520006;           //H265解码库失败
    int LOG_H265_DECODE_SUCCESS = 520007;          //H265解码库成功
}
