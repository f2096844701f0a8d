/*
 * Base for data-binding screens. onCreate makes the status bar transparent with content drawn
 * beneath it, then calls initParam and inflates getLayoutId through DataBindingUtil. It then
 * builds the ViewModel named by the second type argument through AppViewModelFactory, registers it
 * as a lifecycle observer, and calls initData and initViewObservable. Subclasses declare both
 * types directly, e.g. extends BaseActivity<XBinding, XViewModel>.
 */
package com.gallarel.oem.basemodule.base;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.gallarel.oem.basemodule.net.Repository;
import com.gallarel.oem.basemodule.util.ScreenUtil;

import java.lang.reflect.ParameterizedType;

/**
 * BaseActivity 基类
 *
 * @param <VD> ViewDataBinding
 * @param <VM> BaseViewModel
 */
public abstract class BaseActivity<VD extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity implements IBaseView {
    protected VD binding;
    protected VM viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        // Runs before setContentView, so binding and viewModel are still null inside initParam
        // overrides.
        initParam();
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        viewModel = initViewModel();
        // Registering lets the ViewModel receive this activity's lifecycle events; it must follow
        // initViewModel, which sets the field.
        getLifecycle().addObserver(viewModel);
        // Both hooks see binding and viewModel already set.
        initData();
        initViewObservable();
    }

    public abstract int getLayoutId();

    /**
     * 初始化 ViewModel，已默认使用 AppViewModelFactory 获取 ViewModelProvider
     */
    private VM initViewModel() {
        // Takes index 1 of the direct superclass's type arguments. A subclass extending another
        // subclass without its own type arguments gets a Class, not a ParameterizedType, so the
        // cast throws ClassCastException.
        Class<VM> viewModelClass = (Class<VM>) ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[1];
        // The provider is scoped to this activity and returns the stored instance on later calls,
        // so the factory only constructs when none exists yet.
        return new ViewModelProvider(this,
                new AppViewModelFactory(BaseApplication.getApplication(), Repository.getRepository())).get(viewModelClass);
    }

    /**
     * 设置状态栏显示方式
     */
    public void setSystemUiVisibility(boolean lightStatusBar) {
        SetSystemUiVisibility(this, lightStatusBar);
    }

    /**
     * true：浅色状态栏；false：全屏并隐藏 ActionBar
     */
    public static void SetSystemUiVisibility(Activity activity, boolean lightStatusBar) {
        // Each branch sets a single flag and replaces the whole flag set, so the layout-stable and
        // layout-fullscreen flags from setupStatusBar are dropped.
        if (lightStatusBar) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            // Hides the framework action bar and, for AppCompat activities, the support action bar.
            ActionBar ab = activity.getActionBar();
            if (ab != null) {
                ab.hide();
            }
            if (activity instanceof AppCompatActivity) {
                androidx.appcompat.app.ActionBar supportAb = ((AppCompatActivity) activity).getSupportActionBar();
                if (supportAb != null) {
                    supportAb.hide();
                }
            }
        }
    }


    /**
     * 初始化StatusBar
     */
    private void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 取消半透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 设置全屏布局
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            // 兼容
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The transparent color takes effect because FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS was
            // added just before.
            window.setStatusBarColor(Color.TRANSPARENT);
            // 浅色状态栏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(Color.TRANSPARENT);
                // This call overwrites the earlier flag set, so it repeats the layout flags and
                // adds light-status-bar for dark icons.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    public void paddingStatusBar(int resLid) {
        View base_view = findViewById(resLid);
        if (base_view == null) return;
        // Casts without checking, so the view must sit in a ConstraintLayout. The status bar
        // height overwrites any existing top margin, and a missing id just returns.
        final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) base_view.getLayoutParams();
        params.topMargin = 0 + ScreenUtil.getStatusBarHeight(getBaseContext());
        base_view.setLayoutParams(params);

    }

    @Override
    public void initParam() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViewObservable() {
    }

}
