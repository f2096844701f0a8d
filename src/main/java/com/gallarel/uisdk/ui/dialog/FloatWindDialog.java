/*
 * Shows a full-screen menu with a transparent background over the streamed cloud phone. From it
 * the user can pick a stream quality, show or hide the bottom virtual keys, reboot or
 * factory-reset the device through the remote service, or open the upload screen. onCreateView
 * binds the views and marks the saved quality level and the current key-bar state. onStart builds
 * the service from stored credentials, wires the listeners and registers a local broadcast
 * receiver that shows network delay; onStop removes that receiver. A factory reset starts a thread
 * that checks the task result once, after ten seconds.
 */
package com.gallarel.uisdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.gallarel.sdk.YsSdk;
import com.gallarel.uisdk.R;
import com.gallarel.uisdk.application.CommonService;
import com.gallarel.uisdk.bo.RebootBO;
import com.gallarel.uisdk.bo.ResetBO;
import com.gallarel.uisdk.bo.TaskResultBO;
import com.gallarel.uisdk.remote.CallBack;
import com.gallarel.uisdk.remote.rsp.RebootRsp;
import com.gallarel.uisdk.remote.rsp.ResetRsp;
import com.gallarel.uisdk.remote.rsp.TaskResultRsp;
import com.gallarel.uisdk.ui.YS_Dialog;
import com.gallarel.uisdk.ui.YS_Toast;
import com.gallarel.uisdk.ui.YS_UploadActivity;
import com.gallarel.uisdk.ui.broadcast.InstanceBroadcastReceiver;
import com.gallarel.uisdk.utils.Constant;
import com.gallarel.uisdk.utils.DataKit;
import com.gallarel.uisdk.utils.LogKit;

import java.util.Map;

public class FloatWindDialog extends BaseDialogFragment {

    private static final String TAG = FloatWindDialog.class.getName();

    /**
     * 清晰度选择面板
     */
    private LinearLayout clarityPanel;

    /**
     * Holds the main menu items; it is hidden while the quality panel is shown, so at most one of
     * the two is visible after any toggle.
     */
    private LinearLayout menuPanel;

    /**
     * 清晰度按钮
     */
    private LinearLayout clarity;

    /**
     * The five quality buttons get string tags "0" to "4" in onCreateView; the same numbers index
     * the level table in changeLevel and are stored as the saved clarity setting.
     */
    private LinearLayout auto;

    private LinearLayout fluid;

    private LinearLayout general ;

    private LinearLayout high;

    private LinearLayout superLevel;

    private LinearLayout uploadApk;

    private LinearLayout restoreSettings;

    private LinearLayout restart;

    private LinearLayout hideVirtualKey;

    /**
     * 返回
     */
    private View back_tv;

    /**
     * Shows the latest network delay received by the broadcast receiver set up in onStart, for
     * example "42ms".
     */
    private TextView speed;

    private LinearLayout pop_menu;

    /**
     * Root of the inflated layout; its context is reused for toasts and dialogs that are shown
     * after this dialog has been dismissed.
     */
    private  View view;
    /**
     * Runs every stream action: profile change, pause and bottom-bar visibility. It is set only by
     * the one-argument constructor.
     */
    private YsSdk ysSdk;

    private TextView displayTitle;

    private ImageView displayIcon;

    /**
     * Main-thread handler used to delay the success or failure toast of a quality change by 200
     * ms.
     */
    private Handler handler;
    /**
     * Recreated in every onStart from the stored auth info; the reboot and reset listeners call
     * it.
     */
    private CommonService service;

    private InstanceBroadcastReceiver instanceBroadcastReceiver;

    /**
     * Keeps the sdk instance that the menu actions drive.
     */
    public FloatWindDialog(YsSdk ysSdk) {
        this.ysSdk = ysSdk;
    }

    /**
     * For the fragment manager, which recreates the dialog with its screen; without a YsSdk the
     * menu then closes (onCreateView).
     */
    public FloatWindDialog() {
    }

