/*
 * Drives a remote streaming session through one of two SDK variants, picked on each use by the
 * call type in SdkInitParam: the cloud-game variant or the other one. init stores the parameters
 * and loads the chosen SDK. When loading succeeds, the load callback builds the SDK object and
 * hands it the view, identifiers and stream settings. start then opens the session with the
 * caller's keys and builds the CommonService that upload, upload-record, reboot, reset and task
 * calls go through, so those calls need init, a successful load and start, in that order.
 * Pass-through calls such as pause or openMic are skipped while the SDK object is still null.
 */
package com.gallarel.uisdk.application;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.hutool.core.util.StrUtil;

import com.gallarel.floatball.FloatBallManager;
import com.gallarel.play.api.BottomBar;
import com.gallarel.play.api.SdkView;
import com.gallarel.sdk.YsCgSdk;
import com.gallarel.sdk.YsCpSdk;
import com.gallarel.sdk.YsLoadCallback;
import com.gallarel.sdk.YsSdk;
import com.gallarel.uisdk.R;
import com.gallarel.uisdk.application.form.AppUploadInfo;
import com.gallarel.uisdk.application.form.CallType;
import com.gallarel.uisdk.application.form.ClarityEnum;
import com.gallarel.uisdk.application.form.FileTypeEnum;
import com.gallarel.uisdk.application.form.Page;
import com.gallarel.uisdk.application.form.ResultType;
import com.gallarel.uisdk.application.form.SdkInitParam;
import com.gallarel.uisdk.application.form.SdkResult;
import com.gallarel.uisdk.application.form.SdkResultCallBack;
import com.gallarel.uisdk.application.form.StyleParam;
import com.gallarel.uisdk.application.form.UpProgressEnum;
import com.gallarel.uisdk.application.form.UploadRecord;
import com.gallarel.uisdk.application.form.key.BackVirtualKey;
import com.gallarel.uisdk.application.form.key.HomeVirtualKey;
import com.gallarel.uisdk.application.form.key.MenuVirtualKey;
import com.gallarel.uisdk.application.form.key.VirtualKey;
import com.gallarel.uisdk.bean.AppInfo;
import com.gallarel.uisdk.bean.AppInstallRecord;
import com.gallarel.uisdk.bean.BaseInfo;
import com.gallarel.uisdk.bo.CheckAppBO;
import com.gallarel.uisdk.bo.FileUpConfBO;
import com.gallarel.uisdk.bo.FileUploadBO;
import com.gallarel.uisdk.bo.FileUploadRecordBO;
import com.gallarel.uisdk.bo.RebootBO;
import com.gallarel.uisdk.bo.ResetBO;
import com.gallarel.uisdk.bo.TaskResultBO;
import com.gallarel.uisdk.remote.CallBack;
import com.gallarel.uisdk.remote.rsp.BasicRsp;
import com.gallarel.uisdk.remote.rsp.FileCheckRsp;
import com.gallarel.uisdk.remote.rsp.FileUpConfRsp;
import com.gallarel.uisdk.remote.rsp.FileUploadRecordRsp;
import com.gallarel.uisdk.remote.rsp.FileUploadRsp;
import com.gallarel.uisdk.remote.rsp.RebootRsp;
import com.gallarel.uisdk.remote.rsp.ResetRsp;
import com.gallarel.uisdk.remote.rsp.TaskResultRsp;
import com.gallarel.uisdk.service.UpProgressListener;
import com.gallarel.uisdk.service.upload.UploadListener;
import com.gallarel.uisdk.ui.dialog.FloatWindDialog;
import com.gallarel.uisdk.utils.AppKit;
import com.gallarel.uisdk.utils.ClarityKit;
import com.gallarel.uisdk.utils.DataKit;
import com.gallarel.uisdk.utils.LogKit;
import com.gallarel.uisdk.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基于Matrix Sdk 定制的sdk
 *
 */
public class MatrixSdkPlusClient implements SdkPlusClientFactory, Handler.Callback {
  
