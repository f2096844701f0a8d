package com.gallarel.uisdk.application;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.gallarel.floatball.FloatBallManager;
import com.gallarel.uisdk.application.form.AppUploadInfo;
import com.gallarel.uisdk.application.form.ClarityEnum;
import com.gallarel.uisdk.application.form.FileTypeEnum;
import com.gallarel.uisdk.application.form.Page;
import com.gallarel.uisdk.application.form.ResultType;
import com.gallarel.uisdk.application.form.SdkInitParam;
import com.gallarel.uisdk.application.form.SdkResult;
import com.gallarel.uisdk.application.form.SdkResultCallBack;
import com.gallarel.uisdk.application.form.StyleParam;
import com.gallarel.uisdk.application.form.UploadRecord;
import com.gallarel.uisdk.remote.rsp.RebootRsp;
import com.gallarel.uisdk.remote.rsp.ResetRsp;
import com.gallarel.uisdk.remote.rsp.TaskResultRsp;
import com.gallarel.uisdk.service.upload.UploadListener;

import java.util.List;
import java.util.Map;

/**
 * 主扩展接口（SDK入口）
 */
public interface SdkPlusClientFactory {

    /**
     * sdk初始化构建
     *
     * @param activity
     * @param initInfo 初始化的授权入参
     */
    void init(AppCompatActivity activity, SdkInitParam initInfo);

    /**
     * Takes the client ticket and uid directly, the same pair CommonService stores alongside its
     * access keys.
     */
    void start(Context context,String ticket,String uid);

    /**
     * 获取悬浮球控制入口
     *
     * @return
     */
    FloatBallManager getFloatBall();

    /**
     * sdk初始化构建（带样式参数与悬浮球点击监听）
     *
     * @param activity
     * @param initInfo   初始化的授权入参
     * @param styleParam 定制化的样式参数
     */
    void init(AppCompatActivity activity, SdkInitParam initInfo, StyleParam styleParam, FloatBallManager.OnFloatBallClickListener onFloatBallClickListener);

    /**
     * sdk结束生命周期
     */
    void finish();

    /**
     * 操作：重启
     */
    void reboot(SdkResultCallBack<SdkResult<RebootRsp.RspData>> resultCallBack);

    /**
     * 操作：虚拟按键触控条显示控制
     *
     * @param visibility 显示状态
     */
    void virtualKeyVisibility(int visibility);

    /**
     * 操作：设置分辨率
     *
     * @param clarity 清晰度
     */
    void clarity(ClarityEnum clarity);

    /**
     * 操作：开启麦克风
     */
    void openMic();

    /**
     * 操作：开启摄像头
     */
    void openCamera();

    /**
     * 操作：重置系统（Reset）
     */
    void reset(SdkResultCallBack<SdkResult<ResetRsp.RspData>> resultCallBack);

    /**
     * 操作：查询任务（Task）
     *
     * @param taskId
     */
    void task(Long taskId, SdkResultCallBack<SdkResult<TaskResultRsp.RspData>> resultCallBack);

    /**
     * app上传
     *
     * @param fileTypeEnum 文件类型
     * @param listener     文件上传结果
     * @param appInfos     变长的文件UploadInfo列表（成员类对象实例）
     */
    Map<ResultType, List<String>> uploadApp(FileTypeEnum fileTypeEnum, UploadListener listener, AppUploadInfo... appInfos);


    /**
     * 文件（批量）传输历史查询
     *
     * @param pageNo       当前页
     * @param pageSize     一页行数
     * @param resultCallBack
     */
    void getUploadRecord(int pageNo, int pageSize, SdkResultCallBack<Page<UploadRecord>> resultCallBack);

    void pause();

    void resume();


    /**
     * 云端复制粘贴（将文本内容推送到云机）
     *
     * @param copyContent 推送的文本内容
     */
    void sendCopy(String copyContent);
    String getClientTicket();
}
