/*
 * Gives typed access to the views of the activity_personal layout, plus static factories that
 * either inflate that layout or wrap a view already inflated from it. Every factory passes the
 * fixed id R.layout.activity_personal to the ViewDataBinding base class. The base class builds the
 * concrete subclass, and that subclass fills the final fields once.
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

import com.gallarel.oem.client.R;

public abstract class ActivityPersonalBinding extends ViewDataBinding {
  /**
   * This is the binding of the included title layout rather than a View, so it keeps its own
   * fields and its own pending-binding state.
   */
  @NonNull
  public final LayoutTitleBinding layoutTitle;

  @NonNull
  public final LinearLayout llytAboutUs;

  @NonNull
  public final LinearLayout llytAccountCancel;

  @NonNull
  public final LinearLayout llytCache;

  @NonNull
  public final LinearLayout llytLogout;

  @NonNull
  public final LinearLayout llytPhoneChange;

  @NonNull
  public final LinearLayout llytPwdChange;

  @NonNull
  public final LinearLayout llytUesrProtocol;

  @NonNull
  public final ImageView mineHeadIv;

  @NonNull
  public final LinearLayout mineModifyNameLlyt;

  @NonNull
  public final TextView mineNameTv;

  @NonNull
  public final TextView mineRegisterTimeTv;

  @NonNull
  public final TextView mineUserIdTv;

  /**
   * The views arrive already located by a subclass; _localFieldCount tells the base class how many
   * observed slots to track.
   */
  protected ActivityPersonalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutTitleBinding layoutTitle, LinearLayout llytAboutUs, LinearLayout llytAccountCancel,
      LinearLayout llytCache, LinearLayout llytLogout, LinearLayout llytPhoneChange,
      LinearLayout llytPwdChange, LinearLayout llytUesrProtocol, ImageView mineHeadIv,
      LinearLayout mineModifyNameLlyt, TextView mineNameTv, TextView mineRegisterTimeTv,
      TextView mineUserIdTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.llytAboutUs = llytAboutUs;
    this.llytAccountCancel = llytAccountCancel;
    this.llytCache = llytCache;
    this.llytLogout = llytLogout;
    this.llytPhoneChange = llytPhoneChange;
    this.llytPwdChange = llytPwdChange;
    this.llytUesrProtocol = llytUesrProtocol;
    this.mineHeadIv = mineHeadIv;
    this.mineModifyNameLlyt = mineModifyNameLlyt;
    this.mineNameTv = mineNameTv;
    this.mineRegisterTimeTv = mineRegisterTimeTv;
    this.mineUserIdTv = mineUserIdTv;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot false, root only supplies layout
   * parameters and the new view is not added to it.
   */
  @NonNull
  public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate overloads end here with the layout id fixed, so the result always carries the
   * activity_personal field set.
   */
  @NonNull
  @Deprecated
  public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPersonalBinding>inflateInternal(inflater, R.layout.activity_personal, root, attachToRoot, component);
  }

  /**
   * No parent is given, so layout parameters on the root XML element are not resolved against a
   * container.
   */
  @NonNull
  public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPersonalBinding>inflateInternal(inflater, R.layout.activity_personal, null, false, component);
  }

  public static ActivityPersonalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view should be the root of an inflated activity_personal tree; the base class looks up the
   * binding by the fixed layout id and the result is cast to this type.
   */
  @Deprecated
  public static ActivityPersonalBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPersonalBinding)bind(component, view, R.layout.activity_personal);
  }
}
