/*
 * Wraps the ys_float_ball_view layout so callers can reach its views through typed fields instead
 * of looking each one up by ID. Either inflate method builds the view tree, optionally adds it to
 * a parent, and then passes the root to bind. bind finds all eighteen required descendants in a
 * fixed order and builds the instance only when every one of them exists. If any view is absent,
 * bind throws a NullPointerException that names the resource of the first ID it could not find.
 * The object is immutable once built and holds no state besides these view references.
 */
package com.gallarel.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallarel.uisdk.R;

public final class YsFloatBallViewBinding implements ViewBinding {
  /**
   * This is the same view object that bind received, cast to LinearLayout, and getRoot returns it.
   * The root of ys_float_ball_view must therefore be a LinearLayout, or bind fails with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is assigned once in the constructor and never changed afterwards. Each
   * one refers to a view inside rootView's tree that bind found by its R.id.
   */
  @NonNull
  public final TextView backTv;

  @NonNull
  public final LinearLayout changeDeviceKey;

  @NonNull
  public final LinearLayout clarity;

  @NonNull
  public final LinearLayout clarityAuto;

  @NonNull
  public final LinearLayout clarityFluid;

  @NonNull
  public final LinearLayout clarityGeneral;

  @NonNull
  public final LinearLayout clarityHigh;

  @NonNull
  public final LinearLayout clarityPanel;

  @NonNull
  public final LinearLayout claritySuper;

  @NonNull
  public final ImageView displayIcon;

  @NonNull
  public final TextView displayTitle;

  @NonNull
  public final LinearLayout hideVirtualKey;

  @NonNull
  public final LinearLayout menuPanel;

  @NonNull
  public final LinearLayout resstart;

  @NonNull
  public final LinearLayout restoreSettings;

  @NonNull
  public final LinearLayout screenShot;

  @NonNull
  public final TextView speed;

  @NonNull
  public final LinearLayout uploadApk;