  /**
   * When true, the height sent to the SDK is derived from the width and the ratio from
   * Utils.getAspectRatio instead of the configured height; nothing shown here sets it to false.
   */
  private boolean useAspectRatio = true;
  private static final Class TAG                       = MatrixSdkPlusClient.class;
  /**
   * Single instance, created eagerly and returned by me(); the constructor is private, so all
   * callers share the one activity, SDK object and service held in these fields.
   */
  private static final SdkPlusClientFactory client     = new MatrixSdkPlusClient();
  private              AppCompatActivity    activity;
  /**
   * Null until the load callback succeeds, which is why most pass-through methods check it first.
   */
  private              YsSdk                ysSdk;
  private SdkInitParam   initParam;
  private FloatBallManager floatBallManager;
  private SdkView         sdkView;
  /**
   * Built in start; the methods that use it without a null check need start to have run first.
   */
  private CommonService   commonService;
  private MatrixSdkPlusClient() {
  }
  
  /**
   * 单例
   *
   * @return SdkPlusClientFactory
   */
  public static SdkPlusClientFactory me() {
    return client;
  }
  
  /**
   * Ratio computed in onLoadSuccess and kept in this field; it is 0 until then.
   */
  private float aspectRatio;
  /**
   * 初始化加载
   *
   * @param activity  AppCompatActivity
   * @param initParam 初始化参数
   */
  @Override
  public synchronized void init(AppCompatActivity activity, SdkInitParam initParam) {
    // These fields are set before the load starts because loadCallbck reads initParam, activity
    // and sdkView when the load finishes.
    this.initParam = initParam;
    this.activity = activity;
    sdkView = initParam.getSdkView();
    // 数据初始化
    this.initData(activity, initParam);
    // 加载初始化
    HashMap<String, Object> data = new HashMap<>();
    // The load result arrives in loadCallbck, which creates and initializes the SDK object; the
    // log file path is passed through to the SDK loader.
    data.put("loadCallback", loadCallbck);
    data.put("logFilePath", this.initParam.getLogFilePath());
    // The call type picks which SDK class loads. Later methods pick the matching cast with the
    // same test, so the call type must stay the same after init.
    if (initParam.getCallType().equals(CallType.CALL_TYPE_CLOUD_GAME)) {
      YsCgSdk.load(activity.getApplication(), data);
    } else {
      YsCpSdk.load(activity.getApplication(), data);
    }
    
  }
  
  /**
   * Full setup: loads the SDK as the two-argument init does, then builds the float ball and bottom
   * bar from styleParam. The controls are built at once, before the load finishes; their click
   * handlers read ysSdk when pressed, not when built.
   */
  @Override
  public void init(AppCompatActivity activity, SdkInitParam initParam, StyleParam styleParam,
                   FloatBallManager.OnFloatBallClickListener onFloatBallClickListener) {
    // 数据初始化
    this.init(activity, initParam);
    this.initData(activity, initParam);
    this.initControl(activity, styleParam, onFloatBallClickListener);
  }
  
  @Override
  public String getClientTicket() {
    // Returns an empty string rather than null before the SDK has loaded.
    if (ysSdk != null) {
      return ysSdk.getClientTicket();
    }
    return "";
  }
  
