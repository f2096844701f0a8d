/*
 * Binds the ys_file_list_horizontal layout: a LinearLayout root containing an inner LinearLayout
 * ll_item, an ImageView, three TextViews and a CheckBox. Its field names, types, ids and lookup
 * order match YsFileListVerticalBinding exactly. Only the inflated layout resource differs between
 * the two. The inflate overloads feed bind, which checks every child before constructing, so a
 * returned instance never holds a null view field.
 */
package com.gallarel.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallarel.uisdk.R;

public final class YsFileListHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final ImageView recycleViewIv;

  @NonNull
  public final TextView recycleViewTv;

  @NonNull
  public final TextView tvAppPkg;

  @NonNull
  public final TextView tvAppSize;

  @NonNull
  public final CheckBox ysCheckBox;

  private YsFileListHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llItem, @NonNull ImageView recycleViewIv,
      @NonNull TextView recycleViewTv, @NonNull TextView tvAppPkg, @NonNull TextView tvAppSize,
      @NonNull CheckBox ysCheckBox) {
    this.rootView = rootView;
    this.llItem = llItem;
    this.recycleViewIv = recycleViewIv;
    this.recycleViewTv = recycleViewTv;
    this.tvAppPkg = tvAppPkg;
    this.tvAppSize = tvAppSize;
    this.ysCheckBox = ysCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YsFileListHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsFileListHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent with attach set to false, so the root gets parent-generated
    // layout params. addView below runs only when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.ys_file_list_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsFileListHorizontalBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Six lookups run in field order. The labeled break skips the constructor and lands on the
    // error path with id still set to the missing child.
    missingId: {
      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.recycle_view_iv;
      ImageView recycleViewIv = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewIv == null) {
        break missingId;
      }

      id = R.id.recycle_view_tv;
      TextView recycleViewTv = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewTv == null) {
        break missingId;
      }

      id = R.id.tv_app_pkg;
      TextView tvAppPkg = ViewBindings.findChildViewById(rootView, id);
      if (tvAppPkg == null) {
        break missingId;
      }

      id = R.id.tv_app_size;
      TextView tvAppSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAppSize == null) {
        break missingId;
      }

      id = R.id.ys_checkBox;
      CheckBox ysCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ysCheckBox == null) {
        break missingId;
      }

      // The cast makes a LinearLayout root a precondition of the layout file; any other root type
      // throws ClassCastException.
      return new YsFileListHorizontalBinding((LinearLayout) rootView, llItem, recycleViewIv,
          recycleViewTv, tvAppPkg, tvAppSize, ysCheckBox);
    }
    // getResourceName turns the numeric id into a readable name, such as
    // com.gallarel.uisdk:id/ys_checkBox, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
