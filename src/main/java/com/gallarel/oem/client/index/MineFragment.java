/*
 * Builds the "mine" page: profile header, purchase, renewal and record entries, user agreement,
 * cache clearing, activation code, about page and logout. initData wires click listeners that
 * mostly start activities, and it observes two MineViewModule LiveData fields. Profile values are
 * held in static Constant fields. When they are empty the fragment fetches them once through
 * getUserData and caches them; otherwise it draws from the cache. onResume redraws name and phone
 * and shows a freshly picked avatar path once.
 */
package com.gallarel.oem.client.index;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.gallarel.oem.basemodule.base.BaseFragment;
import com.gallarel.oem.basemodule.dialog.TwoButtonAlertDialog;
import com.gallarel.oem.basemodule.net.NetConfig;
import com.gallarel.oem.basemodule.util.Utils;
import com.gallarel.oem.client.Constant;
import com.gallarel.oem.client.R;
import com.gallarel.oem.client.databinding.FragmentMineBinding;
import com.gallarel.oem.client.login.AboutUsActivity;
import com.gallarel.oem.client.login.AgreementActivity;
import com.gallarel.oem.client.login.LoginActivity;
import com.gallarel.oem.client.mine.ActiveCodeActivity;
import com.gallarel.oem.client.mine.PersonalActivity;
import com.gallarel.oem.client.order.BuyDeviceActivity;
import com.gallarel.oem.client.order.RecordListActivity;
import com.gallarel.oem.client.order.RenewDeviceActivity;

