/*
 * Shows the user's cloud phone instances in one of three switchable layouts (a single-card
 * carousel, pages of four or pages of nine) and sends card actions to the purchase, renewal,
 * rename, screenshot refresh and remote-control screens. initData wires the listeners, restores
 * the saved layout mode and asks the view model for the user profile and page 1 of instances. The
 * LiveData observers in initViewObservable then rebuild dataList, which all three layouts read
 * from. After each load result, dataList ends with a shared placeholder entry, while DeviceManager
 * receives only the real instances. A main-thread Handler drives a once-a-minute tick to the
 * active adapter, and an EventBus subscription reloads the list when asked.
 */
package com.gallarel.oem.client.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.gallarel.oem.basemodule.base.BaseFragment;
import com.gallarel.oem.basemodule.dialog.TwoBtnEdtAlertDialog;
import com.gallarel.oem.basemodule.dialog.TwoButtonAlertDialog;
import com.gallarel.oem.basemodule.util.LogUtils;
import com.gallarel.oem.basemodule.util.ScreenUtil;
import com.gallarel.oem.basemodule.util.SharedPreferencesUtil;
import com.gallarel.oem.basemodule.util.Utils;
import com.gallarel.oem.client.Constant;
import com.gallarel.oem.client.R;
import com.gallarel.oem.client.bean.EventMessage;
import com.gallarel.oem.client.bean.InstancePhoneRes;
import com.gallarel.oem.client.bean.ScreenShotRes;
import com.gallarel.oem.client.contral.SdkPlusActivity;
import com.gallarel.oem.client.databinding.FragmentCloudBinding;
import com.gallarel.oem.client.interf.OnItemClickListener;
import com.gallarel.oem.client.manager.DeviceManager;
import com.gallarel.oem.client.order.BuyDeviceActivity;
import com.gallarel.oem.client.order.RenewDeviceActivity;
import com.gallarel.oem.client.order.RenewSingleDeviceActivity;
import com.gallarel.oem.client.view.BannerLayoutManager;
import com.gallarel.oem.client.view.IndexCustomLoadMoreView;
import com.gallarel.oem.client.view.IndexPopWindow;
import com.gallarel.uisdk.application.form.SdkInitParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment bound to FragmentCloudBinding and CloudViewModule; viewModel and binding are not
 * declared here and come from BaseFragment.
 */
public class CloudFragment extends BaseFragment<FragmentCloudBinding, CloudViewModule> {
    /**
     * Screen size in pixels, read once in initData and handed to the remote-control SDK in
     * toSdkActivity.
     */
    private int mWidth;
    private int mHeight;
    private PhoneItemAdapter phoneItemAdapter0;
    private PhoneFourthItemAdapter phoneItemAdapter1;
    private PhoneNinthItemAdapter phoneItemAdapter2;
    private ArrayList<ArrayList<InstancePhoneRes.InstancePhone>> fourthDataList;
    private ArrayList<ArrayList<InstancePhoneRes.InstancePhone>> ninthDataList;
    private ArrayList<InstancePhoneRes.InstancePhone> dataList;
    private OnItemClickListener onItemClickListener;
    private Handler handler;
    /**
     * Current layout: 0 is the single carousel, 1 is pages of four, 2 is pages of nine. It is
     * saved in shared preferences under the mode_slide string key and restored in initData.
     */
    private int mode = 0;
    private final int MODE_SINGLE = 0;
    private final int MODE_FOURTH = 1;
    private final int MODE_NINTH = 2;
    /**
     * Held in a field so the dialog's confirm callback can read the typed text back from it.
     */
    TwoBtnEdtAlertDialog twoBtnEdtAlertDialog;
    private BannerLayoutManager bannerLayoutManager;
    /**
     * Spacing, centre-card scale and scroll speed, applied to the carousel layout manager when
     * setMode0 first creates it.
     */
    int itemSpace = 10;
    float centerScale = 1.1f;
    float moveSpeed = 0.9f;
    /**
     * Adapter of whichever layout is showing; rename and screenshot results notify only this
     * adapter.
     */
    private RecyclerView.Adapter currentAdapter;
    /**
     * Reset to 1 before each reload request.
     */
    private int pageNo = 1;
    IndexPopWindow indexPopWindow;
    /**
     * Instance the user tried to open while uid was still empty; the userData observer opens it
     * once the profile arrives, and toSdkActivity clears it on launch.
     */
    private InstancePhoneRes.InstancePhone contralInstancePhone;
    /**
     * Placeholder kept as the last entry of dataList after each load; it is removed before new
     * page data is appended, re-added afterwards and never stored in DeviceManager.
     */
    InstancePhoneRes.InstancePhone emptyInstancePhone = new InstancePhoneRes.InstancePhone();

