/*
 * Typed view holder for R.layout.activity_modify_phone. Its public final fields give direct access
 * to the text views, the two edit boxes and the included title binding. The static factories
 * either inflate that layout or wrap a view that is already inflated. A subclass supplies the
 * views through the protected constructor. The shorter inflate and bind overloads fall back to
 * DataBindingUtil's default component and delegate to the overloads that take a component.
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

public abstract class ActivityModifyPhoneBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountIdTv;

  @NonNull
  public final TextView activityAgreementTv;

  @NonNull
  public final EditText codeEdt;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final TextView getCodeTv;

  /**
   * This is the included title layout's own binding rather than a plain view, so its inner views
   * are reached through this object.
   */
  @NonNull
  public final LayoutTitleBinding layoutTitle;

  @NonNull
  public final EditText newPhoneEdt;

  @NonNull
  public final TextView phoneNumTv;

  /**
   * Arguments arrive in this class's field order, not in the layout's slot order; the subclass
   * does the remapping. _localFieldCount tells the base class how many observable slots to
   * reserve.
   */
  protected ActivityModifyPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountIdTv, TextView activityAgreementTv, EditText codeEdt, TextView confirmBtn,
      TextView getCodeTv, LayoutTitleBinding layoutTitle, EditText newPhoneEdt,
      TextView phoneNumTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountIdTv = accountIdTv;
    this.activityAgreementTv = activityAgreementTv;
    this.codeEdt = codeEdt;
    this.confirmBtn = confirmBtn;
    this.getCodeTv = getCodeTv;
    this.layoutTitle = layoutTitle;
    this.newPhoneEdt = newPhoneEdt;
    this.phoneNumTv = phoneNumTv;
  }

  @NonNull
  public static ActivityModifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout params and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityModifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityModifyPhoneBinding>inflateInternal(inflater, R.layout.activity_modify_phone, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityModifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityModifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root view gets no layout params from a parent.
    return ViewDataBinding.<ActivityModifyPhoneBinding>inflateInternal(inflater, R.layout.activity_modify_phone, null, false, component);
  }

  public static ActivityModifyPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityModifyPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever the base bind returns for this layout id, so the view is expected to be the
    // root of an activity_modify_phone inflation.
    return (ActivityModifyPhoneBinding)bind(component, view, R.layout.activity_modify_phone);
  }
}