  private YsFloatBallViewBinding(@NonNull LinearLayout rootView, @NonNull TextView backTv,
      @NonNull LinearLayout changeDeviceKey, @NonNull LinearLayout clarity,
      @NonNull LinearLayout clarityAuto, @NonNull LinearLayout clarityFluid,
      @NonNull LinearLayout clarityGeneral, @NonNull LinearLayout clarityHigh,
      @NonNull LinearLayout clarityPanel, @NonNull LinearLayout claritySuper,
      @NonNull ImageView displayIcon, @NonNull TextView displayTitle,
      @NonNull LinearLayout hideVirtualKey, @NonNull LinearLayout menuPanel,
      @NonNull LinearLayout resstart, @NonNull LinearLayout restoreSettings,
      @NonNull LinearLayout screenShot, @NonNull TextView speed,
      @NonNull LinearLayout uploadApk) {
    this.rootView = rootView;
    this.backTv = backTv;
    this.changeDeviceKey = changeDeviceKey;
    this.clarity = clarity;
    this.clarityAuto = clarityAuto;
    this.clarityFluid = clarityFluid;
    this.clarityGeneral = clarityGeneral;
    this.clarityHigh = clarityHigh;
    this.clarityPanel = clarityPanel;
    this.claritySuper = claritySuper;
    this.displayIcon = displayIcon;
    this.displayTitle = displayTitle;
    this.hideVirtualKey = hideVirtualKey;
    this.menuPanel = menuPanel;
    this.resstart = resstart;
    this.restoreSettings = restoreSettings;
    this.screenShot = screenShot;
    this.speed = speed;
    this.uploadApk = uploadApk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YsFloatBallViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsFloatBallViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so that the inflater returns the layout's own root
    // rather than the parent. The parent is still passed so the root's layout_* attributes resolve
    // against it, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.ys_float_ball_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null; otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsFloatBallViewBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that it still holds the ID of the failed lookup
    // when a break jumps to the error code below.
    int id;
    // Every lookup in this block breaks out on null, so reaching the return means every view was
    // found. Lookups run in field order: with back_tv present but change_device_key absent, the
    // error names change_device_key and no later IDs are checked.
    missingId: {
      id = R.id.back_tv;
      // findChildViewById searches rootView's children and their descendants, not rootView itself.
      // Its generic result is cast to the declared type, so a view that has this ID but a
      // different class throws a ClassCastException rather than being reported as missing.
      TextView backTv = ViewBindings.findChildViewById(rootView, id);
      if (backTv == null) {
        break missingId;
      }

      id = R.id.change_device_key;
      LinearLayout changeDeviceKey = ViewBindings.findChildViewById(rootView, id);
      if (changeDeviceKey == null) {
        break missingId;
      }

      id = R.id.clarity;
      LinearLayout clarity = ViewBindings.findChildViewById(rootView, id);
      if (clarity == null) {
        break missingId;
      }

      id = R.id.clarity_auto;
      LinearLayout clarityAuto = ViewBindings.findChildViewById(rootView, id);
      if (clarityAuto == null) {
        break missingId;
      }

      id = R.id.clarity_fluid;
      LinearLayout clarityFluid = ViewBindings.findChildViewById(rootView, id);
      if (clarityFluid == null) {
        break missingId;
      }

      id = R.id.clarity_general;
      LinearLayout clarityGeneral = ViewBindings.findChildViewById(rootView, id);
      if (clarityGeneral == null) {
        break missingId;
      }

      id = R.id.clarity_high;
      LinearLayout clarityHigh = ViewBindings.findChildViewById(rootView, id);
      if (clarityHigh == null) {
        break missingId;
      }

      id = R.id.clarity_panel;
      LinearLayout clarityPanel = ViewBindings.findChildViewById(rootView, id);
      if (clarityPanel == null) {
        break missingId;
      }

      id = R.id.clarity_super;
      LinearLayout claritySuper = ViewBindings.findChildViewById(rootView, id);
      if (claritySuper == null) {
        break missingId;
      }

      id = R.id.display_icon;
      ImageView displayIcon = ViewBindings.findChildViewById(rootView, id);
      if (displayIcon == null) {
        break missingId;
      }

      id = R.id.display_title;
      TextView displayTitle = ViewBindings.findChildViewById(rootView, id);
      if (displayTitle == null) {
        break missingId;
      }

      id = R.id.hide_virtual_key;
      LinearLayout hideVirtualKey = ViewBindings.findChildViewById(rootView, id);
      if (hideVirtualKey == null) {
        break missingId;
      }

      id = R.id.menu_panel;
      LinearLayout menuPanel = ViewBindings.findChildViewById(rootView, id);
      if (menuPanel == null) {
        break missingId;
      }

      id = R.id.resstart;
      LinearLayout resstart = ViewBindings.findChildViewById(rootView, id);
      if (resstart == null) {
        break missingId;
      }

      id = R.id.restore_settings;
      LinearLayout restoreSettings = ViewBindings.findChildViewById(rootView, id);
      if (restoreSettings == null) {
        break missingId;
      }

      id = R.id.screen_shot;
      LinearLayout screenShot = ViewBindings.findChildViewById(rootView, id);
      if (screenShot == null) {
        break missingId;
      }

      id = R.id.speed;
      TextView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.upload_apk;
      LinearLayout uploadApk = ViewBindings.findChildViewById(rootView, id);
      if (uploadApk == null) {
        break missingId;
      }

      // rootView is cast only here, after all the children have been found. A root that is not a
      // LinearLayout fails with a ClassCastException, not with the missing-view message.
      return new YsFloatBallViewBinding((LinearLayout) rootView,
        backTv, changeDeviceKey, clarity, clarityAuto, clarityFluid,
        clarityGeneral, clarityHigh, clarityPanel, claritySuper,
        displayIcon, displayTitle, hideVirtualKey, menuPanel,
        resstart, restoreSettings, screenShot, speed, uploadApk);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so code that catches only other
    // exception types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