    /**
     * Inflates and binds the layout, then initialises both toggles from the saved state; listeners
     * are attached later, in onStart.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Recreated with its screen, or opened before the load succeeded: there is no YsSdk to
        // run the menu's actions.
        if (ysSdk == null) {
            dismissAllowingStateLoss();
            return null;
        }
        // 设置无标题
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (window != null) {
                // 设置窗口背景为透明
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        // The handler is bound to the main looper, so delayed toasts run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        // 填充布局
         view = inflater.inflate(R.layout.ys_video_quality_changed_dialog_fragment, container, true);
        // 绑定视图
        mUnbinder = ButterKnife.bind(this, view);

        clarity =view.findViewById(R.id.clarity);
        clarityPanel = view.findViewById(R.id.clarity_panel);
        menuPanel = view.findViewById(R.id.menu_panel);
        pop_menu = view.findViewById(R.id.pop_menu);
        hideVirtualKey = view.findViewById(R.id.hide_virtual_key);
        restart = view.findViewById(R.id.resstart);
        restoreSettings = view.findViewById(R.id.restore_settings);
        uploadApk = view.findViewById(R.id.upload_apk);
        speed = view.findViewById(R.id.speed);
        back_tv = view.findViewById(R.id.back_tv);
        // The tag is set right after each lookup, and each click handler parses it back into the
        // level index.
        auto = view.findViewById(R.id.clarity_auto);auto.setTag("0");
        fluid = view.findViewById(R.id.clarity_fluid);fluid.setTag("1");
        general = view.findViewById(R.id.clarity_general);general.setTag("2");
        high = view.findViewById(R.id.clarity_high);high.setTag("3");
        superLevel = view.findViewById(R.id.clarity_super);superLevel.setTag("4");
        displayIcon = view.findViewById(R.id.display_icon);
        displayTitle = view.findViewById(R.id.display_title);

        // This local shadows the clarity button field. The saved level defaults to 0 (auto), and
        // any value outside 0 to 4 leaves every quality button unhighlighted.
        Integer clarity = DataKit.getConf(requireContext(), R.string.group_api_conf_clear, R.string.group_api_conf_key_clear, 0);
        if (clarity == 0) {
            setClearBtnBackground(auto);
        } else if (clarity == 1) {
            setClearBtnBackground(fluid);
        } else if (clarity == 2) {
            setClearBtnBackground(general);
        } else if (clarity == 3) {
            setClearBtnBackground(high);
        }else if (clarity == 4) {
            setClearBtnBackground(superLevel);
        }

        // If the bar is GONE the item offers to show the keys; any other state offers to hide
        // them. The hideVirtualKey listener applies the same two-way choice.
        int bottomBarVisibility= ysSdk.getBottomBarVisibility();
        if (bottomBarVisibility == View.GONE) {
            displayIcon.setImageDrawable(getResources().getDrawable(R.drawable.xianshi, getContext().getTheme()));
            displayTitle.setText("显示虚\n拟键");
        }else {
            displayIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_hide, getContext().getTheme()));
            displayTitle.setText("隐藏虚\n拟键");
        }


        return view;



    }

    @Override
    public void onResume() {
        super.onResume();

    }
    /**
     * Reads name, frame rate, bit rate, width and height for the tag from the level table, parsing
     * each value as a string. It applies them to the sdk, then confirms after 200 ms. The tag is
     * saved only when the sdk exists, so the next opening highlights the applied level. The dialog
     * closes in either case.
     */
    private void changeLevel(int tag){
        Log.e(TAG,"当前清晰度"+tag);
        YS_Toast.showYSToast(view.getContext(),"切换中，请稍后");
        Map levelValues = Constant.VIDEO_LEVEL.get(tag);
        String name =levelValues.get("name").toString();
        Integer frameRate =Integer.parseInt(levelValues.get("frameRate").toString());
        Integer bitRate =Integer.parseInt(levelValues.get("bitRate").toString());
        Integer width =Integer.parseInt(levelValues.get("width").toString());
        Integer height =Integer.parseInt(levelValues.get("height").toString());
        Log.e(TAG, "changeLevel: " + view.getContext().toString());
        Log.e(TAG, "changeLevel: " + requireActivity());
        if (ysSdk != null) {
            ysSdk.setStreamProfile(width,height,frameRate,bitRate);
            handler.postDelayed(() -> {
                YS_Toast.showYSToast(view.getContext(),"切换成功，已经为您切换到" + name);
            }, 200);

            DataKit.setConf(requireContext(), R.string.group_api_conf_clear, R.string.group_api_conf_key_clear, tag);
        }else {
            handler.postDelayed(() -> {

                YS_Toast.showYSToast(view.getContext(),"切换失败，当前状态不正常");
            }, 200);
        }
        // Dismissal happens before the delayed toast runs, which is why the toast uses the context
        // stored in view rather than the fragment's.
        this.dismiss();
    }
    /**
     * Binds the actions that need the remote service. onStart calls this only when all four
     * credentials are present, so without them these items do nothing when clicked.
     */
    private void initMenuEvent(){



        /**
         * 退出切换
         */
        back_tv.setOnClickListener(v -> {
            clarityPanel.setVisibility(LinearLayout.GONE);
            menuPanel.setVisibility(View.VISIBLE);
        });

        /**
         * 清晰度
         */
        clarity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips both panels at once, so the quality panel and the main menu swap places.
                clarityPanel.setVisibility(clarityPanel.getVisibility()==View.VISIBLE?LinearLayout.GONE:LinearLayout.VISIBLE);
                menuPanel.setVisibility(menuPanel.getVisibility()==View.VISIBLE?LinearLayout.GONE:LinearLayout.VISIBLE);
            }
        });
        /**
         * 自动
         */
        auto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is highlighted after changeLevel has already dismissed the dialog;
                // the saved setting is what the next opening shows.
                changeLevel(Integer.parseInt(auto.getTag().toString()));
                setClearBtnBackground(auto);
            }
        });

        /**
         * 流畅
         */
        fluid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer tag = Integer.parseInt(fluid.getTag().toString());
                changeLevel(tag);
                setClearBtnBackground(fluid);
            }
        });

        /**
         * 普清
         */
        general.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer tag = Integer.parseInt(general.getTag().toString());
                changeLevel(tag);
                setClearBtnBackground(general);
            }
        });

        /**
         * 高清
         */
        high.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer tag = Integer.parseInt(high.getTag().toString());
                changeLevel(tag);
                setClearBtnBackground(high);
            }
        });

        /**
         * 超清
         */
        superLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer tag = Integer.parseInt(superLevel.getTag().toString());
                changeLevel(tag);
                setClearBtnBackground(superLevel);
            }
        });

        /**
         * 重启
         */
        restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog is shown and this menu is dismissed at once. The reboot
                // request is sent only from the confirm callback.
                new YS_Dialog(view.getContext(), "提示", "是否确定重启云手机", "确认", "取消", new YS_Dialog.OnDialogClickListener() {
                    @Override
                    public void onConfirmClick() {
                        service.reboot(new RebootBO(), new CallBack<RebootRsp>() {
                            @Override
                            public void onSuccess(RebootRsp rsp) {
                                // A success response without data shows no toast; otherwise the
                                // toast includes the returned task id.
                                if (rsp != null && rsp.getData() != null) {
                                    YS_Toast.showYSToast(view.getContext(), "设备即将重启，任务号【"+rsp.getData().getTaskId()+"]");
                                }
                            }
                            @Override
                            public void onFail(String errorTxt) {
                                YS_Toast.showYSToast(view.getContext(), "设备重启失败,原因："+errorTxt);
                            }
                        });
                    }

                    @Override
                    public void onCancelClick() {
                        return;
                    }
                }).show();
                dismiss();
            }
        });

        /**
         * 重置系统
         */
        restoreSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same confirm-then-dismiss flow as reboot, but a successful request starts a
                // result check instead of showing a toast.
                new YS_Dialog(view.getContext(), "提示", "恢复出厂设置后将清除该设备内所有数据，是否开始恢复",  "确认", "取消", new YS_Dialog.OnDialogClickListener() {
                    @Override
                    public void onConfirmClick() {
                        service.reset(new ResetBO(), new CallBack<ResetRsp>() {
                            @Override
                            public void onSuccess(ResetRsp rsp) {
                                if (rsp != null && rsp.getData() != null) {
                                    // The task id from the reset response is handed to a
                                    // background thread, which reports the final status in a
                                    // dialog.
                                    new QueryResultThread(service, rsp.getData().getTaskId(), view.getContext()).start();
                                }
                            }
                            @Override
                            public void onFail(String errorTxt) {
                                YS_Toast.showYSToast(view.getContext(), "设备即将恢复出厂失败,原因："+errorTxt);
                            }
                        });
                    }

                    @Override
                    public void onCancelClick() {
                        return;
                    }
                }, 5 * 60 * 1000L).show();
                dismiss();
            }
        });

        // Pauses the stream before opening the upload activity. The upload activity is started
        // from this fragment, and then the menu closes.
        uploadApk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 暂停sdk
                if (ysSdk != null) {
                    ysSdk.pause();
                }
                FragmentActivity activity =getActivity();
                Intent intent = new Intent(activity, YS_UploadActivity.class);
                startActivity(intent);
                dismiss();
            }
        });
    }


    /**
     * Highlights the button whose view id matches the argument and resets the other four to the
     * white background, so exactly one button is highlighted when the argument is one of the five.
     */
    private void setClearBtnBackground(LinearLayout btnLayout){

        //清晰度
        superLevel.setBackgroundResource(superLevel.getId() == btnLayout.getId() ? R.drawable.shape_bg_blue_r10 : R.drawable.shape_bg_white_r10);
        high.setBackgroundResource(high.getId() == btnLayout.getId() ? R.drawable.shape_bg_blue_r10 : R.drawable.shape_bg_white_r10);
        general.setBackgroundResource(general.getId() == btnLayout.getId() ? R.drawable.shape_bg_blue_r10 : R.drawable.shape_bg_white_r10);
        fluid.setBackgroundResource(fluid.getId() == btnLayout.getId() ? R.drawable.shape_bg_blue_r10 : R.drawable.shape_bg_white_r10);
        auto.setBackgroundResource(auto.getId() == btnLayout.getId() ? R.drawable.shape_bg_blue_r10 : R.drawable.shape_bg_white_r10);

    }
    /**
     * 通用事件绑定
     */
    private void initBasicEvent(){

        /**
         * 清晰度父级拦截点击，防止选择控件被关闭
         */
        clarityPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        /**
         * 主菜单容器拦截点击，防止菜单被关闭
         */
        menuPanel.setOnClickListener(v -> {

        });

        /**
         * 隐藏菜单
         */
        pop_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        hideVirtualKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between GONE and VISIBLE; any other current value, such as INVISIBLE,
                // becomes GONE.
                int bottomBarVisibility = ysSdk.getBottomBarVisibility();
                ysSdk.setBottomBarVisibility(bottomBarVisibility==View.GONE?View.VISIBLE:View.GONE);
                dismiss();
            }
        });

    }

    /**
     * Forces the dialog window to fill the screen. It then rebuilds the service and binds the
     * listeners each time the dialog starts; setting a listener again replaces the previous one.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window =getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        service = new CommonService(DataKit.getAuthInfo(getActivity()));
        // A blank uid, temporary access key, temporary secret key or client ticket disables the
        // service-backed items and shows a single toast instead.
        if (StrUtil.isBlank(service.getUid()) || StrUtil.isBlank(service.getTmpAccessKey())
                || StrUtil.isBlank(service.getTmpAccessSecretKey()) || StrUtil.isBlank(service.getClientTicket()))
        {
            YS_Toast.showYSToast(getContext(), "服务初始化失败，认证信息缺失，功能不可用");
        }
        else
        {
            initMenuEvent();
        }
        initBasicEvent();
        // The broadcast carries a JSON string under the instance key extra, and it is passed on
        // for the delay display.
        instanceBroadcastReceiver = new InstanceBroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String instanceKey = intent.getStringExtra("COM.MATRIX.UISDK.UI.BROADCAST_INSTANCE_KEY");
                setsdkSpeed(instanceKey);

            }
        };
        // Registered with the local broadcast manager, so only broadcasts sent inside this app
        // arrive. onStop unregisters it, which keeps start and stop calls paired.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(instanceBroadcastReceiver, new IntentFilter("COM.MATRIX.UISDK.UI.BROADCAST_INSTANCE"));
    }

    @Override
    public void onStop() {
        if (instanceBroadcastReceiver != null) {
            // The field is cleared after unregistering, so a second onStop without a start skips
            // unregistering.
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(instanceBroadcastReceiver);
            instanceBroadcastReceiver = null;
        }
        super.onStop();
    }
    /**
     * Ignores input that is not JSON and any call made before the speed view exists. A missing
     * netDelay shows "0ms"; {"netDelay":42} shows "42ms".
     */
    private void setsdkSpeed(String instanceKey) {

        if (this.speed != null && JSONUtil.isTypeJSON(instanceKey)){
            JSONObject sdkSpeedMap = JSONUtil.parseObj(instanceKey);

            sdkSpeedMap.get("netDelay");
            speed.setText((sdkSpeedMap.get("netDelay")==null?"0":sdkSpeedMap.get("netDelay").toString())+"ms");

        }

    }

    /**
     * Inner class, so it is tied to this fragment instance. It uses the service and context it was
     * given rather than the fragment's fields.
     */
    class QueryResultThread extends Thread
    {
        private Long taskId;
        private Context context;
        private CommonService commonService;
        public QueryResultThread(CommonService commonService, Long taskId, Context context)
        {
            this.commonService = commonService;
            this.taskId = taskId;
            this.context = context;
        }

        @Override
        public void run()
        {
            try
            {
                // Waits ten seconds before the single status query; if interrupted, it logs the
                // exception and queries early.
                Thread.sleep(10000);
            }
            catch(InterruptedException e)
            {
                LogKit.e(getClass(), e, "获取重启状态线程异常");
            }
            TaskResultBO taskResultBO = new TaskResultBO();
            taskResultBO.setTaskId(taskId);
            // Only one query is made. A status of "success" or "fail" opens a dialog, while any
            // other status, a response without data, or a failed call shows nothing.
            commonService.taskResult(taskResultBO, new CallBack<TaskResultRsp>()
            {
                @Override
                public void onSuccess(TaskResultRsp rsp)
                {
                    if(rsp != null && rsp.getData() != null)
                    {
                        TaskResultRsp.RspData taskResultRspData = rsp.getData();
                        if ("success".equals(taskResultRspData.getTaskStatus())) {
                            // The dialog has only a confirm button, and both callbacks do nothing,
                            // so either choice just closes it.
                            new YS_Dialog(context,"提示", "已经成功恢复出厂设置","确认",null, new YS_Dialog.OnDialogClickListener() {
                                @Override
                                public void onCancelClick()
                                {

                                }
                                @Override
                                public void onConfirmClick()
                                {

                                }
                            }).show();
                        } else if ("fail".equals(taskResultRspData.getTaskStatus())) {
                            new YS_Dialog(context,"提示", "恢复出厂设置失败，请重新尝试","确认",null, new YS_Dialog.OnDialogClickListener() {
                                @Override
                                public void onCancelClick()
                                {

                                }
                                @Override
                                public void onConfirmClick()
                                {

                                }
                            }).show();
                        }
                    }

                }

                @Override
                public void onFail(String errorTxt)
                {

                }
            });
        }
    }
}
