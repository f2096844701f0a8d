/*
 * Account settings screen. It fills the name, user id, registration date and avatar from static
 * Constant fields, and routes its rows to nickname editing, password and phone changes, the user
 * agreement, cache clearing, logout, account cancellation and the about page. Avatar changes go
 * out through ImageSelector and come back in onActivityResult, which shows the picked image,
 * records its path in Constant and starts the upload with the file's MD5. Logout and nickname
 * updates arrive as view-model results handled by observers registered in initData.
 */
package com.gallarel.oem.client.mine;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.donkingliang.imageselector.utils.UriUtils;
import com.donkingliang.imageselector.utils.VersionUtils;
import com.gallarel.oem.basemodule.base.BaseActivity;
import com.gallarel.oem.basemodule.dialog.TwoBtnEdtAlertDialog;
import com.gallarel.oem.basemodule.dialog.TwoButtonAlertDialog;
import com.gallarel.oem.basemodule.net.NetConfig;
import com.gallarel.oem.basemodule.util.MD5Util;
import com.gallarel.oem.basemodule.util.Utils;
import com.gallarel.oem.client.Constant;
import com.gallarel.oem.client.MainApplication;
import com.gallarel.oem.client.R;
import com.gallarel.oem.client.databinding.ActivityPersonalBinding;
import com.gallarel.oem.client.index.MineViewModule;
import com.gallarel.oem.client.login.AboutUsActivity;
import com.gallarel.oem.client.login.AgreementActivity;
import com.gallarel.oem.client.login.LoginActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PersonalActivity extends BaseActivity<ActivityPersonalBinding, MineViewModule> {
    /**
     * Request code that ties the ImageSelector launch to its result in onActivityResult.
     */
    private int REQUEST_CODE = 301;
    /**
     * Kept in a field so the confirm callback can read the text typed into the dialog it belongs
     * to.
     */
    private TwoBtnEdtAlertDialog twoBtnEdtAlertDialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    public void initData() {
        super.initData();
        //Activity页面加入状态栏占位
        paddingStatusBar(R.id.tv_status_bar);
        binding.layoutTitle.tvTitle.setText(getString(R.string.mine_personal));
        binding.layoutTitle.imageBack.setOnClickListener(v -> finish());

        binding.mineNameTv.setText(TextUtils.isEmpty(Constant.userName) ? "" : Constant.userName);
        binding.mineUserIdTv.setText("用户ID：" + (!TextUtils.isEmpty(Constant.clinetUserNo) ? Constant.clinetUserNo : ""));
        // registerTime is read as epoch milliseconds and shown as a yyyy-MM-dd date in the default
        // time zone; an empty or non-numeric value shows "--".
        String dateStr = "--";
        if (!TextUtils.isEmpty(Constant.registerTime)) {
            try {
                long timestamp = Long.parseLong(Constant.registerTime);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                //这个格式化掉日期中的时分秒。。。。
                dateStr = format.format(new Date(timestamp));
            } catch (NumberFormatException e) {
                dateStr = "--";
            }
        }
        binding.mineRegisterTimeTv.setText("注册时间：" + dateStr);
        //加载头像
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.head_holder_img)
                .circleCrop();
        // A locally picked path in Constant.path takes priority over the server headUrl, so a
        // just-chosen avatar keeps showing when the screen is reopened.
        Glide.with(this)
                .asBitmap()
                .load(TextUtils.isEmpty(Constant.path) ? Constant.headUrl : Constant.path)
                .apply(requestOptions)
                .into(binding.mineHeadIv);
        //修改头像
        binding.mineHeadIv.setOnClickListener(v ->
                ImageSelector.builder()
                        .useCamera(true) // 设置是否使用拍照
                        .setCrop(true)  // 设置是否要裁剪图片
                        .setCropRatio(1.f)  // 设置裁剪比例
                        .setSingle(true)  //设置是否单选
                        .canPreview(false) //是否进入预览界面
                        .start(this, REQUEST_CODE)
        );
        //昵称修改
        binding.mineModifyNameLlyt.setOnClickListener(v -> {
            // The dialog opens prefilled with the current name; an empty entry is refused with a
            // toast, and otherwise updateUserData is called with an empty first argument and the
            // new name.
            twoBtnEdtAlertDialog = TwoBtnEdtAlertDialog.showDialog(this, getString(R.string.mine_modify_username), Constant.userName, getString(R.string.mine_modify_usernam_hint), "确定", "取消", () -> {
                String nikeNmae = twoBtnEdtAlertDialog.getEdtText();
                if (TextUtils.isEmpty(nikeNmae)) {
                    Utils.showToast("不能为空");
                    return;
                }
                viewModel.updateUserData("", nikeNmae);
            });
        });
        //密码修改
        binding.llytPwdChange.setOnClickListener(v -> {
            startActivity(new Intent(this, ModifyPwdActivity.class));
        });
        //手机号修改
        binding.llytPhoneChange.setOnClickListener(v -> {
            startActivity(new Intent(this, ModifyPhoneActivity.class));
        });
        //用户协议
        binding.llytUesrProtocol.setVisibility(Constant.agreement ? View.VISIBLE : View.GONE);
        binding.llytUesrProtocol.setOnClickListener(v -> {
            Intent i = new Intent(this, AgreementActivity.class);
            i.putExtra("statementType", "user");
            startActivity(i);
        });
        //清除缓存
        binding.llytCache.setOnClickListener(v -> {
            // Delegates to ImageSelector.clearCache and then always shows the success toast.
            ImageSelector.clearCache(this);
            Utils.showToast(getString(R.string.mine_cache_suc));
        });
        //退出登录
        binding.llytLogout.setOnClickListener(v -> {
            // Logout needs confirmation; the actual teardown happens in the logoutData observer
            // below, once the view model reports back.
            TwoButtonAlertDialog.showDialog(this, getString(R.string.mine_logout), getString(R.string.mine_logout_tip), () -> {
                viewModel.logout();
            });
        });
        // Finishes every activity, wipes login and token data, then opens the login screen.
        viewModel.logoutData.observe(this, aBoolean -> {
            ((MainApplication)MainApplication.getApplication()).finishAllActivity();
            Constant.clearLoginData();
            NetConfig.clearTokenData();
            Log.e("TAG", "initData: logoutData"+aBoolean);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });
        //账号注销
        binding.llytAccountCancel.setOnClickListener(v -> {
            startActivity(new Intent(this, AccountCancelActivity.class));
        });
        //关于我们
        binding.llytAboutUs.setOnClickListener(v -> {
            startActivity(new Intent(this, AboutUsActivity.class));
        });
        // The posted value is the new name string; it updates both the screen and
        // Constant.userName, so other screens reading Constant see it.
        viewModel.updateUserNameData.observe(this, aBoolean -> {
            binding.mineNameTv.setText(aBoolean);
            Constant.userName = aBoolean;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && data != null) {

            ArrayList<String> imagesList = data.getStringArrayListExtra("select_result");
            if (imagesList == null || imagesList.isEmpty()) {
                return;
            }

            Log.e("TAG", "onActivityResult: "+imagesList.get(0));

            boolean isAndroidQ = VersionUtils.isAndroidQ();
            // Result 202 tells the calling screen that the avatar may have changed.
            setResult(202);

            //jpg图片直接按路径上传并显示，其他情况转为uri处理
            if (imagesList.size() > 0 && imagesList.get(0).endsWith("jpg")) {
                Constant.tempPath = imagesList.get(0);
                Constant.path = imagesList.get(0);
                File localFile = new File(imagesList.get(0));
                Log.e("TAG", "onActivityResult: "+localFile.getAbsolutePath());
                // The file's MD5 is computed before the upload call and passed with the file name
                // and the file to uploadConfigImgStep1 under the "userAvatar" type.
                String md5 = MD5Util.getMD5(localFile);
                Log.e("TAG", "onActivityResult:md5=== "+md5);
                viewModel.uploadConfigImgStep1("userAvatar",localFile.getName(),md5,localFile,"jpg");
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.mipmap.head_holder_img)
                        .circleCrop();
                Glide.with(this)
                        .asBitmap()
                        .load(imagesList.get(0))
                        .apply(requestOptions)
                        .into(binding.mineHeadIv);
            } else {
                //path转化为uri
                Uri uri = UriUtils.getImageContentUri(this, imagesList.get(0));
                //加载显示图片
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.drawable.ic_launcher_background)
                        .circleCrop();
                Glide.with(this)
                        .asBitmap()
                        .load(uri)
                        .apply(requestOptions)
                        .into(binding.mineHeadIv);
                //图片md5
                String realPath = imagesList.get(0);
                Constant.tempPath = realPath;
                Constant.path = realPath;

                File localFile = new File(realPath);
                Log.e("TAG", "androidQ onActivityResult: "+localFile.getAbsolutePath());
                String md5 = MD5Util.getMD5(localFile);
                Log.e("TAG", "androidQ onActivityResult:md5=== "+md5);
                // Sent with the same "jpg" type argument as the other branch.
                viewModel.uploadConfigImgStep1("userAvatar",localFile.getName(),md5,localFile,"jpg");
            }


        }
    }


}