  /**
   * Load callback held in a field so init can pass it to the SDK loader; it runs after init has
   * stored initParam, activity and sdkView.
   */
  YsLoadCallback loadCallbck = new YsLoadCallback() {
    
    @Override
    public void onLoadSuccess() {
      // Creates the SDK object for the stored activity; from here on the null checks in the other
      // methods pass.
      if (initParam.getCallType().equals(CallType.CALL_TYPE_CLOUD_GAME)) {
        ysSdk = new YsCgSdk(activity);
      } else {
        ysSdk = new YsCpSdk(activity);
      }
      HashMap<String, Object> data = new HashMap<>();
      // The caller's load callback from initParam is handed to the SDK as its callback.
      data.put("sdkCallback", initParam.getLoadCallBack());
      data.put("sdkView", sdkView);
      data.put("uid", initParam.getUid());
      data.put("onlineDuration", initParam.getOnlineDuration());
      if (initParam.getCallType().equals(CallType.CALL_TYPE_CLOUD_GAME)) {
        // Cloud game targets an app number plus an instance group. The app number is converted
        // from a string with Integer.valueOf, so a non-numeric value throws here and a null one is
        // passed as null. Other call types target a single instance number.
        data.put("appNo", initParam.getAppNo() == null ? null : Integer.valueOf(initParam.getAppNo()));
        data.put("instanceGroupNo", initParam.getInstanceGroupNo());
      } else {
        data.put("instanceNo", initParam.getInstanceNo());
      }
      data.put("openApiHost", initParam.getOpenApiHost());
      data.put("bitrate", initParam.getBitrate());
      data.put("fps", initParam.getFps());
      data.put("width", initParam.getWidth());
      int height = initParam.getHeight();
      aspectRatio = Utils.getAspectRatio(initParam.getWidth(), initParam.getHeight());
      // The cast truncates toward zero: for a width of 720 and a ratio of 1.5 the height sent is
      // 1080, while a ratio of 1.7777 gives 1279, not 1280. The configured height is sent only
      // when useAspectRatio is false.
      data.put("height", useAspectRatio ? (int) (initParam.getWidth() * aspectRatio) : height);
      LogKit.d(TAG, "width={}", initParam.getWidth());
      LogKit.d(TAG, "height={}", initParam.getHeight());
      LogKit.d(TAG, "bitrate={}", initParam.getBitrate());
      LogKit.d(TAG, "fps={}", initParam.getFps());
      if (initParam.getCallType().equals(CallType.CALL_TYPE_CLOUD_GAME)) {
        // The SDK object was created from the same call-type test, so this cast matches it.
        YsCgSdk ysCgSdk = (YsCgSdk) ysSdk;
        ysCgSdk.init(data);
      } else {
        YsCpSdk ysCpSdk = (YsCpSdk) ysSdk;
        ysCpSdk.init(data);
      }
    }
    
    @Override
    public void onLoadFail(int code, String msg) {
      //加载失败回调
      LogKit.e(getClass(), "加载异常；code={},msg={}", code, msg);
      // A failed load leaves ysSdk null; the failure is logged and passed to the caller's load
      // callback, and no retry happens here.
      initParam.getLoadCallBack().onLoadFail(code, msg);
    }
  };
  
  /**
   * 初始化本地数据
   *
   * @param activity  AppCompatActivity
   * @param initParam 初始化参数
   */
  private void initData(AppCompatActivity activity, SdkInitParam initParam) {
    // 加载持久化信息
    DataKit.setConf(activity, R.string.group_api_conf, R.string.api_conf_host,
        initParam.getOpenApiHost());
    // Persists the API host and uid with DataKit so later readers of these config keys find them;
    // it runs before the SDK load starts.
    DataKit.setConf(activity, R.string.group_api_auth, R.string.sdk_client_uid_key,
        initParam.getUid());
  }
  
