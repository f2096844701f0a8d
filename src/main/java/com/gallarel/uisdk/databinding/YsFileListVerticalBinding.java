/*
 * Binds the ys_file_list_vertical layout: a LinearLayout root with an inner LinearLayout ll_item,
 * one ImageView, three TextViews (recycle_view_tv, tv_app_pkg, tv_app_size) and a CheckBox. Its
 * fields, ids and lookup order mirror YsFileListHorizontalBinding, and only the inflated layout
 * resource differs. Construction happens only through bind, so the private constructor is never
 * reached with a missing view.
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

public final class YsFileListVerticalBinding implements ViewBinding {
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

  private YsFileListVerticalBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llItem,
      @NonNull ImageView recycleViewIv, @NonNull TextView recycleViewTv,
      @NonNull TextView tvAppPkg, @NonNull TextView tvAppSize, @NonNull CheckBox ysCheckBox) {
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
  public static YsFileListVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the root's layout_width and layout_height from XML are dropped,
    // because no parent generates params for them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsFileListVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept separate from inflation, so params are generated either way.
    // attachToParent=true needs a non-null parent.
    View root = inflater.inflate(R.layout.ys_file_list_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsFileListVerticalBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Stops at the first null lookup. For example, if both tv_app_size and ys_checkBox are absent,
    // id holds tv_app_size and only that view is reported.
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

      // Reached only when all six lookups succeeded; the root must be a LinearLayout for the cast
      // to work.
      return new YsFileListVerticalBinding((LinearLayout) rootView, llItem, recycleViewIv,
          recycleViewTv, tvAppPkg, tvAppSize, ysCheckBox);
    }
    // The error path converts id to its resource name and throws NullPointerException rather than
    // returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
