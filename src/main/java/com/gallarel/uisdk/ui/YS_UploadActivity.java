/*
 * Runs a screen for picking installed apps or APK files and uploading the selected ones to a
 * remote service. The lists are loaded on background threads, filtered by a search query and shown
 * through an adapter that records ticks in the shared selected map. The upload button posts
 * messages to a main-thread handler, which starts one chain of AsyncTasks per selected entry. Each
 * chain runs blacklist check, then config, part upload, finish notice, icon upload and instance
 * upload, or goes straight to an instant transfer. Every chain's end sends message 11, which
 * removes the entry and, once none remain, re-enables the button.
 */
package com.gallarel.uisdk.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.lang.Filter;
import cn.hutool.core.util.ReUtil;
import cn.hutool.core.util.StrUtil;

import com.google.android.material.tabs.TabLayout;
import com.gallarel.uisdk.R;
import com.gallarel.uisdk.application.CommonService;
import com.gallarel.uisdk.bean.AppInfo;
import com.gallarel.uisdk.bean.BaseInfo;
import com.gallarel.uisdk.bo.CheckAppBO;
import com.gallarel.uisdk.bo.FileUpConfBO;
import com.gallarel.uisdk.bo.FileUploadBO;
import com.gallarel.uisdk.remote.rsp.BasicRsp;
import com.gallarel.uisdk.remote.rsp.FileCheckRsp;
import com.gallarel.uisdk.remote.rsp.FileUpConfRsp;
import com.gallarel.uisdk.remote.rsp.FileUploadRsp;
import com.gallarel.uisdk.service.UpProgressListener;
import com.gallarel.uisdk.ui.adapter.RecycleViewAdapter;
import com.gallarel.uisdk.utils.AppKit;
import com.gallarel.uisdk.utils.DataKit;
import com.gallarel.uisdk.utils.LogKit;
import com.gallarel.uisdk.utils.PermissionKit;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/**
 * Also serves as the upload button's click handler, wired in initEvent, and as the permission
 * callback passed to PermissionKit in onCreate.
 */
public class YS_UploadActivity extends AppCompatActivity implements PermissionKit.PermissionListener, View.OnClickListener {
    private final static String TAG = "com.gallarel.uisdk.ui.YS_UploadActivity";
    private TabLayout tabLayout;
    private SearchView searchView;
    private RecyclerView recyclerView;
    private RecycleViewAdapter recycleViewAdapter;
    private TextView ys_up_tv;
    /**
     * Both lists are replaced wholesale rather than edited in place, and initDataList casts every
     * entry to AppInfo, so anything stored here must be an AppInfo.
     */
    private List<BaseInfo> appDataList = new ArrayList<>();
    private List<BaseInfo> apkDataList = new ArrayList<>();
    /**
     * Holds the last non-blank query typed, so the list can be re-filtered with it when loading
     * finishes or the screen restarts; a tab switch resets it to empty.
     */
    private String searchStr = "";
    private StatusHandler statusHandler;
    private Button uploadBtn;
    private TextView activity_title;
    private ImageView iv_close;
    /**
     * 是应用程序（有选中的） 还是 APK （有选中的） 搜索框右边显示的的按钮
     * tabFlag= 0 、uploadBtn is应用
     * tabFlag= 1 、uploadBtn is APK
     */
    private int tabFlag = 0;
    private LinearLayoutManager layoutManager;
    /**
     * Shared with every adapter built in filterSearch, which records ticked entries here; message
     * 11 removes entries by package name, so entries are only released if the keys are package
     * names.
     */
    private ConcurrentHashMap<String, BaseInfo> selected = new ConcurrentHashMap<>();

    private String apiHost;
    private CommonService commonService;

    /**
     * Picked once per process in the static block below, because the all-files access permission
     * is only requested on Android 11 (API 30) and above.
     */
    private final static String[] PERMISSIONS;

