/*
 * Holds the activation screen's views as typed fields, two LinearLayout containers for the steps
 * among them, and creates the binding by inflating activity_active_code or by wrapping an existing
 * view. The class keeps no state beyond these final references and sets no view property itself.
 * The factory overloads without a component fill in DataBindingUtil's default one, and all of them
 * return a binding whose fields are set in the constructor.
 */
package com.gallarel.oem.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallarel.oem.client.R;

/**
 * Binding for R.layout.activity_active_code: the title include, step one (new phone or renewal)
 * and step two (code field and confirm).
 */
public abstract class ActivityActiveCodeBinding extends ViewDataBinding {
  /**
   * Container for step one; this class never changes its visibility or that of
   * activeStepSecondLlyt.
   */
  @NonNull
  public final LinearLayout activeStepFirstLlyt;

  @NonNull
  public final LinearLayout activeStepSecondLlyt;

  @NonNull
  public final EditText activieCodeEdt;

  @NonNull
  public final TextView confirmBtn;

  /**
   * The included title bar's binding, the one child this binding observes.
   */
  @NonNull
  public final LayoutTitleBinding layoutTitle;

  @NonNull
  public final TextView newDeviceBtn;

  @NonNull
  public final TextView renewDeviceBtn;

  /**
   * Parameters are in alphabetical field order; the subclass passes slots 2, 5, 6, 7, 1, 3 and 4
   * in that order.
   */
  protected ActivityActiveCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout activeStepFirstLlyt, LinearLayout activeStepSecondLlyt, EditText activieCodeEdt,
      TextView confirmBtn, LayoutTitleBinding layoutTitle, TextView newDeviceBtn,
      TextView renewDeviceBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activeStepFirstLlyt = activeStepFirstLlyt;
    this.activeStepSecondLlyt = activeStepSecondLlyt;
    this.activieCodeEdt = activieCodeEdt;
    this.confirmBtn = confirmBtn;
    this.layoutTitle = layoutTitle;
    this.newDeviceBtn = newDeviceBtn;
    this.renewDeviceBtn = renewDeviceBtn;
  }

  @NonNull
  public static ActivityActiveCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the root to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityActiveCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path funnels into inflateInternal with this layout id.
    return ViewDataBinding.<ActivityActiveCodeBinding>inflateInternal(inflater, R.layout.activity_active_code, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityActiveCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityActiveCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the returned root has no parent yet.
    return ViewDataBinding.<ActivityActiveCodeBinding>inflateInternal(inflater, R.layout.activity_active_code, null, false, component);
  }

  public static ActivityActiveCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityActiveCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of activity_active_code; the cast depends on that.
    return (ActivityActiveCodeBinding)bind(component, view, R.layout.activity_active_code);
  }
}