public class MineFragment extends BaseFragment<FragmentMineBinding, MineViewModule> {
    @Override
    public void initData() {
        super.initData();
        setMainBg();
        binding.llytBugDevice.setOnClickListener((View v) -> {
            startActivity(new Intent(requireContext(), BuyDeviceActivity.class));
        });
        binding.llytBugRenew.setOnClickListener((View v) -> {
            startActivity(new Intent(requireContext(), RenewDeviceActivity.class));
        });
        binding.llytBugRecord.setOnClickListener((View v) -> {
            startActivity(new Intent(requireContext(), RecordListActivity.class));
        });
        binding.personalCllt.setOnClickListener((View v) -> {
            startActivity(new Intent(requireContext(), PersonalActivity.class));
        });

        // Constant.agreement controls both the entry and its divider line, so the two appear or
        // hide together.
        binding.llytUesrProtocol.setVisibility(Constant.agreement ? View.VISIBLE : View.GONE);
        binding.uesrProtocolLine.setVisibility(Constant.agreement ? View.VISIBLE : View.GONE);
        binding.llytUesrProtocol.setOnClickListener((View v) -> {
            Intent intent = new Intent(requireContext(), AgreementActivity.class);
            intent.putExtra("statementType", "user");
            startActivity(intent);
        });
        //清除缓存
        binding.llytCache.setOnClickListener((View v) -> {
            // Only the image selector's cache is cleared, and the success toast is shown without
            // checking any result.
            ImageSelector.clearCache(requireActivity());
            Utils.showToast(getString(R.string.mine_cache_suc));
        });

        //退出登录
        binding.tvLoginOut.setOnClickListener((View v) -> {
            TwoButtonAlertDialog.showDialog(requireActivity(), getString(R.string.mine_logout), getString(R.string.mine_logout_tip),
                    () -> {
                        // Runs only after the user confirms in the dialog; the actual sign-out
                        // happens in the logoutData observer below.
                        viewModel.logout();
                    });
        });
        // MineViewModule.logout posts a value on success, fail and error alike, so this block
        // always clears local login data and the token and returns to LoginActivity. Finishing the
        // activity removes this screen from the back stack.
        viewModel.logoutData.observe(this, resultLogin -> {
            Log.e("TAG", "initData: logoutData" + resultLogin);
            Constant.clearLoginData();
            NetConfig.clearTokenData();
            startActivity(new Intent(requireActivity(), LoginActivity.class));
            requireActivity().finish();
        });
        //激活码
        binding.llytActiveCode.setOnClickListener((View v) -> {
            startActivity(new Intent(requireContext(), ActiveCodeActivity.class));
        });
        //关于我们
        binding.llytAboutUs.setOnClickListener((View v) -> {
            startActivity(new Intent(requireContext(), AboutUsActivity.class));
        });

        // An empty uid means no profile is cached, so the server is asked. Otherwise the cached
        // Constant values fill the header and no request is made.
        if (TextUtils.isEmpty(Constant.uid)) {
            viewModel.getUserData();
        } else {
            //修改头像和名字以及手机号==============================
            binding.minePhoneNumTv.setText(Constant.phoneNum);
            binding.mineNameTv.setText(Constant.userName);
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.head_holder_img).circleCrop();
            Glide.with(requireContext())
                    .asBitmap()
                    .load(Constant.headUrl)
                    .apply(options)
                    .into(binding.mineHeadIv);
        }
        // Writes each profile field into Constant first, so the cached branch above and onResume
        // see the same values later, then draws the header. MineViewModule posts here only on
        // success, so userDataRes is never null from that source.
        viewModel.userData.observe(this, userDataRes -> {
            Constant.userName = userDataRes.getNickname();
            Constant.clinetUserNo = userDataRes.getUserNo();
            Constant.phoneNum = userDataRes.getPhone();
            Constant.registerTime = userDataRes.getRegisterDate();
            Constant.headUrl = userDataRes.getHeadImgUrl();
            Constant.uid = userDataRes.getUserId();
            //修改头像和名字以及手机号==============================
            binding.minePhoneNumTv.setText(Constant.phoneNum);
            binding.mineNameTv.setText(Constant.userName);
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.head_holder_img).circleCrop();
            Glide.with(requireContext())
                    .asBitmap()
                    .load(Constant.headUrl)
                    .apply(options)
                    .into(binding.mineHeadIv);
        });
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onResume() {
        super.onResume();
        //修改头像和名字以及手机号==============================
        binding.mineNameTv.setText(TextUtils.isEmpty(Constant.userName) ? "" : Constant.userName);
        binding.minePhoneNumTv.setText(Constant.phoneNum);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_launcher_background)
                .circleCrop();
        // tempPath holds a newly chosen avatar. It is loaded once and then cleared, so later
        // resumes do not reload it over the server image. A different placeholder from initData is
        // used here.
        if (!TextUtils.isEmpty(Constant.tempPath)) {
            Glide.with(requireContext())
                    .asBitmap()
                    .load(Constant.tempPath)
                    .apply(options)
                    .into(binding.mineHeadIv);
            Constant.tempPath = "";
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the codes; no request code is handled here.
        Log.e("TAG", "MineFragment onActivityResult:requestCode " + requestCode + ";resultCode" + resultCode);
    }

    /**
     * Fills the root layout with a diagonal gradient from top-left to bottom-right.
     */
    private void setMainBg() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // Thirteen evenly spaced colours give twelve equal steps. The three tinted colours blend
        // into #F5F5F5 over the first 3 of 12 steps, a quarter of the diagonal, and the rest stays
        // flat.
        gradientDrawable.setColors(new int[]{
                Color.parseColor("#B6BECF"), Color.parseColor("#BCC3D4"), Color.parseColor("#CACEDB"), Color.parseColor("#F5F5F5"),
                Color.parseColor("#F5F5F5"), Color.parseColor("#F5F5F5"), Color.parseColor("#F5F5F5"), Color.parseColor("#F5F5F5"),
                Color.parseColor("#F5F5F5"), Color.parseColor("#F5F5F5"), Color.parseColor("#F5F5F5"), Color.parseColor("#F5F5F5"),
                Color.parseColor("#F5F5F5")
        });
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
        binding.llFragment.setBackground(gradientDrawable);
    }

}
