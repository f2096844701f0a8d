/*
 * Holds typed references to the cloud screen's views: two image and text controls and a list shown
 * either as a RecyclerView or as a ViewPager2, inside two linear containers. Every inflate and
 * bind overload passes R.layout.fragment_cloud to ViewDataBinding, and the overloads without a
 * component use DataBindingUtil.getDefaultComponent(). The seven fields are final and set only by
 * the constructor, so a fragment can inflate once and keep the binding for the life of its view.
 * No variables are declared, so callers drive the views directly through these fields.
 */
package com.gallarel.oem.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.gallarel.oem.client.R;

/**
 * Binding for R.layout.fragment_cloud: the menu bar (mode, refresh, more) and the two lists of
 * cloud phones, single and paged.
 */
public abstract class FragmentCloudBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView cloudPhoneDataRv;

  @NonNull
  public final ViewPager2 cloudPhoneDataVp;

  @NonNull
  public final ImageView indexModeChange;

  @NonNull
  public final TextView indexMore;

  @NonNull
  public final TextView indexRefresh;

  @NonNull
  public final LinearLayout llDevicesMenu;

  @NonNull
  public final LinearLayout llFragment;

  /**
   * The view parameters are ordered by field name. _localFieldCount goes to ViewDataBinding to
   * size its table of observable local fields.
   */
  protected FragmentCloudBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView cloudPhoneDataRv, ViewPager2 cloudPhoneDataVp, ImageView indexModeChange,
      TextView indexMore, TextView indexRefresh, LinearLayout llDevicesMenu, LinearLayout llFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cloudPhoneDataRv = cloudPhoneDataRv;
    this.cloudPhoneDataVp = cloudPhoneDataVp;
    this.indexModeChange = indexModeChange;
    this.indexMore = indexMore;
    this.indexRefresh = indexRefresh;
    this.llDevicesMenu = llDevicesMenu;
    this.llFragment = llFragment;
  }

  @NonNull
  public static FragmentCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, container only lends layout parameters. A fragment would normally
    // pass false and return the root from its view-creation callback.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCloudBinding>inflateInternal(inflater, R.layout.fragment_cloud, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the returned root to
    // a container.
    return ViewDataBinding.<FragmentCloudBinding>inflateInternal(inflater, R.layout.fragment_cloud, null, false, component);
  }

  public static FragmentCloudBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCloudBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a fragment_cloud inflation.
    return (FragmentCloudBinding)bind(component, view, R.layout.fragment_cloud);
  }
}
