/*
 * Exposes the account-cancel screen's views as typed fields and supplies the factory methods for
 * the binding. inflate builds the tree from activity_account_cancel, while bind wraps a view
 * already inflated from it. The protected constructor serves only the concrete subclass, which
 * passes in the views it mapped. Overloads taking a component are deprecated; the others fill in
 * DataBindingUtil's default component.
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
 * Binding for R.layout.activity_account_cancel: the title include, the account's phone and id, the
 * code field with its button and the confirm button.
 */
public abstract class ActivityAccountCancelBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountIdTv;

  @NonNull
  public final EditText codeEdt;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final TextView getCodeTv;

  /**
   * The title bar's own binding, which the subclass observes as local field 0.
   */
  @NonNull
  public final LayoutTitleBinding layoutTitle;

  @NonNull
  public final TextView phoneNumTv;

  /**
   * Parameters follow alphabetical field order, not layout order, so the subclass passes them by
   * slot: accountIdTv comes from slot 3 and phoneNumTv from slot 2.
   */
  protected ActivityAccountCancelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountIdTv, EditText codeEdt, TextView confirmBtn, TextView getCodeTv,
      LayoutTitleBinding layoutTitle, TextView phoneNumTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountIdTv = accountIdTv;
    this.codeEdt = codeEdt;
    this.confirmBtn = confirmBtn;
    this.getCodeTv = getCodeTv;
    this.layoutTitle = layoutTitle;
    this.phoneNumTv = phoneNumTv;
  }

  @NonNull
  public static ActivityAccountCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the root view is added to root, and the binding is still what comes
    // back.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountCancelBinding>inflateInternal(inflater, R.layout.activity_account_cancel, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAccountCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: null parent and not attached, so the caller places the returned root
    // itself.
    return ViewDataBinding.<ActivityAccountCancelBinding>inflateInternal(inflater, R.layout.activity_account_cancel, null, false, component);
  }

  public static ActivityAccountCancelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountCancelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of activity_account_cancel.
    return (ActivityAccountCancelBinding)bind(component, view, R.layout.activity_account_cancel);
  }
}
