/*
 * Typed view holder for R.layout.activity_modify_pwd. It exposes the account and phone labels, the
 * code input, the two password inputs, the confirm and get-code text views and the included title
 * binding as public final fields. A subclass fills them through the protected constructor. The
 * static inflate overloads create the layout, and the bind overloads wrap an existing root view.
 * Overloads without a component use DataBindingUtil's default component and delegate to the
 * deprecated ones that accept it.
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

public abstract class ActivityModifyPwdBinding extends ViewDataBinding {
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
   * The included title layout is held as its own binding, not as a view, so its inner views are
   * reached through it.
   */
  @NonNull
  public final LayoutTitleBinding layoutTitle;

  @NonNull
  public final EditText newPwdEdt;

  @NonNull
  public final TextView phoneNumTv;

  @NonNull
  public final EditText pwdAgainEdt;

  /**
   * Parameters follow this class's field order. The subclass reorders the mapped slots to fit, and
   * _localFieldCount sizes the base class's table of observed objects.
   */
  protected ActivityModifyPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountIdTv, TextView activityAgreementTv, EditText codeEdt, TextView confirmBtn,
      TextView getCodeTv, LayoutTitleBinding layoutTitle, EditText newPwdEdt, TextView phoneNumTv,
      EditText pwdAgainEdt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountIdTv = accountIdTv;
    this.activityAgreementTv = activityAgreementTv;
    this.codeEdt = codeEdt;
    this.confirmBtn = confirmBtn;
    this.getCodeTv = getCodeTv;
    this.layoutTitle = layoutTitle;
    this.newPwdEdt = newPwdEdt;
    this.phoneNumTv = phoneNumTv;
    this.pwdAgainEdt = pwdAgainEdt;
  }

  @NonNull
  public static ActivityModifyPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new view to root; false only borrows root's layout params, and
    // root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityModifyPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityModifyPwdBinding>inflateInternal(inflater, R.layout.activity_modify_pwd, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityModifyPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityModifyPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so the root view gets no parent layout params.
    return ViewDataBinding.<ActivityModifyPwdBinding>inflateInternal(inflater, R.layout.activity_modify_pwd, null, false, component);
  }

  public static ActivityModifyPwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityModifyPwdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base bind returning the binding type registered for
    // activity_modify_pwd, so view is expected to be that layout's root.
    return (ActivityModifyPwdBinding)bind(component, view, R.layout.activity_modify_pwd);
  }
}
