/*
 * Base for data-binding fragments. onCreate calls initParam, and onCreateView inflates
 * initContentView without attaching it. onViewCreated builds the ViewModel through
 * AppViewModelFactory, sets the fragment as the binding's lifecycle owner, and then calls initData
 * and initViewObservable. onDestroyView unbinds. Unlike BaseActivity, the ViewModel is not added
 * as a lifecycle observer.
 */
package com.gallarel.oem.basemodule.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.gallarel.oem.basemodule.net.Repository;
import com.gallarel.oem.basemodule.util.ScreenUtil;

import java.lang.reflect.ParameterizedType;

/**
 * BaseFragment 基类
 *
 * @param <VD> ViewDataBinding
 * @param <VM> BaseViewModel
 */
public abstract class BaseFragment<VD extends ViewDataBinding, VM extends BaseViewModel> extends Fragment implements IBaseView {
    protected VD binding;
    protected VM viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so binding is null here.
        initParam();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, initContentView(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 私有的初始化ViewModel方法
        viewModel = initViewModel();

        // 绑定生命周期
        binding.setLifecycleOwner(this);

        // Runs on every view creation, after binding and viewModel are set.
        initData();
        initViewObservable();
    }

    public abstract int initContentView();

    /**
     * 初始化 ViewModel，已默认使用 AppViewModelFactory 获取 ViewModelProvider
     */
    private VM initViewModel() {
        // Same rule as BaseActivity: index 1 of the direct superclass's type arguments. The
        // provider is scoped to this fragment, so the instance survives view recreation and is not
        // shared with the host activity.
        Class<VM> viewModelClass = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
        return new ViewModelProvider(this,
                new AppViewModelFactory(BaseApplication.getApplication(), Repository.getRepository())).get(viewModelClass);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the field still holds the old binding until onCreateView assigns a new one.
        binding.unbind();
    }

    /***
     * 处理状态栏
     */
    public void paddingStatusBar(int resLid) {
        View view = binding.getRoot().findViewById(resLid);
        if (view == null) return;
        // The branch is chosen by the params' class, which the view's parent gives. Params of
        // other parents are left unchanged.
        if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            // requireContext throws IllegalStateException if the fragment is not attached; the
            // height replaces any existing top margin.
            params.topMargin = ScreenUtil.getStatusBarHeight(requireContext());
            view.setLayoutParams(params);
        } else if (view.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            params.topMargin = ScreenUtil.getStatusBarHeight(requireContext());
            view.setLayoutParams(params);
        }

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
