/*
 * Holds typed references to the views of the mine tab so callers reach them without findViewById.
 * Every view field is final and set once by the protected constructor, which first passes the
 * component, root and field count to ViewDataBinding. The static inflate and bind methods are the
 * entry points. Each one ends in a ViewDataBinding call keyed by R.layout.fragment_mine and
 * returns the result cast to this type.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallarel.oem.client.R;

/**
 * Binding for R.layout.fragment_mine: the profile header and the rows of the mine tab.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llFragment;

  @NonNull
  public final LinearLayout llytAboutUs;

  @NonNull
  public final LinearLayout llytActiveCode;

  @NonNull
  public final LinearLayout llytBugDevice;

  @NonNull
  public final LinearLayout llytBugRecord;

  @NonNull
  public final LinearLayout llytBugRenew;

  @NonNull
  public final LinearLayout llytCache;

  @NonNull
  public final LinearLayout llytUesrProtocol;

  @NonNull
  public final ImageView mineHeadIv;

  @NonNull
  public final TextView mineNameTv;

  @NonNull
  public final TextView minePhoneNumTv;

  @NonNull
  public final ConstraintLayout personalCllt;

  @NonNull
  public final TextView tvLoginOut;

  @NonNull
  public final View uesrProtocolLine;

  /**
   * Subclasses must pass the views in this parameter order. Names are not checked, so two swapped
   * views of the same type would end up in each other's fields.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llFragment, LinearLayout llytAboutUs, LinearLayout llytActiveCode,
      LinearLayout llytBugDevice, LinearLayout llytBugRecord, LinearLayout llytBugRenew,
      LinearLayout llytCache, LinearLayout llytUesrProtocol, ImageView mineHeadIv,
      TextView mineNameTv, TextView minePhoneNumTv, ConstraintLayout personalCllt,
      TextView tvLoginOut, View uesrProtocolLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llFragment = llFragment;
    this.llytAboutUs = llytAboutUs;
    this.llytActiveCode = llytActiveCode;
    this.llytBugDevice = llytBugDevice;
    this.llytBugRecord = llytBugRecord;
    this.llytBugRenew = llytBugRenew;
    this.llytCache = llytCache;
    this.llytUesrProtocol = llytUesrProtocol;
    this.mineHeadIv = mineHeadIv;
    this.mineNameTv = mineNameTv;
    this.minePhoneNumTv = minePhoneNumTv;
    this.personalCllt = personalCllt;
    this.tvLoginOut = tvLoginOut;
    this.uesrProtocolLine = uesrProtocolLine;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever DataBindingUtil.getDefaultComponent returns, which may be null. attachToRoot
    // is passed through, so LayoutInflater adds the new view to root only when it is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument fixes the return type. If root is null, LayoutInflater has no
    // parent to take layout params from.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument path with root null and attachToRoot false, so the view comes
    // back detached and the caller must add it to a parent.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated fragment_mine view instead of inflating one; the cast relies on
    // the layout id passed here.
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}
