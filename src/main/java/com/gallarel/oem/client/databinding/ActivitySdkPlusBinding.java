/*
 * Wraps the layout that holds a single SdkView and exposes it as sdkPlusView. The standard inflate
 * and bind factories pass R.layout.activity_sdk_plus to ViewDataBinding to get the concrete
 * subclass with the field set.
 */
package com.gallarel.oem.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallarel.oem.client.R;
import com.gallarel.play.api.SdkView;

/**
 * Binding for R.layout.activity_sdk_plus: the SdkView the cloud phone's stream is shown in.
 */
public abstract class ActivitySdkPlusBinding extends ViewDataBinding {
  /**
   * Final and set once, so the same SdkView is used for the whole life of the binding.
   */
  @NonNull
  public final SdkView sdkPlusView;

  /**
   * Called only by the matching subclass, which passes the view cast from its mapping array.
   */
  protected ActivitySdkPlusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SdkView sdkPlusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sdkPlusView = sdkPlusView;
  }

  @NonNull
  public static ActivitySdkPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySdkPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySdkPlusBinding>inflateInternal(inflater, R.layout.activity_sdk_plus, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySdkPlusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySdkPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the caller decides where the returned root goes.
    return ViewDataBinding.<ActivitySdkPlusBinding>inflateInternal(inflater, R.layout.activity_sdk_plus, null, false, component);
  }

  public static ActivitySdkPlusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySdkPlusBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view tree came from activity_sdk_plus.
    return (ActivitySdkPlusBinding)bind(component, view, R.layout.activity_sdk_plus);
  }
}
