/*
 * Hosts a cloud phone session through MatrixSdkPlusClient in a fullscreen activity. initParam
 * copies the launching SdkInitParam extra into fields and fills defaults for missing numbers;
 * initData builds the SDK parameters, the callbacks and the float ball listener, then calls init.
 * Startup then runs in order: onInitSuccess asks the view model for a security token using the
 * client ticket, and the observer set in initViewObservable passes the returned keys to start.
 * Lifecycle events are forwarded to the client, connection failures are shown as toasts through
 * ErrHandler, and float ball clicks start an APK upload and an upload record query.
 */
package com.gallarel.oem.client.contral;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gallarel.floatball.FloatBallManager;
import com.gallarel.oem.basemodule.base.BaseActivity;
import com.gallarel.oem.basemodule.net.NetConfig;
import com.gallarel.oem.client.R;
import com.gallarel.oem.client.databinding.ActivitySdkPlusBinding;
import com.gallarel.oem.client.index.CloudViewModule;
import com.gallarel.play.api.SdkView;
import com.gallarel.uisdk.application.MatrixSdkPlusClient;
import com.gallarel.uisdk.application.form.AppUploadInfo;
import com.gallarel.uisdk.application.form.FileTypeEnum;
import com.gallarel.uisdk.application.form.Page;
import com.gallarel.uisdk.application.form.ResultType;
import com.gallarel.uisdk.application.form.SdkInitCallBack;
import com.gallarel.uisdk.application.form.SdkInitParam;
import com.gallarel.uisdk.application.form.SdkResultCallBack;
import com.gallarel.uisdk.application.form.StyleParam;
import com.gallarel.uisdk.application.form.UpProgressEnum;
import com.gallarel.uisdk.application.form.UploadRecord;
import com.gallarel.uisdk.service.upload.UploadListener;
import com.gallarel.uisdk.utils.LogKit;
import com.gallarel.uisdk.utils.Utils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SdkPlusActivity extends BaseActivity<ActivitySdkPlusBinding, CloudViewModule> {

    private SdkView sdkView;
    /**
     * Created in initData; connection failures are posted here, so the toast is shown from the
     * thread whose looper the handler is bound to, whichever thread calls onConnectFail.
     */
    private ErrHandler errHandler;
    /**
     * uid, instanceNo and the numeric settings below are filled by initParam and then read by
     * initData to build SdkInitParam.
     */
    String uid;
    String ak;
    String as;
    int fps;
    int bitrate;
    int height;
    int width;
    String appNo;
    String instanceNo;
    int instanceGroupNo;
    String accessKey;
    String accessSecretKey;
    /**
     * A single broadcast intent is reused for every onInfo call; each call overwrites the same
     * extra key before sending, so receivers see only the latest info string.
     */
    Intent intent = new Intent("COM.MATRIX.UISDK.UI.BROADCAST_INSTANCE");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is installed, so the title removal
        // and fullscreen flags are applied before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initParam() {
        super.initParam();
        // This local intent shadows the broadcast field, which stays untouched here.
        Intent intent = getIntent();
        // The launching intent must carry an SdkInitParam under "initParam"; if it is absent, data
        // is null and the next call throws a NullPointerException.
        SdkInitParam data = (SdkInitParam)intent.getSerializableExtra("initParam");

        uid = data.getUid();
        // appNo is fixed here instead of being read from the extra.
        appNo = "1014";
        instanceNo = data.getInstanceNo();

        uid = data.getUid();
        // Each nullable setting falls back to a fixed default when the extra leaves it null; for
        // example, fps unset and bitrate 2048 yield fps 30 and bitrate 2048.
        instanceGroupNo = data.getInstanceGroupNo() != null ? data.getInstanceGroupNo(): 102;
        fps = data.getFps() != null ? data.getFps(): 30;
        bitrate = data.getBitrate() != null ? data.getBitrate(): 4096;
        height = data.getHeight() != null ? data.getHeight(): 1280;
        width = data.getWidth() != null ? data.getWidth(): 720;
    }

    @Override
    public void initData() {
        super.initData();
        // Created before init runs, so the handler already exists when onConnectFail first posts
        // to it.
        errHandler = new ErrHandler(this);
        // Rebuilds the SDK parameters from the fields, adding the view, the open API host and the
        // callbacks that drive the startup sequence.
        SdkInitParam sdkInitParam = SdkInitParam.builder()
                .sdkView(binding.sdkPlusView)
                .fps(fps)
                .appNo(appNo)
                .bitrate(bitrate)
                .height(height)
                .width(width)
                .instanceNo(instanceNo)
                .openApiHost(NetConfig.openApiHost)
                .instanceGroupNo(instanceGroupNo)
                .uid(uid)
                .loadCallBack(new SdkInitCallBack() {
                    @Override
                    public void onInfo(String info) {
                        // Forwards each info string to local receivers through the shared
                        // broadcast intent; a local broadcast stays inside this app's process.
                        LogKit.e(this.getClass(), "onInfo ,info={}", info);
                        if (intent != null ) {
                            intent.putExtra("COM.MATRIX.UISDK.UI.BROADCAST_INSTANCE_KEY", info);
                            LocalBroadcastManager.getInstance(SdkPlusActivity.this).sendBroadcast(intent);
                        }
                    }

                    @Override
                    public void onLoadFail(int i, String s) {
                        // Load failures are only logged, with no toast or retry.
                        LogKit.e(this.getClass(), "onLoadFail ,i={},s={}", i,s);
                    }

                    /**
                     * 连接成功
                     */
                    @Override
                    public void onConnectSuccess() {

                    }

                    /**
                     * 初始化成功
                     */
                    @Override
                    public void onInitSuccess() {
                        // Exchanges the client ticket for a security token; start is not called
                        // here but from the observer in initViewObservable once the token arrives.
                        String clientTicket = MatrixSdkPlusClient.me().getClientTicket();
                        viewModel.getSecurityToken(instanceNo,clientTicket);

                    }

                    @Override
                    public void onStop() {
                    }

                    /**
                     * 连接失败
                     */
                    @Override
                    public void onConnectFail(int i, String s) {
                        LogKit.e(this.getClass(), "onConnectFail i={},s={}", i, s);
                        // Packs the code and message into an Object array under what 1, the only
                        // case ErrHandler handles.
                        Message message=errHandler.obtainMessage(1);
                        Object[] obj= new Object[]{i,s};
                        message.obj=obj;
                        errHandler.sendMessage(message);
                    }

                    /**
                     * 初始化失败
                     */
                    @Override
                    public void onInitFail(int i, String s) {
                        // Init failures are only logged, unlike connection failures, which also
                        // show a toast.
                        LogKit.e(this.getClass(), "onInitFail i={},s={}", i, s);

                    }

                    /**
                     * 权限请求：摄像头、麦克风
                     */
                    @Override
                    public void onRequestPermission(String permission) {
                        // Each request asks for a single permission with its own request code,
                        // which onRequestPermissionsResult uses to choose between camera and
                        // microphone; any other permission name is ignored.
                        if (Manifest.permission.CAMERA.equals(permission)) {
                            Utils.requestPermission(SdkPlusActivity.this, Utils.PERMISSION_CAMERA_CALLBACK_CODE, Manifest.permission.CAMERA);
                        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                            Utils.requestPermission(SdkPlusActivity.this, Utils.PERMISSION_MIC_CALLBACK_CODE, Manifest.permission.RECORD_AUDIO);
                        }
                    }
                })
                .build();
        //底部工具栏与悬浮球菜单的样式设置
        StyleParam param = StyleParam.builder()
                .bottomBarVisibility(0)
                .floatBallMenuHide(false)
                .build();
        // Registers the parameters, the style and the float ball listener with the client; the
        // session starts only when the token observer calls start.
        MatrixSdkPlusClient.me().init(this,sdkInitParam,param, new FloatBallManager.OnFloatBallClickListener() {
            @Override
            public void onFloatBallClick() {
                LogKit.i(getClass(),"点击悬浮球");
                // Creates a new AsyncTask on each click because an AsyncTask instance can execute
                // only once; the upload runs off the UI thread.
                new UploadTask().execute();

                // Queries upload records with the arguments 20 and 1; the callback only logs the
                // totals and each record.
                MatrixSdkPlusClient.me().getUploadRecord(20, 1, new SdkResultCallBack<Page<UploadRecord>>() {


                    @Override
                    public void onCallBack(Page<UploadRecord> uploadRecordPage) {
                        LogKit.e(this.getClass(),"记录查询结果：total={}, pageSize={}",uploadRecordPage.getTotal(), uploadRecordPage.getPageSzie());
                        if (uploadRecordPage.getData().size() != 0 ) {
                            for (int i = 0; i < uploadRecordPage.getData().size(); i++) {
                                LogKit.i(this.getClass(),"第{}行记录内容=[{}]", i,uploadRecordPage.getData().get(i).toString());
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void initViewObservable() {
        // The observer registered after this call starts the session with the access key and
        // secret of each token value it receives, so a token emitted again calls start again.
        super.initViewObservable();
        //开始安全token 观察
        viewModel.securityTokenBeanData.observe(this, securityTokenBean ->
            MatrixSdkPlusClient.me().start(SdkPlusActivity.this,securityTokenBean.getAccessKey(),securityTokenBean.getAccessSecretKey()));
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the client session after the activity's own teardown.
        MatrixSdkPlusClient.me().finish();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // getFloatBall may return null, so the ball is shown only when the client has one.
        if (MatrixSdkPlusClient.me().getFloatBall() != null) {
            MatrixSdkPlusClient.me().getFloatBall().show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the client while the activity is out of the foreground; onResume resumes it.
        MatrixSdkPlusClient.me().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MatrixSdkPlusClient.me().resume();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Mirrors onAttachedToWindow by hiding the ball once the window is detached.
        if (MatrixSdkPlusClient.me().getFloatBall() != null) {
            MatrixSdkPlusClient.me().getFloatBall().hide();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes come from onRequestPermission: once granted, 101 opens the camera, 102 the
        // microphone.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // Returns on an empty result, as from a cancelled request, or on a denial; only the
            // first result is checked because each request names one permission.
            return;
        }
        if (requestCode == Utils.PERMISSION_CAMERA_CALLBACK_CODE) {
            // Opens the camera or microphone only after its permission has been granted.
            MatrixSdkPlusClient.me().openCamera();
        } else if (requestCode == Utils.PERMISSION_MIC_CALLBACK_CODE) {
            MatrixSdkPlusClient.me().openMic();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sdk_plus;
    }

    /**
     * Created without an explicit looper, so it delivers messages on the looper of the thread that
     * runs initData, and it keeps a reference to the activity.
     */
    class ErrHandler extends Handler {
        SdkPlusActivity activity;
        public ErrHandler(SdkPlusActivity activity) {
            this.activity=activity;
        }
        @Override
        public void handleMessage(Message msg) {
            // what 1 carries the Object array built in onConnectFail, with the code at index 0 and
            // the message at index 1.
            if (msg.what == 1) {
                Object[] obj = (Object[]) msg.obj;
                String errorCode = "展示提示\n异常编码:" + obj[0];
                String errorDesc = "\n异常原因：" + obj[1];
                // Shows code and reason together; code 5 with message "timeout" becomes the code
                // label followed by 5, then a newline, then the reason label followed by
                // "timeout".
                Toast.makeText(activity, errorCode + errorDesc, 1).show();
            }
        }
    }

    /**
     * Runs one APK upload on the AsyncTask worker thread and only logs the outcome; nothing is
     * passed back to the UI.
     */
    private class UploadTask extends AsyncTask<Void, Void, Void>implements Serializable{
        @Override
        protected Void doInBackground(Void... voids) {
            //上传文件
        String testFile = "/data/app/~~6UNl8vimtQbRTE_0xbxVhA==/com.gallarel.sdkdemo-cETxAj77VyG9Ue1bgrUVLg==/base.apk";

            //定义上传实体
            AppUploadInfo appUploadInfo = new AppUploadInfo();
            // Points the upload at a fixed APK path.
            appUploadInfo.setApkPath(testFile);
            // uploadApp returns its outcome as lists of messages keyed by result type, while the
            // listener logs each progress step with the current and total file counts.
            Map<ResultType, List<String> >result = MatrixSdkPlusClient.me().uploadApp(FileTypeEnum.APK, new UploadListener(){
                @Override
                public void progress(UpProgressEnum upProgress, String text, int current_file, int total_files) {
                    LogKit.e(this.getClass(), "上传返回参数：upProgressEnum={},s={},i={},i1={}",upProgress.getTitle(),text,current_file,total_files);
                }
            }, appUploadInfo);

            //上传成功列表
            for (String success:result.get(ResultType.success)){
                // Success messages are logged first, then the failure messages.
                LogKit.i(this.getClass(), "上传结果,上传{}列表,结果消息={}", ResultType.success.getTitle(), success);
            }
            //上传失败列表
            for (String fail:result.get(ResultType.fail)){
                LogKit.i(this.getClass(), "上传结果,上传{}列表,结果消息={}", ResultType.fail.getTitle(), fail);
            }

            // Returns null because the task declares no result type.
            return null;
        }

    }
}