    private Map<String, String> apiAuthConf;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PERMISSIONS = new String[]{Manifest.permission.INTERNET,
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
        } else {
            PERMISSIONS = new String[]{Manifest.permission.INTERNET,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ys_upload);
        // The permission request only starts here; its result arrives later through
        // onRequestPermissionsResult, while the screen carries on building its views.
        PermissionKit.requestPermissions(this, PERMISSIONS, this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        init();
        // The handler must exist before onStart, because initData and filterSearch's callers post
        // messages to it from there and from background threads.
        statusHandler = new StatusHandler(this);
        initEvent();

        // Missing auth entries come back from the map as null, and the check in onStart then
        // blocks loading instead of failing here.
        apiHost = DataKit.getConf(this, R.string.group_api_conf, R.string.api_conf_host, "");
        apiAuthConf = DataKit.getConf(this, R.string.group_api_auth);
        // If construction throws, commonService stays null and only a toast is shown; onStart sees
        // the null and skips loading.
        try {
            commonService = new CommonService(apiHost

                    , apiAuthConf.get(getString(R.string.sdk_access_key))

                    , apiAuthConf.get(getString(R.string.sdk_access_secret_key))
                    , apiAuthConf.get(getString(R.string.sdk_client_ticket_key))
                    , apiAuthConf.get(getString(R.string.sdk_client_uid_key))
            );
        } catch (Exception e) {
            YS_Toast.showYSToast(this, "服务初始化失败，上传不可用,原因：" + e.getMessage());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Any blank credential or a null service stops loading entirely, so the lists stay empty
        // and no upload can start on this screen.
        if (StrUtil.isBlank(apiHost) || commonService == null || StrUtil.isBlank(commonService.getUid())
                || StrUtil.isBlank(commonService.getTmpAccessKey())
                || StrUtil.isBlank(commonService.getTmpAccessSecretKey())
                || StrUtil.isBlank(commonService.getClientTicket())

        ) {
            YS_Toast.showYSToast(this, "服务初始化失败，认证信息缺失");

        } else {
            // Draws whatever lists are already held, possibly empty, before initData loads them
            // and message 3 redraws.
            filterSearch(tabFlag, searchStr);
            initData();
        }
    }

    private void initEvent() {



        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String str) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String str) {
                // A blank query is still used for filtering below but does not overwrite
                // searchStr, so clearing the box keeps the last real query remembered.
                str = str == null ? "" : str;
                if (StrUtil.isNotBlank(str.trim())) {
                    searchStr = str;
                }
                // Every keystroke rebuilds the adapter, which also clears the selection and hides
                // the upload button.
                filterSearch(tabFlag, str);
                return false;
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the app tab and any other position is the APK tab; each list is
                // loaded here only if still empty, on the main thread.
                tabFlag = tab.getPosition();
                if (tabFlag == 0) {//应用程序
                    if (appDataList.size() == 0) {
                        appDataList = AppKit.appList(YS_UploadActivity.this);
                        // distinct() drops entries that are equal by BaseInfo's equals, keeping
                        // the first of each.
                        appDataList = appDataList.stream().distinct().collect(Collectors.toList());
                    }
                } else {//APK
                    if (apkDataList.size() == 0) {
                        apkDataList = AppKit.apkList(YS_UploadActivity.this);
                        apkDataList = apkDataList.stream().distinct().collect(Collectors.toList());
                    }
                }
                // Ticks from the other tab are dropped so that an upload only covers entries from
                // the visible tab.
                selected.clear();
                searchStr = "";
                searchView.setQuery("", false);//切换清除搜索词
                filterSearch(tabFlag, searchStr);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        ys_up_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent nextIntent = new Intent(YS_UploadActivity.this, YS_UploadHistoryActivity.class);
                startActivity(nextIntent);
            }
        });


        // The method reference points at this activity's onClick, which starts the upload of
        // everything selected.
        uploadBtn.setOnClickListener(this::onClick);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    /**
     * The app list is loaded off the main thread; the APK list is loaded later, on the main
     * thread, when message 4 is handled.
     */
    private void initData() {
        Context context = YS_UploadActivity.this;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (appDataList.size() == 0) {
                    appDataList = AppKit.appList(context);
                }
                // Message 3 redraws the list once the app list is in place, using the current tab
                // and the remembered query.
                Message msg = statusHandler.obtainMessage(3);
                statusHandler.sendMessage(msg);

                // Sent after message 3, so the APK list is fetched after the first redraw and is
                // only shown at the next filter call.
                msg = statusHandler.obtainMessage(4);
                statusHandler.sendMessage(msg);
            }
        }).start();
    }

    private void init() {
        tabLayout = findViewById(R.id.ys_tablayout);
        searchView = findViewById(R.id.ys_searchView);
        recyclerView = findViewById(R.id.ys_recyclerView);
        ys_up_tv = findViewById(R.id.ys_up_tv);
        uploadBtn = findViewById(R.id.ys_upload_btn);
        iv_close= findViewById(R.id.ys_up_close_iv);
        activity_title=findViewById(R.id.activity_title);
        activity_title.setText("上   传");
    }


    /**
     * Every call rebuilds the adapter and layout, clears the selection and hides the upload
     * button, so callers should expect any ticks to be lost.
     */
    private void filterSearch(int flag, String str) {
        // Keeps only CJK ideographs, word characters and dots from the query; for example
        // "we.chat!" becomes "we.chat".
        String dest = StrUtil.filter(str, new Filter<Character>() {
            @Override
            public boolean accept(Character c) {
                if (ReUtil.isMatch("^[\u4e00-\u9fff\\w]+$", c.toString())) {//保留中文 字母 数字 下划线
                    return true;
                }
                if (ReUtil.isMatch("\\.", c.toString())) {//保留 .
                    return true;
                }
                return false;
            }
        });

        List<BaseInfo> baseInfoList = new ArrayList<>();

        switch (flag) {
            case 0: {
                baseInfoList = appDataList;
                if (StrUtil.isNotBlank(str.trim())) {

                    // The cleaned query is used as a regex pattern, so a kept dot matches any
                    // character; "we.chat" matches a name containing "wexchat" as well as
                    // "we.chat".
                    baseInfoList = appDataList.stream().filter(f -> ReUtil.contains(dest, f.getName())
                    ).collect(Collectors.toList());
                }
                break;
            }
            case 1: {
                baseInfoList = apkDataList;
                if (StrUtil.isNotBlank(str.trim())) {

                    baseInfoList = apkDataList.stream().filter(f -> ReUtil.contains(dest, f.getName())
                    ).collect(Collectors.toList());
                }
                break;
            }
        }

        int spanCount = 3;

        // A non-blank query shows matches as a vertical list; a blank one shows the whole list as
        // a three-column grid.
        if (StrUtil.isNotBlank(str)) {//搜索状态 纵向
            selected.clear();
            initDataList();
            // The adapter gets the upload button and the selected map so that ticking can show the
            // button; the same filtered list is passed twice.
            recycleViewAdapter = new RecycleViewAdapter(baseInfoList, uploadBtn, StrUtil.isNotBlank(str), R.layout.ys_file_list_vertical, commonService != null, selected, baseInfoList);

            //LinearLayoutManager：列表格式的布局管理器
            layoutManager = new LinearLayoutManager(this);
            //设置显示方式
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
        } else {

            selected.clear();
            initDataList();
            recycleViewAdapter = new RecycleViewAdapter(baseInfoList, uploadBtn, StrUtil.isNotBlank(str), R.layout.ys_file_list_horizontal, commonService != null, selected, baseInfoList);
            //GridLayoutManager：网格布局管理器
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
            recyclerView.setLayoutManager(gridLayoutManager);
        }

        recyclerView.setAdapter(recycleViewAdapter);

        // The button stays hidden until the adapter shows it again for a new tick.
        uploadBtn.setVisibility(View.GONE);
    }

    /**
     * Clears the chosen flag on every entry of both lists so the rebuilt adapter starts with
     * nothing ticked, matching the cleared selected map.
     */
    private void initDataList() {
        apkDataList.stream().forEach(f -> {
            ((AppInfo) f).setChoose(false);
        });
        appDataList.stream().forEach(f -> {
            ((AppInfo) f).setChoose(false);
        });
    }

    @Override
    public void onClick(View view) {
        LogKit.i(getClass(), "准备上传，目录:{}", getExternalCacheDir().getPath());
        // The button is disabled by message 12 while uploads run, and only message 11 re-enables
        // it, once every selected entry has finished.
        if (!uploadBtn.isEnabled()) {
            Toast.makeText(view.getContext(), "其他应用正在上传中，请等上传完毕后再选择新应用上传。", Toast.LENGTH_LONG).show();
            return;
        }

        List<String> childCheck = new ArrayList<>();
        List<BaseInfo> checked = new ArrayList<>();
        traverseView(recyclerView, childCheck);
        // The decision rests on the selected map that the adapter fills, not on the checkbox tags
        // collected just above.
        if (selected.size() ==0) {
            Toast.makeText(view.getContext(), "请选择要上传的应用或者APK文件", Toast.LENGTH_SHORT).show();
            uploadBtn.setVisibility(View.GONE);
            return;
        }

        String type = tabFlag == 0 ? "应用" : "安装包";
        if (selected.size() > 0) {
            // Both messages go to the main looper in order, so the button is disabled (12) before
            // the uploads are started (5).
            Message msg = statusHandler.obtainMessage(12);
            statusHandler.sendMessage(msg);

            msg = statusHandler.obtainMessage(5);
            msg.obj = type;
            statusHandler.sendMessage(msg);
        }

    }

    /**
     * Stamps the upload time and builds the config request from the MD5 values, which the message
     * 5 handler has filled in beforehand; the rest of the chain runs as AsyncTasks.
     */
    private void doUpload(BaseInfo baseInfo) {
        AppInfo appInfo = (AppInfo) baseInfo;
        appInfo.setUploadTime(DateUtil.formatDateTime(new Date()));
        //获取上传配置信息入参（期间不需要修改）.uploadConfig
        FileUpConfBO fileUpConfBO = new FileUpConfBO();
        fileUpConfBO.setMd5(appInfo.getFileMd5());
        fileUpConfBO.setIconMd5(appInfo.getIconMd5());
        fileUpConfBO.setFileName(appInfo.getName());

        // The config request travels with the entry so that, if the server does not already hold
        // the file, UploadConfTask can use it without rebuilding it.
        new AppBlackListChkTask().execute(appInfo, fileUpConfBO);
    }


    /**
     * Return FileCheckRsp 其中 FileCheckRsp.isSafeCheck 判断是否安全，false 不能进行上传
     *
     * @param appInfo 入参
     * @return
     */
    private FileCheckRsp appBlackListChk(AppInfo appInfo) {
        // Any exception from the service, including a null service after onDestroy, is logged and
        // turned into a null result.
        CheckAppBO checkAppBO = new CheckAppBO();
        checkAppBO.setMd5(appInfo.getFileMd5());
        checkAppBO.setAppPackage(appInfo.getPackageName());

        FileCheckRsp fileCheckRsp = null;
        try {
            fileCheckRsp = commonService.checkApp(checkAppBO);
        } catch (Exception e) {
            LogKit.e(getClass(), e, "检查应用异常");
        }

        return fileCheckRsp;
    }

    /**
     * 获取上传配置信息
     * Return FileUpConfRsp
     *
     * @param fileUpConfBO 入参
     * @return
     */
    private FileUpConfRsp getUploadConf(FileUpConfBO fileUpConfBO) {
        // Any exception, a closed screen's released service too, yields null.
        FileUpConfRsp fileUpConfRsp = null;
        try {
            fileUpConfRsp = commonService.fileUpConf(fileUpConfBO);
        } catch (Exception e) {
            LogKit.e(getClass(), e, "获取上传配置信息异常");
        }
        return fileUpConfRsp;
    }

    /**
     * 分片上传文件，返回分片标识
     */
    private String uploadFile(FileUpConfRsp fileUpConfRsp, AppInfo appInfo) {
        /*
         * 文件上传
         */
        if (fileUpConfRsp.getCode() == 0) {
            FileUpConfRsp.RspData rspData = fileUpConfRsp.getData();
            LogKit.d(getClass(), "文件上传：服务：{}上传配置内容：{},{}", commonService == null ? "null" : "not null", StrUtil.toStringOrNull(rspData), StrUtil.toStringOrNull(appInfo));
            // Reached from UploadFileTask only with a config that rspValidate already found to
            // have code 0; the returned string holds the part tags, which UploadFileTask trims
            // before the finish notice.
            return commonService.uploadPart(rspData, appInfo.getPath(), new UpProgressListener() {
                        @Override
                        public void transferred(int total, int currentNumber, String partTag) {
                        }
                    }
            );
        }
        return null;
    }

    /**
     * Return int  200： 标识上传成功 其他失败
     */
    private int uploadIcon(FileUpConfRsp fileUpConfRsp, AppInfo appInfo) {
        /*
         * icon上传
         */
        if (fileUpConfRsp.getCode() == 0) {
            FileUpConfRsp.RspData rspData = fileUpConfRsp.getData();
            return commonService.upload(appInfo.getIconUri(),
                    rspData.getUploadConfig().getUploadIconConfig().getUrl(),
                    rspData.getUploadConfig().getUploadIconConfig().getToken()
            );
        }
        // A non-zero config code is reported as 500, which UploadIconTask treats as failure like
        // any status other than 200.
        return 500;
    }


    /**
     * 递归收集已勾选 CheckBox 的 tag
     *
     * @param root
     * @param childCheck
     */
    private void traverseView(View root, List<String> childCheck) {
        // Walks the whole view tree depth first; only leaf CheckBoxes are read, since a CheckBox
        // is not a ViewGroup.
        if (root instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) root;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                traverseView(child, childCheck);
            }
        } else if (root instanceof CheckBox) {
            CheckBox checkBox = (CheckBox) root;
            if (checkBox.isChecked()) {

                // A null tag is added through StrUtil.toString, so ticked boxes without a tag
                // still add an entry.
                childCheck.add(StrUtil.toString(checkBox.getTag()));
            }
        }
    }

    /**
     * Returns null on a failed request or on a non-zero config code.
     */
    private FileUploadRsp uploadToInstance(FileUpConfRsp fileUpConfRsp, String appName, String fileMd5) {
        /*
         * 上传到实例
         */
        if (fileUpConfRsp.getCode() == 0) {
            // File and icon paths come from the config response, that is, from where this screen
            // has just uploaded them.
            FileUpConfRsp.RspData rspData = fileUpConfRsp.getData();
            FileUploadBO fileUploadBO = new FileUploadBO();
            fileUploadBO.setFileName(appName);
            fileUploadBO.setFilePath(rspData.getFilePath());
            fileUploadBO.setFileIconPath(rspData.getFileIconPath());
            fileUploadBO.setMd5(fileMd5);
            FileUploadRsp fileUploadRsp;
            try {
                fileUploadRsp = commonService.fileUpload(fileUploadBO);
            } catch (Exception e) {
                LogKit.e(getClass(), e, "上传到实例失败");
                return null;
            }
            if (fileUploadRsp != null) {
                return fileUploadRsp;
            }
        }
        return null;
    }

    /**
     * This variant takes the paths the blacklist check already returned, for an instant transfer
     * with no upload of its own.
     */
    private FileUploadRsp uploadToInstance(String fileName, String fileMd5, String filePath, String fileIconPath) {
        /*
         * 上传到实例
         */

        FileUploadBO fileUploadBO = new FileUploadBO();
        fileUploadBO.setFileName(fileName);
        fileUploadBO.setFilePath(filePath);
        fileUploadBO.setFileIconPath(fileIconPath);
        fileUploadBO.setMd5(fileMd5);
        FileUploadRsp fileUploadRsp = null;
        try {
            fileUploadRsp = commonService.fileUpload(fileUploadBO);
        } catch (Exception e) {
            LogKit.e(getClass(), e, "上传到实例失败");
            return null;
        }
        if (fileUploadRsp != null) {
            return fileUploadRsp;
        }
        return null;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionKit dispatches to onPermissionGranted or onPermissionDenied, both of which do
        // nothing here.
        PermissionKit.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

        // On API 30 and up, all-files access can only be granted in system settings, so the dialog
        // sends the user there; this runs after each permission result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {//30
            //引导用户手动授权
            new AlertDialog.Builder(this)
                    .setMessage("本程序需要您同意允许访问所有文件权限")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                            startActivity(intent);
                        }
                    }).show();
        } else {
            Toast.makeText(this, "已获得访问所有文件权限", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onPermissionGranted() {

    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tasks still running after this see a null service; the catch blocks around each service
        // call turn that into a failure result and release the entry.
        this.commonService = null;
    }



    //后台线程结果消息处理
    class StatusHandler extends Handler {
        /**
         * Only the toast and dialog cases read this reference; as an inner class the handler
         * reaches the activity's own fields directly in the other cases.
         */
        private final WeakReference<YS_UploadActivity> activity;

        public StatusHandler(YS_UploadActivity activity) {
            // Bound to the main looper, so background tasks and rspValidate can send messages from
            // any thread and the UI work still runs on the main thread.
            super(Looper.getMainLooper());
            this.activity = new WeakReference<YS_UploadActivity>(activity);
        }

        //Handler run on UI THERED
        @Override
        public void handleMessage(@NonNull Message msg) {
            // 1 shows a toast, 2 a dialog, 3 redraws the list, 4 loads APKs, 5 starts uploads, 12
            // locks the button and 11 releases a finished entry.
            switch (msg.what) {
                case 1: {
                    YS_Toast.showYSToast(activity.get(), msg.obj.toString());
                    break;
                }
                case 2: {
                    DialogContent dc = (DialogContent) msg.obj;
                    new YS_Dialog(activity.get(), dc.getTitle(), dc.message, dc.ack, dc.cancel, new YS_Dialog.OnDialogClickListener() {
                        @Override
                        public void onConfirmClick() {

                        }

                        @Override
                        public void onCancelClick() {

                        }
                    }).show();
                    break;
                }
                case 3: {
                    YS_UploadActivity.this.filterSearch(tabFlag, searchStr);//过滤一下、排序
                    break;
                }
                case 4: {
                    // Runs on the main thread and replaces the list that initData's message 3
                    // redraw did not yet include.
                    YS_UploadActivity.this.apkDataList = AppKit.apkList(YS_UploadActivity.this);
                    break;
                }

                case 5: {//选中了几个应用但是用户点击了确定按钮
                    // The counter numbers the toasts in iteration order; with three entries they
                    // read 1, 2 and 3.
                    AtomicInteger i = new AtomicInteger(0);

                    selected.values().stream().forEach(f -> {
                        YS_Toast.showYSToast(this.activity.get(), "准备上传选中的第" + i.incrementAndGet() + "个" + msg.obj.toString() + "[" + f.getName() + "]", Toast.LENGTH_SHORT);
                        AppInfo appInfo = (AppInfo) f;

                        // The MD5 is worked out off the main thread and filled in before doUpload,
                        // back on it, copies it into the config request.
                        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                            // Every selected entry gets its own pool task, so several upload
                            // chains can run at once and finish in any order.
                            BaseInfo baseInfo = AppKit.appMd5(appInfo);
                            post(() -> doUpload(baseInfo));
                        });
                    });
                    break;
                }
                case 12: {
                    // Locking the button is what stops onClick from starting a second batch while
                    // this one is running.
                    uploadBtn.setText("上传中");
                    uploadBtn.setEnabled(false);
                    break;
                }
                // Sent when an entry's chain ends: a blacklist rejection, an instance upload or an
                // instant transfer, whether or not it succeeded, or a failure at any earlier step.
                case 11: {//上传成功后需要剔除选中
                    // The message object must be the package name, since that is the key removed
                    // from selected.
                    String packageName = msg.obj.toString();
                    YS_UploadActivity.this.selected.remove(packageName);//上传成功后 移除选中
                    LogKit.i(getClass(), "{}上传成功，移除选中应用");
                    // The button is only released when the last chain has finished; chains that
                    // fail also send 11, so one failure does not leave it locked.
                    if(selected.size()==0){
                        LogKit.i(getClass(), "{}上传成功，全部成功，释放按钮");
                        uploadBtn.setText("确认");
                        uploadBtn.setEnabled(true);
                        // Redraws with an empty query, which shows the full grid and clears any
                        // remaining selection state in the adapter.
                        YS_UploadActivity.this.filterSearch(tabFlag, "");
                    }

                }
            }
        }
    }

    /**
     * Asks the server whether the entry may be uploaded. A null result means rspValidate has
     * already shown the error, and the chain stops with the entry released.
     */
    private class AppBlackListChkTask extends AsyncTask<Object, Void, FileCheckRsp> implements Serializable {
        AppInfo appInfo;
        FileUpConfBO fileUpConfBO;

        @Override
        protected FileCheckRsp doInBackground(Object... inputs) {
            appInfo = (AppInfo) inputs[0];
            fileUpConfBO = (FileUpConfBO) inputs[1];
            FileCheckRsp fileCheckRsp = null;

            // Runs on the AsyncTask background thread; fields set here are read in onPostExecute.
            fileCheckRsp = appBlackListChk(appInfo);// App Blacklist Check

            LogKit.i(getClass(), "应用检查接口返回内容={}", fileCheckRsp == null ? "无内容" : fileCheckRsp.toString());
            // rspValidate posts its own toast, so returning null here only has to release the
            // entry in onPostExecute.
            if (!rspValidate(fileCheckRsp, appInfo.getName())) {
                return null;
            }

            return fileCheckRsp;
        }

        //Callback,In this case Already RUN On UI THERED
        @Override
        protected void onPostExecute(final FileCheckRsp result) {
            if (result != null) {

                LogKit.i(getClass(), "AppBlackListChkTask-onPostExecute入参={}", result.toString());
                // A server verdict of not safe means the entry is on the blacklist: a toast is
                // shown and the entry is released without uploading.
                if (result.getData().isSafeCheck()) {

                    // Hutool's isBlankOrUndefined also treats "null" and "undefined" strings as
                    // missing; if either path is missing, the full upload chain runs.
                    if (StrUtil.isBlankOrUndefined(result.getData().getFileIconPath()) || StrUtil.isBlankOrUndefined(result.getData().getFilePath())) {
                        new UploadConfTask().execute(fileUpConfBO, appInfo);
                    } else {
                        // The server already holds both file and icon, so the five arguments go
                        // straight to the instance upload, with the package name last for the
                        // release message.
                        new SecondTransTask().execute(appInfo.getName(),
                                appInfo.getFileMd5(),
                                result.getData().getFilePath(),
                                result.getData().getFileIconPath(),
                                appInfo.getPackageName());
                    }

                } else {//黑名单
                    Message msg = statusHandler.obtainMessage(1, appInfo.getTypeName() + "[" + appInfo.getName() + "]为黑名单" + appInfo.getTypeName() + "，不能进行上传,其他应用已经上传中");
                    statusHandler.sendMessage(msg);

                    msg = statusHandler.obtainMessage(11);
                    msg.obj = appInfo.getPackageName();
                    statusHandler.sendMessage(msg);
                }
            } else {
                // A null result means rspValidate already showed the error, so only the release is
                // sent.
                statusHandler.sendMessage(statusHandler.obtainMessage(11, appInfo.getPackageName()));
            }
        }


    }

    /**
     * Fetches the upload config. If rspValidate fails, it has already posted the toast, and the
     * chain stops with the entry released.
     */
    private class UploadConfTask extends AsyncTask<Object, Void, FileUpConfRsp> implements Serializable {
        AppInfo appInfo;

        @Override
        protected FileUpConfRsp doInBackground(Object... inputs) {
            FileUpConfBO fileUpConfBO = (FileUpConfBO) inputs[0];
            appInfo = (AppInfo) inputs[1];
            FileUpConfRsp fileUpConfRsp = null;

            // Returns null on any exception, and rspValidate below then shows the generic service
            // error.
            fileUpConfRsp = getUploadConf(fileUpConfBO);
            LogKit.i(getClass(), "获取配置接口返回内容={}", fileUpConfRsp == null ? "无内容" : fileUpConfRsp.toString());
            if (!rspValidate(fileUpConfRsp, appInfo.getName())) {
                return null;
            }
            return fileUpConfRsp;
        }

        @Override
        protected void onPostExecute(final FileUpConfRsp result) {
            if (result != null) {
                // Passes the validated config on; every later task reads its URLs and tokens from
                // this same response.
                new UploadFileTask().execute(result, appInfo);

            } else {
                statusHandler.sendMessage(statusHandler.obtainMessage(11, appInfo.getPackageName()));
            }
        }
    }

    private class UploadFileTask extends AsyncTask<Object, Void, String> implements Serializable {
        AppInfo appInfo;
        FileUpConfRsp fileUpConf;

        @Override
        protected String doInBackground(Object... inputs) {

            fileUpConf = (FileUpConfRsp) inputs[0];
            appInfo = (AppInfo) inputs[1];

            String chunkIdJson;
            try {
                // Only runtime exceptions from the part upload are caught here; they end the chain
                // with a null result.
                chunkIdJson = uploadFile(fileUpConf, appInfo);
            } catch (RuntimeException e) {
                LogKit.e(getClass(), e, "上传文件异常");
                return null;
            }
            // Drops the last character, the trailing comma: "a,b," becomes "a,b"; an empty string
            // is passed on unchanged.
            if (chunkIdJson.length() > 0) {
                chunkIdJson = chunkIdJson.substring(0, chunkIdJson.length() - 1);/* 去除最后一个，符号 */
            }

            LogKit.i(getClass(), "上传文件接口返回内容={}", chunkIdJson);

            return chunkIdJson;
        }

        @Override
        protected void onPostExecute(final String chunkId) {
            if (chunkId != null) {
                // The finish notice needs the same config for the platform, URL and token, plus
                // the joined part tags.
                new UploadFinishTask().execute(fileUpConf, appInfo, chunkId);

            } else {
                Message msg = statusHandler.obtainMessage(1, "文件上传异常，分片标识[" + chunkId + "]");
                statusHandler.sendMessage(msg);
                statusHandler.sendMessage(statusHandler.obtainMessage(11, appInfo.getPackageName()));
            }
        }
    }

    private class UploadFinishTask extends AsyncTask<Object, Void, Integer> implements Serializable {
        AppInfo appInfo;
        FileUpConfRsp fileUpConf;

        @Override
        protected Integer doInBackground(Object... inputs) {
            fileUpConf = (FileUpConfRsp) inputs[0];
            appInfo = (AppInfo) inputs[1];
            String chunkIdJson = (String) inputs[2];

            Integer result;
            try {
                // The platform, URL and token of the finish notice all come from the config
                // fetched by UploadConfTask.
                result = commonService.uploadFinish(fileUpConf.getData().getPlatForm()
                        , fileUpConf.getData().getUploadConfig().getUploadFinishConfig().getUrl()
                        , fileUpConf.getData().getUploadConfig().getUploadFinishConfig().getToken()
                        , chunkIdJson);
            } catch (RuntimeException e) {
                LogKit.e(getClass(), e, "文件完成通知异常");
                return 0;
            }
            return result;
        }

        @Override
        protected void onPostExecute(final Integer result) {
            // 0 is the only value treated as failure, and exceptions map to it; any other value
            // moves on to the icon upload.
            if (result == 0) {
                Message msg = statusHandler.obtainMessage(1, "文件完成通知失败");
                statusHandler.sendMessage(msg);
                statusHandler.sendMessage(statusHandler.obtainMessage(11, appInfo.getPackageName()));
            } else {
                new UploadIconTask().execute(fileUpConf, appInfo);
            }
        }
    }

    private class UploadIconTask extends AsyncTask<Object, Void, Integer> implements Serializable {
        AppInfo appInfo;
        FileUpConfRsp rsp;

        @Override
        protected Integer doInBackground(Object... inputs) {
            rsp = (FileUpConfRsp) inputs[0];
            appInfo = (AppInfo) inputs[1];

            Integer result;
            try {
                // A runtime exception is reported as 500 so that onPostExecute takes the failure
                // path.
                result = uploadIcon(rsp, appInfo);
            } catch (RuntimeException e) {
                LogKit.e(getClass(), e, "上传图标异常");
                return 500;
            }
            LogKit.i(getClass(), "上传图标接口返回内容={}", result);


            return result;
        }

        @Override
        protected void onPostExecute(final Integer result) {
            // Only a status of exactly 200 continues to the instance upload; any other value ends
            // the chain with a toast.
            if (result == 200) {
                new UploadToInstanceTask().execute(rsp, appInfo);
            } else {
                Message msg = statusHandler.obtainMessage(1, "ICON上传失败");
                statusHandler.sendMessage(msg);
                statusHandler.sendMessage(statusHandler.obtainMessage(11, appInfo.getPackageName()));
            }
        }
    }

    private class UploadToInstanceTask extends AsyncTask<Object, Void, FileUploadRsp> implements Serializable {
        AppInfo appInfo;

        @Override
        protected FileUploadRsp doInBackground(Object... inputs) {
            FileUpConfRsp fileUpConfRsp = (FileUpConfRsp) inputs[0];
            appInfo = (AppInfo) inputs[1];

            // Uses the overload that reads the paths from the config response, since the file and
            // icon were just uploaded there.
            FileUploadRsp fileUploadRsp = uploadToInstance(fileUpConfRsp, appInfo.getName(), appInfo.getFileMd5());
            LogKit.i(getClass(), "上传实例接口返回内容={}", fileUploadRsp == null ? "无内容" : fileUploadRsp.toString());

            // The release is sent before validation, so the entry counts as finished whether the
            // instance upload worked or not.
            Message msg = statusHandler.obtainMessage(11);
            msg.obj = appInfo.getPackageName();
            statusHandler.sendMessage(msg);

            if (!rspValidate(fileUploadRsp, appInfo.getName())) {
                return null;
            }
            return fileUploadRsp;
        }

        @Override
        protected void onPostExecute(final FileUploadRsp result) {
            // A null result gets no toast here because rspValidate already posted one; a non-null
            // result has passed validation.
            Message msg = statusHandler.obtainMessage(1);
            if (result != null) {
                if (result.getCode() == 0) {
                    msg.obj = "[" + appInfo.getName() + "]上传成功";
                } else {
                    msg.obj = "[" + appInfo.getName() + "]上传失败，失败原因：" + result.getMsg();
                }
                statusHandler.sendMessage(msg);
            }
        }
    }

    private class SecondTransTask extends AsyncTask<Object, Void, FileUploadRsp> implements Serializable {
        String fileName, fileMd5, filePath, fileIconPath, pkgName;

        @Override
        protected FileUploadRsp doInBackground(Object... inputs) {

            fileName = (String) inputs[0];
            fileMd5 = (String) inputs[1];
            filePath = (String) inputs[2];
            fileIconPath = (String) inputs[3];
            pkgName = (String) inputs[4];
            // Uses the paths returned by the blacklist check instead of uploading the file again.
            FileUploadRsp fileUploadRsp = uploadToInstance(fileName, fileMd5, filePath, fileIconPath);
            LogKit.i(getClass(), "秒传，入参={}", fileUploadRsp == null ? "无内容" : fileUploadRsp.toString());
            // As in UploadToInstanceTask, the release is sent before the response is checked.
            Message msg = statusHandler.obtainMessage(11);

            msg.obj = pkgName;
            statusHandler.sendMessage(msg);

            if (!rspValidate(fileUploadRsp, fileName)) {
                return null;
            }
            return fileUploadRsp;
        }

        @Override
        protected void onPostExecute(final FileUploadRsp result) {

            // The result reaches here only after rspValidate, which already showed any error
            // toast.
            Message msg = statusHandler.obtainMessage(1);
            if (result != null) {
                if (result.getCode() == 0) {
                    msg.obj = "[" + fileName + "]上传成功";
                } else {
                    msg.obj = "[" + fileName + "]上传失败，失败原因：" + result.getMsg();

                }
                statusHandler.sendMessage(msg);
            }

        }
    }

    /**
     * 验证没有问题内容返回true
     *
     * @param basicRsp
     * @return
     */
    private boolean rspValidate(BasicRsp basicRsp, String fileNameOrAppName) {
        // Called from background threads; the message is only sent when validation fails, so a
        // passing response shows nothing.
        Message msg = statusHandler.obtainMessage(1);

        // A null response stands for any failed request or exception in the calls above, and gets
        // a generic message.
        if (basicRsp == null) {
            msg.obj = "请求服务出现异常";
            statusHandler.sendMessage(msg);
            return false;
        }

        // A non-zero code shows the name, code and server message; for example code 7 with message
        // "x" reads "[name]上传错误", then "编码：7", then "原因：x" on separate lines.
        if (basicRsp.getCode() != 0) {
            msg.obj = StrUtil.format("[{}]上传错误\n编码：{}\n原因：{}"
                    , fileNameOrAppName
                    , basicRsp.getCode()
                    , basicRsp.getMsg()
            );
            statusHandler.sendMessage(msg);
            return false;
        }

        return true;
    }

}
