/*
 * Binds the ys_his_filel_list layout: it inflates the layout and checks that its four required
 * views exist. They are three TextViews and one ImageView, exposed as typed fields under a
 * LinearLayout root. The inflate overloads pass the root to bind, which looks each view up in
 * order and throws for the first ID it cannot find. Instances are built only by bind, and they
 * never change afterwards.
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

public final class YsHisFilelListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView recycleHisRemarkTv;

  @NonNull
  public final ImageView recycleHisViewIv;

  @NonNull
  public final TextView recycleHisViewTv;

  @NonNull
  public final TextView taskResultTv;

  private YsHisFilelListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView recycleHisRemarkTv, @NonNull ImageView recycleHisViewIv,
      @NonNull TextView recycleHisViewTv, @NonNull TextView taskResultTv) {
    this.rootView = rootView;
    this.recycleHisRemarkTv = recycleHisRemarkTv;
    this.recycleHisViewIv = recycleHisViewIv;
    this.recycleHisViewTv = recycleHisViewTv;
    this.taskResultTv = taskResultTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YsHisFilelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsHisFilelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, so the call returns the layout's own root.
    // When attachToParent is true, a non-null parent is required for the addView below.
    View root = inflater.inflate(R.layout.ys_his_filel_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsHisFilelListBinding bind(@NonNull View rootView) {
    // id holds whichever ID was tried last, so after a break it names the view that was missing.
    int id;
    // The lookups run in field order and stop at the first null. If recycle_his_view_iv is
    // missing, for example, the error names it and the two later IDs are never searched.
    missingId: {
      id = R.id.recycle_his_remark_tv;
      TextView recycleHisRemarkTv = ViewBindings.findChildViewById(rootView, id);
      if (recycleHisRemarkTv == null) {
        break missingId;
      }

      id = R.id.recycle_his_view_iv;
      ImageView recycleHisViewIv = ViewBindings.findChildViewById(rootView, id);
      if (recycleHisViewIv == null) {
        break missingId;
      }

      id = R.id.recycle_his_view_tv;
      TextView recycleHisViewTv = ViewBindings.findChildViewById(rootView, id);
      if (recycleHisViewTv == null) {
        break missingId;
      }

      id = R.id.task_result_tv;
      TextView taskResultTv = ViewBindings.findChildViewById(rootView, id);
      if (taskResultTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four children are found. A root of another
      // class fails with a ClassCastException, not with the missing-view message.
      return new YsHisFilelListBinding((LinearLayout) rootView, recycleHisRemarkTv,
          recycleHisViewIv, recycleHisViewTv, taskResultTv);
    }
    // Only a break reaches this line. The numeric ID is resolved to its resource name so the
    // exception text identifies the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
