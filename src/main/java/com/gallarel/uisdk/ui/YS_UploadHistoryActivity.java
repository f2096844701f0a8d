/*
 * Screen listing upload records. onCreate binds the views, then reads stored API credentials,
 * builds a CommonService and asks asynchronously for the first page of upload records. On success
 * each record becomes an AppInstallRecord in the shared list, which feeds the list view's adapter.
 * The top text and the close icon both finish the activity, and missing credentials or failed
 * requests are reported with a toast.
 */
package com.gallarel.uisdk.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.hutool.core.util.StrUtil;

import com.gallarel.uisdk.R;
import com.gallarel.uisdk.application.CommonService;
import com.gallarel.uisdk.bean.AppInstallRecord;
import com.gallarel.uisdk.bo.FileUploadRecordBO;
import com.gallarel.uisdk.remote.CallBack;
import com.gallarel.uisdk.remote.rsp.FileUploadRecordRsp;
import com.gallarel.uisdk.ui.adapter.InstallRecordAdapter;
import com.gallarel.uisdk.utils.DataKit;
import com.gallarel.uisdk.utils.LogKit;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class YS_UploadHistoryActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private ListView hisListView;
    private TextView ysUpHisTv;
    private ImageView ivClose;
    private TextView activity_title;
    private Context context;
    private InstallRecordAdapter listAdapter;

    /**
     * Filled only by the record callback and handed as-is to the adapter; records are appended,
     * never cleared.
     */
    private LinkedList<AppInstallRecord> records = new LinkedList<>();

    private CommonService commonService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ys_upload_history);
        context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置为竖屏
        // init must run first, because initData and initEvent use the views it looks up.
        init();
        initData();
        initEvent();
    }

    private void initData() {
        // 获取认证信息
        Map conf = DataKit.getConf(this, R.string.group_api_auth);
        // Missing keys fall back to empty strings so the blank check below catches them;
        // client_uid is not checked.
        String access_key = (String) conf.getOrDefault(getString(R.string.sdk_access_key), "");
        String access_secret = (String) conf.getOrDefault(getString(R.string.sdk_access_secret_key), "");
        String client_uid = (String) conf.getOrDefault(getString(R.string.sdk_client_uid_key), "");
        String ticket = ( String ) conf.getOrDefault(getString(R.string.sdk_client_ticket_key), "");
        // The host falls back to a built-in default when it is not configured.
        String apiHost = DataKit.getConf(this, R.string.group_api_conf, R.string.api_conf_host, "https://api-host.example");
        if ( StrUtil.isBlank(access_key)
                || StrUtil.isBlank(access_secret)
                || StrUtil.isBlank(ticket)) {
            // No request is made in this branch, so the list stays empty.
            YS_Toast.showYSToast(this, "API认证信息获取失败，请尝试重新登录APP");
        } else {
            FileUploadRecordBO fileUploadRecordBO = new FileUploadRecordBO();
            fileUploadRecordBO.setPageNo(1);
            // Only page 1 with size 50 is requested; nothing here loads later pages.
            fileUploadRecordBO.setPageSize(50);
            commonService = new CommonService(apiHost, access_key, access_secret, ticket, client_uid);
            commonService.fileUploadRecord(fileUploadRecordBO, new CallBack<FileUploadRecordRsp>() {
                @Override
                public void onSuccess(FileUploadRecordRsp rsp) {
                    // data is read before the code check but used only on success.
                    FileUploadRecordRsp.RspData data = rsp.getData();
                    // Code 0 means success; any other code shows the server's code and message.
                    if (rsp.getCode() == 0) {
                        List<FileUploadRecordRsp.PageData> pageDataList = data.getPageData();
                        for (FileUploadRecordRsp.PageData pageData : pageDataList) {
                            AppInstallRecord appInstallRecord = new AppInstallRecord();
                            appInstallRecord.setCreateTime(pageData.getCreateTime());
                            appInstallRecord.setFileName(pageData.getFileName());
                            appInstallRecord.setExecuteStatus(pageData.getExecuteStatus());
                            appInstallRecord.setTaskResult(pageData.getTaskResult());
                            appInstallRecord.setPreviewIconUrl(pageData.getPreviewIconUrl());
                            records.add(appInstallRecord);
                        }
                        Log.e(YS_UploadHistoryActivity.class.getName(), "获取上传记录数：" + records.size());
                        // The adapter is created after the loop, so it sees every record from this
                        // page.
                        listAdapter = new InstallRecordAdapter(records, context);
                        hisListView.setAdapter(listAdapter);
                    } else {
                        LogKit.e(this.getClass(), "获取上传记录异常，异常编码：{}异常详情：{}", rsp.getCode(), rsp.getMsg());
                        YS_Toast.showYSToast(context, StrUtil.format("获取上传记录异常，异常编码：{}异常详情：{}", rsp.getCode(), rsp.getMsg()));
                    }

                }

                @Override
                public void onFail(String msg) {
                    // Transport failures get a generic toast without the failure message.
                    YS_Toast.showYSToast(context, "获取上传记录异常");
                }
            });
        }
        // 列表点击事件


        hisListView.setOnItemClickListener(this::onItemClick);
    }

    private void initEvent() {
        // Both the top text and the close icon simply close the screen.
        ysUpHisTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void init() {
        ysUpHisTv = findViewById(R.id.ys_up_tv);
        // These fixed labels replace whatever text the layout defines.
        ysUpHisTv.setText("上传");
        hisListView = findViewById(R.id.ys_uphistory_rl);
        ivClose = findViewById(R.id.ys_up_close_iv);
        activity_title = findViewById(R.id.activity_title);
        activity_title.setText("上传记录");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
