/*
 * Pairs each switchable log category number with the tag its messages are written under. YSLog
 * maps these numbers to tags and enables categories from a comma-separated list of numbers.
 * Category numbers start at 7, above the inherited level values.
 */
package com.gallarel.log;

public interface ILogTypes extends ILogLevel{

    /**
     * 日志需要设置宏都在此定义.
     *
     * 数值可通过 YSLog.addLogSwitchTypes 以逗号分隔的形式开启，字符串为对应日志的 tag。
     * */



    int LOG_NEW_PHONE_PARAMS = 7;
    /**
     * This string is the actual log tag of the category, so renaming it changes the tag seen in
     * output.
     */
    String S_LOG_NEW_PHONE_PARAMS = "NewPhoneParams";

    int LOG_JOYSTICK_RAW = 8;
    String S_LOG_JOYSTICK_RAW = "JoyStickRaw";

    int LOG_REMOTE_CONTROL = 9;
    String S_LOG_REMOTE_CONTROL = "RemoteControl";

    int LOG_FORCE_PORTRAIT = 10;
    String S_LOG_FORCE_PORTRAIT = "ForcePortrait";

    int LOG_SEND_SENSOR = 11;
    String S_LOG_SEND_SENSOR = "SendSensor";

    int LOG_SEND_AV = 12;
    String S_LOG_SEND_AV = "SendAV";

    int LOG_CUT_YUV = 13;
    String S_LOG_CUT_YUV = "CutYuv";

    int LOG_NO_OPS_TIMEOUT = 14;
    String S_LOG_NO_OPS_TIMEOUT = "NoOpsTimeOut";

    int LOG_LOAD_SO = 15;
    String S_LOG_LOAD_SO = "LoadSo";

    int LOG_MOUSE_ROLLER = 16;
    String S_LOG_MOUSE_ROLLER = "MouseRoller";

    int LOG_TOUCH_HANDLER = 17;
    String S_LOG_TOUCH_HANDLER= "TouchHandler";

    int LOG_NETWORK = 18;
    String S_LOG_NETWORK= "Network";

    int LOG_GLSURFACE_DIRECTION = 19;
    String S_LOG_GLSURFACE_DIRECTION= "GLSurfaceDirection";

    int LOG_SCREEN_DIRECTION = 20;
    String S_LOG_SCREEN_DIRECTION= "ScreenDirection";

    int LOG_SOFT_DECODE = 21;
    String S_LOG_SOFT_DECODE= "SoftDecode";

    int LOG_WEBSOCKET = 22;
    String S_LOG_WEBSOCKET= "WebSocket";
}
