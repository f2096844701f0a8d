/*
 * Holds typed references to the views of the password-reset screen, so callers can use them
 * without looking them up by id. Instances are built either by inflating the layout or by
 * attaching to a view tree that already exists. Each factory passes R.layout.activity_forget to
 * ViewDataBinding, which returns the concrete subclass with the fields filled in.
 */
package com.gallarel.oem.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallarel.oem.client.R;

/**
 * Binding for R.layout.activity_forget: the title include, phone, code and new password fields,
 * the code and confirm buttons.
 */
public abstract class ActivityForgetBinding extends ViewDataBinding {
  @NonNull
  public final TextView activityConfirmBtn;

  @NonNull
  public final EditText activityForgetCodeEdt;

  @NonNull
  public final TextView activityGetCodeTv;

  @NonNull
  public final EditText activityNewPwdEdt;

  @NonNull
  public final EditText activityPhoneNumEdt;

  /**
   * The included title layout is exposed as its own binding rather than as a View, so its views
   * are reached through this field.
   */
  @NonNull
  public final LayoutTitleBinding layoutTitle;

  /**
   * Only the subclass calls this, passing views cast from its mapping array. _localFieldCount
   * tells the base class how many observable local fields that subclass tracks; the subclass
   * passes 1 here, for the title.
   */
  protected ActivityForgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activityConfirmBtn, EditText activityForgetCodeEdt, TextView activityGetCodeTv,
      EditText activityNewPwdEdt, EditText activityPhoneNumEdt, LayoutTitleBinding layoutTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityConfirmBtn = activityConfirmBtn;
    this.activityForgetCodeEdt = activityForgetCodeEdt;
    this.activityGetCodeTv = activityGetCodeTv;
    this.activityNewPwdEdt = activityNewPwdEdt;
    this.activityPhoneNumEdt = activityPhoneNumEdt;
    this.layoutTitle = layoutTitle;
  }

  @NonNull
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Marked deprecated. The component is passed to the library as it is.
    return ViewDataBinding.<ActivityForgetBinding>inflateInternal(inflater, R.layout.activity_forget, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityForgetBinding>inflateInternal(inflater, R.layout.activity_forget, null, false, component);
  }

  public static ActivityForgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityForgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view tree was inflated from activity_forget.
    return (ActivityForgetBinding)bind(component, view, R.layout.activity_forget);
  }
}