  private void initControl(AppCompatActivity activity, StyleParam styleParam,
                           FloatBallManager.OnFloatBallClickListener onFloatBallClickListener) {
    // Without styleParam no float ball is made, and getFloatBall returns null.
    if (styleParam != null) {
      this.floatBallManager = HandleFloatBall.createFloatBall(activity,
          styleParam.getFlowtBallSize(), styleParam.getFlowtBallIcon(),
          styleParam.getFloatBallGravity(), styleParam.isFloatBallHideHalfLater());
      // Unless the menu is hidden, a click opens the built-in float-ball menu dialog bound to the
      // SDK object held at click time. Otherwise the caller's listener handles clicks, and that
      // listener may be null.
      if (!styleParam.isFloatBallMenuHide()) {
        this.floatBallManager.setOnFloatBallClickListener(() -> {
          FloatWindDialog dialog = new FloatWindDialog(ysSdk);
          dialog.show(activity.getSupportFragmentManager(), "flotBallMenu");
        });
      } else {
        this.floatBallManager.setOnFloatBallClickListener(onFloatBallClickListener);
      }
      sdkView.setBottomBarVisibility(styleParam.getBottomBarVisibility());
    }
    
    // 虚拟按键
    ArrayList<VirtualKey> keys = styleParam != null ? styleParam.getVirtualKeyStyle() : null;
    // Only the first three keys are used, mapped in list order to bottom-bar buttons 1 to 3. The
    // list must hold at least three keys, since get(i) throws otherwise. A key of any other
    // subtype gets its icon but no click handler.
    if (keys != null && keys.size() > 0) {
      BottomBar barView = sdkView.getBottomBar();
      for (int i = 0; i < 3; i++) {
        VirtualKey virtualKey = keys.get(i);
        int buttonIndex = i + 1;
        barView.setBtnIcon(buttonIndex, virtualKey.getIcon());
        if (virtualKey instanceof BackVirtualKey) {
          barView.setBtnOnClickListener(buttonIndex, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Each handler checks ysSdk at click time, so presses made before the load succeeds
              // are ignored.
              if (ysSdk != null) {
                ysSdk.back();
              }
            }
          });
        } else if (virtualKey instanceof HomeVirtualKey) {
          barView.setBtnOnClickListener(buttonIndex, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (ysSdk != null) {
                ysSdk.home();
              }
            }
          });
        } else if (virtualKey instanceof MenuVirtualKey) {
          barView.setBtnOnClickListener(buttonIndex, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (ysSdk != null) {
                ysSdk.menu();
              }
            }
          });
        }
        
      }
      barView.setBarBackgroud(0);
    } else {
      // With no key style, buttons 1 to 3 get the default back, home and menu icons and actions.
      BottomBar barView = sdkView.getBottomBar();
      barView.setBtnIcon(1, R.drawable.fanhui);
      barView.setBtnIcon(2, R.drawable.home);
      barView.setBtnIcon(3, R.drawable.menu);
      
      barView.setBtnOnClickListener(1,
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (ysSdk != null) {
                ysSdk.back();
              }
            }
          });
      barView.setBtnOnClickListener(2,
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (ysSdk != null) {
                ysSdk.home();
              }
            }
          });
      barView.setBtnOnClickListener(3,
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (ysSdk != null) {
                ysSdk.menu();
              }
            }
          });
      barView.setBarBackgroud(0);
    }
    
  }
  
  /**
   * 开始拉实例
   *
   * @param context        Context
   * @param accessKey      accessKey 客户端安全密钥
   * @param accessSecretKey accessSecretKey
   */
  @Override
  public void start(Context context, String accessKey, String accessSecretKey) {
    // Needs a successful load first, because ysSdk is read here without a null check. The ticket
    // it returns goes into CommonService and is persisted.
    String clientTicket = ysSdk.getClientTicket();
    commonService = new CommonService(initParam.getOpenApiHost(), accessKey, accessSecretKey,
        clientTicket, initParam.getUid());
    // The key pair is stored on initParam, on CommonService and in persisted config, so later
    // service calls and other readers of the config see the same pair.
    initParam.setTmpAccessKey(accessKey);
    initParam.setTmpAccessSecretKey(accessSecretKey);
    DataKit.setConf(activity, R.string.group_api_auth, R.string.sdk_client_ticket_key,
        clientTicket);
    // Both branches persist and log in the same way; they differ only in which SDK class the start
    // call is cast to.
    if (initParam.getCallType().equals(CallType.CALL_TYPE_CLOUD_GAME)) {
      commonService.setTmpAccessKey(accessKey);
      commonService.setTmpAccessSecretKey(accessSecretKey);
      DataKit.setConf(activity, R.string.group_api_auth, R.string.sdk_access_key, accessKey);
      DataKit.setConf(activity, R.string.group_api_auth, R.string.sdk_access_secret_key,
          accessSecretKey);
      LogKit.i(getClass(), "accessKeyTemp={}", accessKey);
      YsCgSdk ysCgSdk = (YsCgSdk) ysSdk;
      ysCgSdk.start(accessKey, accessSecretKey);
    } else {
      commonService.setTmpAccessKey(accessKey);
      commonService.setTmpAccessSecretKey(accessSecretKey);
      DataKit.setConf(activity, R.string.group_api_auth, R.string.sdk_access_key, accessKey);
      DataKit.setConf(activity, R.string.group_api_auth, R.string.sdk_access_secret_key,
          accessSecretKey);
      LogKit.i(getClass(), "accessKeyTemp={}", accessKey);
      YsCpSdk ysCpSdk = (YsCpSdk) ysSdk;
      ysCpSdk.start(accessKey, accessSecretKey);
    }
  }
  
  @Override
  public void sendCopy(String text) {
    if (ysSdk != null) {
      ysSdk.sendCopy(text);
    }
  }
  
  @Override
  public void resume() {
    if (ysSdk != null) {
      ysSdk.resume();
    }
  }
  
  @Override
  public void pause() {
    if (ysSdk != null) {
      ysSdk.pause();
    }
  }
  
  @Override
  public FloatBallManager getFloatBall() {
    return this.floatBallManager;
  }
  
  @Override
  public Map<ResultType, List<String>> uploadApp(FileTypeEnum fileTypeEnum,
                                                 UploadListener upProgressListener,
                                                 AppUploadInfo... files) {
    // Parses each input into upload entries and reports parsing progress, then uploads the entries
    // one at a time through doUpload. The result maps success and fail to lists of package names;
    // an entry whose upload throws is logged and lands in neither list. Needs start to have run,
    // since doUpload uses commonService.
    Map<ResultType, List<String>> data = new HashMap<>();
    List<String> success = new ArrayList<>();
    List<String> error = new ArrayList<>();
    List<BaseInfo> uploadAppList = new ArrayList<>();
    // The external cache directory is passed to AppKit as the working path for parsed app data.
    String tmp = activity.getApplicationContext().getExternalCacheDir() + "/";
    for (int i = 0; i < files.length; i++) {
      // APP inputs are looked up by installed package name. APK inputs are parsed from their file
      // path, and AppKit adds the result to uploadAppList itself. Any other file type adds
      // nothing.
      if (fileTypeEnum == FileTypeEnum.APP) {
        BaseInfo appInfo = null;
        try {
          appInfo = AppKit.appList(activity.getApplicationContext().getPackageManager(),
              files[i].getPackageName(),
              tmp);
        } catch (PackageManager.NameNotFoundException e) {
          LogKit.e(this.getClass(), e, "上传文件解析失败:{}", files[i].getPackageName());
          // An unknown package is logged and reported as a parsing step with index i, then
          // skipped, and the loop goes on with the rest.
          upProgressListener.progress(UpProgressEnum.PARSING, "所有解析失败", files.length, i);
        }
        if (appInfo != null) {
          uploadAppList.add(appInfo);
        }
      } else if (fileTypeEnum == FileTypeEnum.APK) {
        AppKit.buildApkInfo(activity.getApplicationContext(), new File(files[i].getApkPath()),
            activity.getPackageManager(), uploadAppList, tmp);
      }
    }
    // Parsing always ends with a report of files.length of files.length, even when some entries
    // failed.
    upProgressListener.progress(UpProgressEnum.PARSING, "所有解析完成", files.length, files.length);
    for (int i = 0; i < uploadAppList.size(); i++) {
      // Entries are cast to AppInfo, so AppKit must produce AppInfo objects. Their MD5 is filled
      // in before upload because the check and upload requests send it.
      AppInfo appInfo = (AppInfo) uploadAppList.get(i);
      appInfo = (AppInfo) AppKit.appMd5(appInfo);
      try {
        BasicRsp rsp = doUpload(appInfo, upProgressListener, uploadAppList.size(), i);
        // Only a FileUploadRsp with code 0 counts as success; a nonzero code, or any other reply
        // type returned by an earlier step, marks the package as failed.
        if (rsp instanceof FileUploadRsp) {
          if (rsp.getCode() == 0) {
            success.add(appInfo.getPackageName());
          } else {
            error.add(appInfo.getPackageName());
          }
          
        } else {
          error.add(appInfo.getPackageName());
        }
      } catch (Exception e) {
        LogKit.e(this.getClass(), e, "文件上传异常");
      }
    }
    data.put(ResultType.fail, error);
    data.put(ResultType.success, success);
    return data;
  }
  
  private BasicRsp doUpload(AppInfo appInfo, UploadListener listener, int total, int index)
      throws Exception {
    // Steps for one package: ask the service whether this package and MD5 already have stored
    // files. If not, get an upload config, upload the file in parts, send the finish notice and
    // upload the icon. Finally, ask the service to push the stored file into the instance. A
    // failed finish notice or icon upload throws, and uploadApp logs it.
    CheckAppBO checkAppBO = new CheckAppBO();
    checkAppBO.setAppPackage(appInfo.getPackageName());
    checkAppBO.setMd5(appInfo.getFileMd5());
    
    FileCheckRsp rsp = commonService.checkApp(checkAppBO);
    // The check step reports 1 as its current count, whatever the index is.
    listener.progress(UpProgressEnum.CHECK, "文件上传检查完成", total, 1);
    String fileIconPath;
    String filePath;
    // A failed check, or a package on the blacklist (safeCheck false), is returned as is. It is
    // not a FileUploadRsp, so the caller counts the package as failed.
    if (rsp != null && rsp.getCode() == 0 && rsp.getData().isSafeCheck()) {
      LogKit.i(this.getClass(), "上传检查结果，code={}, msg={}，内容={}", rsp.getCode(), rsp.getMsg(),
          rsp.getData().toString());
      fileIconPath = rsp.getData().getFileIconPath();
      filePath = rsp.getData().getFilePath();
      // 没有上传过
      if (StrUtil.isBlankIfStr(fileIconPath) || StrUtil.isBlankIfStr(filePath)) {
        // 获取文件上传配置
        FileUpConfBO fileUpConfBO = new FileUpConfBO();
        // The upload config is requested by file name, icon MD5 and file MD5; the paths it returns
        // replace the blank ones from the check.
        fileUpConfBO.setFileName(appInfo.getName());
        fileUpConfBO.setIconMd5(appInfo.getIconMd5());
        fileUpConfBO.setMd5(appInfo.getFileMd5());
        FileUpConfRsp fileUpConfRsp = commonService.fileUpConf(fileUpConfBO);
        if (fileUpConfRsp != null) {
          LogKit.i(this.getClass(), "获取上传配置结果，code={}, msg={}", fileUpConfRsp.getCode(),
              fileUpConfRsp.getMsg());
          
          if (fileUpConfRsp.getCode() == 0) {
            fileIconPath = fileUpConfRsp.getData().getFileIconPath();
            filePath = fileUpConfRsp.getData().getFilePath();
            // 上传文件
            String displayName = doUpload(fileUpConfRsp, appInfo, listener);
            listener.progress(UpProgressEnum.UPLOAD_FILE, "文件上传完成", total, index);
            // 通知上传完成
            FileUpConfRsp.UploadConfig uploadConfig = fileUpConfRsp.getData().getUploadConfig();
            int uploadResult =
                commonService.uploadFinish(fileUpConfRsp.getData().getPlatForm(),
                    uploadConfig.getUploadFinishConfig().getUrl(),
                    uploadConfig.getUploadFinishConfig().getToken(), displayName);
            // 发送文件上传完成通知
            listener.progress(UpProgressEnum.FINISH, "上传完成通知发送成功", total, index);
            // The finish notice counts as successful when its result is above 0, and the icon
            // upload must then return 200; any other outcome throws.
            if (uploadResult > 0) {
              FileUpConfRsp.RspData data = fileUpConfRsp.getData();
              // 上传图标
              int uploadCode =
                  commonService.upload(appInfo.getIconUri(),
                      data.getUploadConfig().getUploadIconConfig().getUrl(),
                      data.getUploadConfig().getUploadIconConfig().getToken());
              listener.progress(UpProgressEnum.UPLOAD_FILE, "上传应用图标完成", total, index);
              if (uploadCode != 200) {
                // 上传图标失败
                throw new Exception("上传应用图标失败");
              }
            } else {
              // 上传完成通知失败
              throw new Exception("上传完成通知失败");
            }
            
          } else {
            // 获取上传配置失败
            return fileUpConfRsp;
          }
        } else {
          // 获取上传配置异常
          return fileUpConfRsp;
        }
      }
      // 从已有的文件上传到实例中
      FileUploadBO fileUploadBO = new FileUploadBO();
      // Reached both after a fresh upload and when the check already held paths, so a file already
      // stored for the same package and MD5 is reused without uploading it again.
      fileUploadBO.setFileIconPath(fileIconPath);
      fileUploadBO.setFilePath(filePath);
      fileUploadBO.setFileName(appInfo.getName());
      fileUploadBO.setMd5(appInfo.getFileMd5());
      FileUploadRsp fileUploadRsp = commonService.fileUpload(fileUploadBO);
      LogKit.i(this.getClass(), "上传到实例结果，code={}, msg={}", fileUploadRsp.getCode(),
          fileUploadRsp.getMsg());
      return fileUploadRsp;
    } else {
      return rsp;
    }
  }
  
  /**
   * 上传文件
   *
   * @param rsp                 获取上传地址
   * @param appInfo             appInfo
   * @param upProgressListener  上传进度处理接口
   * @return 文件标识
   */
  private String doUpload(FileUpConfRsp rsp, AppInfo appInfo,
                          UploadListener upProgressListener) {
    // Each part transfer is forwarded to the caller as an upload-file progress event naming the
    // package, with the totals supplied by the service.
    String path = commonService.uploadPart(rsp.getData(), appInfo.getPath(), new UpProgressListener() {
      @Override
      public void transferred(int total, int currentNumber, String partTag) {
        upProgressListener.progress(UpProgressEnum.UPLOAD_FILE,
            "文件[" + appInfo.getPackageName() + "]上传中", total, currentNumber);
      }
    });
    return path;
  }
  
  @Override
  public void getUploadRecord(
      int pageSize,
      int pageNo,
      SdkResultCallBack<Page<UploadRecord>> callBack) {
    // Asynchronous: the callback receives a Page built from the reply. Needs start to have run,
    // since commonService is used without a check.
    FileUploadRecordBO bo = new FileUploadRecordBO();
    bo.setPageNo(pageNo);
    bo.setPageSize(pageSize);
    commonService.fileUploadRecord(bo, new CallBack<FileUploadRecordRsp>() {
      @Override
      public void onSuccess(FileUploadRecordRsp rsp) {
        Page page = new Page();
        if (rsp.getCode() == 0) {
          List<UploadRecord> datas = new ArrayList<>();
          // Each record keeps the service's status converted by AppInstallRecord. Its message is a
          // fixed install-success text when the status is "success", and otherwise the task's
          // result text.
          rsp.getData().getPageData().stream().forEach(pageData -> {
            UploadRecord data = new UploadRecord(pageData.getFileName(),
                pageData.getPreviewIconUrl(),
                AppInstallRecord.convertStatus(pageData.getExecuteStatus()),
                "success".equals(pageData.getExecuteStatus()) ? "安装成功" :
                    pageData.getTaskResult(), pageData.getCreateTime());
            datas.add(data);
          });
          page.setPageSzie(rsp.getData().getPageSize().longValue());
          page.setTotalPage(rsp.getData().getTotalPage().longValue());
          page.setData(datas);
          page.setTotal(rsp.getData().getTotal().longValue());
          page.setPageNo(rsp.getData().getPageNo().longValue());
        } else {
          LogKit.e(getClass(), "分页查询异常,code={},msg={}", rsp.getCode(), rsp.getMsg());
          // A failed reply yields an empty page that keeps the requested page size, so callers can
          // treat it as a page with no rows.
          page.setTotal(0L);
          page.setData(new ArrayList());
          page.setPageNo(0L);
          page.setTotalPage(0L);
          page.setPageSzie((long) pageSize);
        }
        callBack.onCallBack(page);
      }
      
      @Override
      public void onFail(String msg) {
        // A transport failure answers as a failed reply does: logged, and an empty page.
        FileUploadRecordRsp rsp = new FileUploadRecordRsp();
        // 502004 is the code this class gives to transport failures; reboot, reset and task use
        // the same code.
        rsp.setCode(502004);
        rsp.setMsg(msg);
        onSuccess(rsp);
      }
    });
  }
  
  @Override
  public void reboot(SdkResultCallBack<SdkResult<RebootRsp.RspData>> callBack) {
    commonService.reboot(new RebootBO(), new CallBack<RebootRsp>() {
      @Override
      public void onSuccess(RebootRsp rsp) {
        // On a nonzero code the reply data is dropped, and only the code and message reach the
        // caller.
        if (rsp.getCode() == 0) {
          callBack.onCallBack(SdkResult.builder().data(rsp.getData()).msg(rsp.getMsg()).code(rsp.getCode()).build());
        } else {
          callBack.onCallBack(SdkResult.builder().data(null).msg(rsp.getMsg()).code(rsp.getCode()).build());
        }
      }
      
      @Override
      public void onFail(String msg) {
        callBack.onCallBack(SdkResult.builder().data(null).msg(msg).code(502004).build());
      }
    });
  }
  
  @Override
  public void reset(SdkResultCallBack<SdkResult<ResetRsp.RspData>> callBack) {
    commonService.reset(new ResetBO(), new CallBack<ResetRsp>() {
      @Override
      public void onSuccess(ResetRsp rsp) {
        // Unlike reboot, the reply data is passed through whatever the code is.
        callBack.onCallBack(SdkResult.builder().code(rsp.getCode()).msg(rsp.getMsg()).data(rsp.getData()).build());
      }
      
      @Override
      public void onFail(String msg) {
        callBack.onCallBack(SdkResult.builder().code(502004).msg(msg).data(null).build());
      }
    });
  }
  
  @Override
  public void virtualKeyVisibility(int visibility) {
    // Does nothing before init has set the view.
    if (this.sdkView != null) {
      this.sdkView.setBottomBarVisibility(visibility);
    }
  }
  
  @Override
  public void clarity(ClarityEnum clarityEnum) {
    if (ysSdk != null) {
      // ClarityKit maps the enum to width, height, frame rate and bitrate. Nothing changes before
      // the SDK has loaded. The level is saved as the float-ball menu saves its choice (the
      // enum's order is the menu's level index), so the menu highlights it.
      ClarityKit.Clarity clarity = ClarityKit.getClarity(clarityEnum);
      ysSdk.setStreamProfile(clarity.getWidth(), clarity.getHeight(), clarity.getFrameRate(),
          clarity.getBitRate());
      DataKit.setConf(activity, R.string.group_api_conf_clear, R.string.group_api_conf_key_clear,
          clarityEnum.ordinal());
    }
  }
  
  @Override
  public void finish() {
    // Stops the session through the concrete SDK class, chosen by call type as in init, and does
    // nothing if the SDK never loaded. The SDK object itself is kept.
    if (ysSdk != null) {
      if (initParam.getCallType().equals(CallType.CALL_TYPE_CLOUD_GAME)) {
        YsCgSdk ysSdk = (YsCgSdk) this.ysSdk;
        ysSdk.stop();
      } else {
        YsCpSdk ysSdk = (YsCpSdk) this.ysSdk;
        ysSdk.stop();
      }
    }
  }
  
  @Override
  public boolean handleMessage(Message msg) {
    // Only message code 5501 is recognised, and it is only logged. Returning false lets the
    // Handler go on to its own handleMessage for every message.
    if (msg.what == 5501) {
      LogKit.d(TAG, "screenshot refresh manual reset");
    }
    return false;
  }
  
  @Override
  public void openCamera() {
    // Camera and microphone requests go straight to the SDK and are skipped before it has loaded.
    if (ysSdk != null) {
      ysSdk.openCamera();
    }
  }
  
  @Override
  public void openMic() {
    if (ysSdk != null) {
      ysSdk.openMic();
    }
  }
  
  @Override
  public void task(Long taskId, SdkResultCallBack<SdkResult<TaskResultRsp.RspData>> callBack) {
    // Looks up a task result by id. The reply's code, message and data reach the caller unchanged,
    // and a transport failure gets code 502004.
    TaskResultBO taskResultBO = new TaskResultBO();
    taskResultBO.setTaskId(taskId);
    commonService.taskResult(taskResultBO, new CallBack<TaskResultRsp>() {
      @Override
      public void onSuccess(TaskResultRsp data) {
        callBack.onCallBack(SdkResult.builder().code(data.getCode()).msg(data.getMsg()).data(data.getData()).build());
      }
      
      @Override
      public void onFail(String msg) {
        callBack.onCallBack(SdkResult.builder().code(502004).msg(msg).data(null).build());
      }
    });
  }
}