    @Override
    public int initContentView() {
        return R.layout.fragment_cloud;
    }


    @Override
    public void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy; because the subscription is sticky, a
        // matching event posted earlier is delivered right after registering.
        EventBus.getDefault().register(this);
        setMainBg();
        // Main-looper handler passed to the single-mode adapter and used for the per-minute tick;
        // onDestroy clears everything posted to it.
        handler = new Handler(Looper.getMainLooper());
        dataList = new ArrayList<>();
        WindowManager wm = (WindowManager) requireActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        paddingStatusBar(R.id.ll_devices_menu);
        Log.e("TAG", "initData:mWidth :" + mWidth);
        Log.e("TAG", "initData:mHeight: " + mHeight);
        // One listener object is given to all three adapters, so card actions behave the same in
        // every layout.
        onItemClickListener = new OnItemClickListener() {

            @Override
            public void itemAdd() {
                buyDevice();
            }

            @Override
            public void modifyName(int index, InstancePhoneRes.InstancePhone bean) {
                showModifyNameDialog(index, bean);
            }

            @Override
            public void refreshImg(int index, InstancePhoneRes.InstancePhone bean) {
                // The screenshot request takes a list; a one-item list refreshes just this card,
                // and the result comes back through screenShotData.
                ArrayList<String> list = new ArrayList<>();
                list.add(bean.getInstanceNo());
                viewModel.getScreenshotInstance(list);
            }

            @Override
            public void reNewDevice(int index, InstancePhoneRes.InstancePhone bean) {
                //to add time
                addTimeDevice(bean);
            }

            @Override
            public void planeClick(int index, InstancePhoneRes.InstancePhone bean) {
                Log.e("TAG", "planeClick: index:" + index + ";mode" + mode);
                // In single mode a tap opens remote control. In a grid it switches to the
                // carousel, scrolls to the tapped index and saves mode 0, so the next launch opens
                // in single mode.
                if (mode == MODE_SINGLE) {
                    toSdkActivity(bean);
                } else {
                    //非单个模式时切换到单个模式并定位到点击项；
                    binding.indexModeChange.setImageResource(R.mipmap.icon_mode_change1);
                    mode = 0;
                    setMode0(index);
                    SharedPreferencesUtil.getInstance(requireContext()).saveInteger(getString(R.string.mode_slide), 0);
                }
            }
        };
        // Restored before the first layout is built; defaults to single mode when nothing was
        // saved.
        mode = SharedPreferencesUtil.getInstance(requireContext()).getInt(getString(R.string.mode_slide), 0);
        binding.indexModeChange.setOnClickListener(v -> {
            // Cycles 0→1→2→0: from nine-per-page, 2+1 = 3 and 3 % 3 = 0 returns to single mode.
            // Each branch sets the matching icon, builds the layout from the current dataList and
            // saves the new mode.
            mode++;
            mode %= 3;
            switch (mode) {
                case MODE_SINGLE:
                    binding.indexModeChange.setImageResource(R.mipmap.icon_mode_change1);
                    setMode0(-1);
                    SharedPreferencesUtil.getInstance(requireContext()).saveInteger(getString(R.string.mode_slide), MODE_SINGLE);
                    break;
                case MODE_FOURTH:
                    binding.indexModeChange.setImageResource(R.mipmap.icon_mode_change2);
                    setMode1();
                    SharedPreferencesUtil.getInstance(requireContext()).saveInteger(getString(R.string.mode_slide), MODE_FOURTH);
                    break;
                case MODE_NINTH:
                    binding.indexModeChange.setImageResource(R.mipmap.icon_mode_change3);
                    setMode2();
                    SharedPreferencesUtil.getInstance(requireContext()).saveInteger(getString(R.string.mode_slide), MODE_NINTH);
                    break;
            }
        });
        // Builds the layout for the restored mode from the still-empty dataList; the real list
        // arrives later through instancePhoneData.
        switch (mode) {
            case MODE_SINGLE:
                setMode0(-1);
                break;
            case MODE_FOURTH:
                binding.indexModeChange.setImageResource(R.mipmap.icon_mode_change2);
                setMode1();
                break;
            case MODE_NINTH:
                binding.indexModeChange.setImageResource(R.mipmap.icon_mode_change3);
                setMode2();
                break;
        }
        // The user profile is fetched alongside the first page; its result fills the Constant
        // fields that toSdkActivity needs.
        viewModel.getUserData();
        viewModel.getInstanceList(pageNo);
        // A manual refresh reloads from page 1, which makes the observer clear dataList first.
        binding.indexRefresh.setOnClickListener(v -> {
            pageNo = 1;
            viewModel.getInstanceList(pageNo);
        });
        binding.indexMore.setOnClickListener(v -> {
            // The popup is created on the first tap and reused afterwards.
            if (indexPopWindow == null) {
                indexPopWindow = new IndexPopWindow(requireContext(), binding.indexMore, new IndexPopWindow.OnItemClickListener() {
                    @Override
                    public void onAddPhone() {
                        buyDevice();
                    }

                    @Override
                    public void onAddTime() {
                        // DeviceManager holds only real instances, so when there are none the user
                        // is offered a purchase instead of the multi-device renewal screen.
                        if (DeviceManager.getInstance().getPhoneList() == null || DeviceManager.getInstance().getPhoneList().size() == 0) {
                            TwoButtonAlertDialog.showDialog(requireActivity(), "提示", "你尚未拥有云手机，请先购买云手机吧。", getString(R.string.confirm), getString(com.gallarel.oem.basemodule.R.string.cancel), () -> buyDevice());
                        } else {
                            addTimeDeviceMult();
                        }
                    }
                });
            }
            indexPopWindow.showPop();
        });
    }


    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Copies the profile into static Constant fields; if a remote-control launch was waiting
        // on uid, it is retried now.
        viewModel.userData.observe(this, res -> {
            Constant.userName = res.getNickname();
            Constant.clinetUserNo = res.getUserNo();
            Constant.phoneNum = res.getPhone();
            Constant.registerTime = res.getRegisterDate();
            Constant.headUrl = res.getHeadImgUrl();
            Constant.uid = res.getUserId();
            if (contralInstancePhone != null) {
                toSdkActivity(contralInstancePhone);
            }
        });
        viewModel.instancePhoneData.observe(this, res -> {
            Log.e("TAG", "initViewObservable: instancePhoneRes" + res);
            if (res != null) {
                // Page number from the response, not the field; page 1 means a fresh list, so old
                // entries are dropped before appending.
                int pageNo = res.getPageNo();
                int totalPage = res.getTotalPage();
                if (pageNo == 1) {
                    dataList.clear();
                    if (phoneItemAdapter0 != null) {
                        phoneItemAdapter0.getData().clear();
                    }
                }
                if (res != null && res.getPageData() != null && res.getPageData().size() > 0) {
                    List<InstancePhoneRes.InstancePhone> data = res.getPageData();
                    ArrayList<String> instanceNoList = new ArrayList<>();
                    // All items of this page share one fetch timestamp, their screenshots are
                    // requested in one batch, and then the per-minute tick is restarted.
                    long currentTimeMillis = System.currentTimeMillis();
                    for (InstancePhoneRes.InstancePhone p : data) {
                        instanceNoList.add(p.getInstanceNo());
                        p.setGetTimeMillis(currentTimeMillis);
                    }
                    viewModel.getScreenshotInstance(instanceNoList);
                    //开始计时
                    startCountDownMin();

                }
                // Takes the placeholder off the end so page data goes before it. With an empty
                // page 1, the list is cleared, nothing is appended and the placeholder is
                // re-added, leaving one entry.
                dataList.remove(emptyInstancePhone);
                if (res.getPageData() != null) {
                    dataList.addAll(res.getPageData());
                }
                // A copy, so the placeholder added next stays out of DeviceManager's list of real
                // instances.
                DeviceManager.getInstance().setPhoneList(new ArrayList<>(dataList));
                dataList.add(emptyInstancePhone);
                // Re-lays out the active mode. In single mode the load-more footer is ended when
                // pageNo equals totalPage (for example page 1 of 1); otherwise it is marked
                // complete so more can be requested.
                switch (mode) {
                    case MODE_SINGLE:
                        if (totalPage == pageNo) {
                            if (phoneItemAdapter0 != null) {
                                phoneItemAdapter0.getLoadMoreModule().loadMoreEnd();
                            }
                        } else {
                            if (phoneItemAdapter0 != null) {
                                phoneItemAdapter0.getLoadMoreModule().loadMoreComplete();
                            }
                        }
                        setMode0(-1);
                        phoneItemAdapter0.notifyDataSetChanged();
                        break;
                    case MODE_FOURTH:
                        setMode1();
                        break;
                    case MODE_NINTH:
                        setMode2();
                        break;
                }
            } else {
                // On a null result the existing items are kept; the placeholder is added only when
                // the list is empty, so the layout still shows one entry.
                if (dataList.size() == 0) {
                    dataList.add(emptyInstancePhone);
                }
                switch (mode) {
                    case MODE_SINGLE:
                        setMode0(-1);
                        phoneItemAdapter0.notifyDataSetChanged();
                        break;
                    case MODE_FOURTH:
                        setMode1();
                        break;
                    case MODE_NINTH:
                        setMode2();
                        break;
                }
            }
        });
        // The rename result carries the card index, and only that item of the visible adapter is
        // redrawn.
        viewModel.modifyDeviceNameData.observe(this, index -> {
            if (currentAdapter != null) {
                currentAdapter.notifyItemChanged(index);
            }
        });
        viewModel.screenShotData.observe(this, data -> {
            if (data != null && data.size() > 0) {
                long currentTimeMillis = System.currentTimeMillis();
                // For each screenshot, the first dataList entry with the same instanceNo gets the
                // picture URL and a millisecond timestamp stored as text; screenshots for
                // instances not in the list change nothing.
                for (ScreenShotRes res : data) {
                    String instanceNo = res.getInstanceNo();
                    for (InstancePhoneRes.InstancePhone p : dataList) {
                        if (instanceNo.equals(p.getInstanceNo())) {
                            p.setScreenShotUrl(res.getPicUrl());
                            p.setUrlTime(currentTimeMillis + "");
                            break;
                        }
                    }
                }
                currentAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Needs Constant.uid. When it is empty, this requests the profile and parks the instance, and
     * the userData observer calls back here. Otherwise it builds the SDK parameters with the
     * screen size and starts SdkPlusActivity with them under the initParam extra.
     */
    private void toSdkActivity(InstancePhoneRes.InstancePhone bean) {
        if (TextUtils.isEmpty(Constant.uid)) {
            viewModel.getUserData();
            LogUtils.e("uis is empty!");
            contralInstancePhone = bean;
        } else {
            contralInstancePhone = null;
            SdkInitParam param = SdkInitParam.builder()
                    .uid(Constant.uid)
                    .instanceNo(bean.getInstanceNo())
                    .width(mWidth)
                    .height(mHeight)
                    .build();
            Intent intent = new Intent(requireActivity(), SdkPlusActivity.class);
            intent.putExtra("initParam", param);
            startActivity(intent);
        }
    }

    /**
     * Shows the carousel RecyclerView and hides the pager. The adapter, snap helper and layout
     * manager are created only on the first call, so later calls just set currentAdapter and
     * optionally scroll; index -1 keeps the current position.
     */
    private void setMode0(int index) {
        binding.cloudPhoneDataRv.setVisibility(View.VISIBLE);
        binding.cloudPhoneDataVp.setVisibility(View.GONE);
        if (phoneItemAdapter0 == null) {
            phoneItemAdapter0 = new PhoneItemAdapter(requireContext(), R.layout.adapter_phone_item, dataList, handler, onItemClickListener);
            binding.cloudPhoneDataRv.setAdapter(phoneItemAdapter0);
            phoneItemAdapter0.getLoadMoreModule().setLoadMoreView(new IndexCustomLoadMoreView());
            // The snap helper makes a fling stop on one whole card; it is attached only together
            // with the adapter, so it is attached once.
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(binding.cloudPhoneDataRv);
        }
        if (bannerLayoutManager == null) {
            bannerLayoutManager = new BannerLayoutManager(requireContext(), 0);
            bannerLayoutManager.setItemSpace(itemSpace);
            bannerLayoutManager.setCenterScale(centerScale);
            bannerLayoutManager.setMoveSpeed(moveSpeed);
            bannerLayoutManager.setInfinite(false);
            bannerLayoutManager.setOnPageChangeListener(new BannerLayoutManager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageSelected(int position) {
                    LogUtils.e("onPageSelected:position== " + position);
                }
            });
            binding.cloudPhoneDataRv.setLayoutManager(bannerLayoutManager);
        }
        currentAdapter = phoneItemAdapter0;
        if (index >= 0) {
            binding.cloudPhoneDataRv.scrollToPosition(index);
        }
    }

    /**
     * Splits dataList into pages of four for the pager: with 5 phones plus the placeholder (6
     * entries), i = 0..3 fill page one and i = 4..5 fill page two. The page list is refilled in
     * place and left unchanged when dataList is empty.
     */
    private void setMode1() {
        binding.cloudPhoneDataRv.setVisibility(View.GONE);
        binding.cloudPhoneDataVp.setVisibility(View.VISIBLE);
        if (fourthDataList == null) {
            fourthDataList = new ArrayList<>();
        }
        if (dataList.size() > 0) {
            fourthDataList.clear();
            ArrayList<InstancePhoneRes.InstancePhone> itemList = null;
            for (int i = 0; i < dataList.size(); i++) {
                // A new page starts at every multiple of 4, so itemList is already set before the
                // first add.
                if (i % 4 == 0) {
                    itemList = new ArrayList<>();
                    fourthDataList.add(itemList);
                }
                itemList.add(dataList.get(i));
            }
        }
        // The adapter is created once with the page list and reattached to the pager on each call,
        // since the pager may be holding the nine-per-page adapter.
        if (phoneItemAdapter1 == null) {
            phoneItemAdapter1 = new PhoneFourthItemAdapter(requireContext(), R.layout.adapter_phone_4item, fourthDataList, onItemClickListener);
        }
        binding.cloudPhoneDataVp.setAdapter(phoneItemAdapter1);
        currentAdapter = phoneItemAdapter1;
        phoneItemAdapter1.notifyDataSetChanged();
    }

    /**
     * Same paging as setMode1 with nine per page: 10 entries give one page of 9 and one page of 1.
     */
    private void setMode2() {
        binding.cloudPhoneDataRv.setVisibility(View.GONE);
        binding.cloudPhoneDataVp.setVisibility(View.VISIBLE);
        if (ninthDataList == null) {
            ninthDataList = new ArrayList<>();
        }
        if (dataList.size() > 0) {
            ninthDataList.clear();
            ArrayList<InstancePhoneRes.InstancePhone> itemList = null;
            for (int i = 0; i < dataList.size(); i++) {
                if (i % 9 == 0) {
                    itemList = new ArrayList<>();
                    ninthDataList.add(itemList);
                }
                itemList.add(dataList.get(i));
            }
        }
        if (phoneItemAdapter2 == null) {
            phoneItemAdapter2 = new PhoneNinthItemAdapter(requireContext(), R.layout.adapter_phone_9item, ninthDataList, onItemClickListener);
        }
        binding.cloudPhoneDataVp.setAdapter(phoneItemAdapter2);
        currentAdapter = phoneItemAdapter2;
        phoneItemAdapter2.notifyDataSetChanged();
    }

    private void showModifyNameDialog(int index, InstancePhoneRes.InstancePhone bean) {
        String name = bean.getInstanceName();
        // Pre-fills the current name. An empty entry shows a toast and leaves the name unchanged;
        // otherwise the view model renames the instance and reports the index through
        // modifyDeviceNameData.
        twoBtnEdtAlertDialog = TwoBtnEdtAlertDialog.showDialog(requireActivity(), "修改备注", name, "请输入名字", getString(R.string.confirm), getString(com.gallarel.oem.basemodule.R.string.cancel), () -> {
            String newName = twoBtnEdtAlertDialog.getEdtText();
            if (TextUtils.isEmpty(newName)) {
                Utils.showToast("名字不能为空");
            } else {
                modifyDeviceName(index, newName, bean);
            }
        });

    }

    private void modifyDeviceName(int index, String name, InstancePhoneRes.InstancePhone bean) {
        viewModel.renameInstance(index, bean, name);
    }

    private void startCountDownMin() {
        // Removing the pending tick first keeps a single timer running however many pages load.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000 * 60);
    }

    /**
     * Tick: while the fragment is resumed it passes the current time to the active mode's adapter
     * and reschedules in 60 s. Otherwise it skips the update and checks again in 30 s, so the loop
     * runs until onDestroy clears the handler.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (getLifecycle().getCurrentState().equals(Lifecycle.State.RESUMED)) {
                switch (mode) {
                    case MODE_SINGLE:
                        phoneItemAdapter0.setMinPass(System.currentTimeMillis());
                        break;
                    case MODE_FOURTH:
                        phoneItemAdapter1.setMinPass(System.currentTimeMillis());
                        break;
                    case MODE_NINTH:
                        phoneItemAdapter2.setMinPass(System.currentTimeMillis());
                        break;
                }
                handler.postDelayed(runnable, 1000 * 60);
            } else {
                handler.postDelayed(runnable, 1000 * 30);
            }

        }
    };

    /**
     * 购买
     */
    private void buyDevice() {
        Intent intent = new Intent(requireContext(), BuyDeviceActivity.class);
        requireActivity().startActivity(intent);
    }

    /**
     * 续费
     */

    private void addTimeDevice(InstancePhoneRes.InstancePhone bean) {
        // Stores the instance in DeviceManager before opening single-device renewal, which also
        // receives the instanceNo extra.
        DeviceManager.getInstance().putDeviceInstanceBy(bean);
        Intent intent = new Intent(requireActivity(), RenewSingleDeviceActivity.class);
        intent.putExtra("instanceNo", bean.getInstanceNo());
        startActivity(intent);
    }

    private void addTimeDeviceMult() {
        // Multi-device renewal is started without extras.
        Intent intent = new Intent(requireActivity(), RenewDeviceActivity.class);
        startActivity(intent);
    }

    private void paddingStatusBar() {
        // Moves the menu bar below the status bar by setting its top margin to the status bar
        // height.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.llDevicesMenu.getLayoutParams();
        params.topMargin = ScreenUtil.getStatusBarHeight(requireContext());
        binding.llDevicesMenu.setLayoutParams(params);
    }

    private void setMainBg() {
        GradientDrawable mBgDrawable = new GradientDrawable();
        mBgDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // Five colour stops spread along a top-left to bottom-right linear gradient, which is set
        // as the fragment root's background.
        int[] colors = new int[]{Color.parseColor("#CFDFFF"), Color.parseColor("#E1E1F8"), Color.parseColor("#E0F6FC"), Color.parseColor("#CFDFFE"), Color.parseColor("#CADBF9")};
        //设置渐变色数组
        mBgDrawable.setColors(colors);
        //设置渐变方向为从左上到右下
        mBgDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
        binding.llFragment.setBackground(mBgDrawable);
    }

    /**
     * Sticky subscriber run on the posting thread; only type 6001 triggers a reload from page 1,
     * and other types are just logged.
     */
    @Subscribe(sticky = true, priority = 1, threadMode = ThreadMode.POSTING)
    public void onReceiveMsg(EventMessage msg) {
        Log.e("EventBus", this.getClass().getName() + "onReceiveMsg_POSTING:type= " + msg.getType());
        if (msg.getType() == 6001) {
            refreshInstanceData();
        }
    }

    private void refreshInstanceData() {
        pageNo = 1;
        viewModel.getInstanceList(pageNo);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and drops every pending tick, so nothing runs against a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
