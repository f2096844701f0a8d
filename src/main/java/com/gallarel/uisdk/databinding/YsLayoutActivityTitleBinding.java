/*
 * Gives typed access to the ys_layout_activity_title layout, which has a LinearLayout root and
 * four required descendants. The inflate methods create the tree, optionally add it to a parent,
 * and then call bind. bind resolves each child by ID in turn and reports the first absent one as a
 * NullPointerException. The resulting object is immutable and holds only these view references.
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

public final class YsLayoutActivityTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityTitle;

  @NonNull
  public final LinearLayout ysLinearLayout;

  @NonNull
  public final ImageView ysUpCloseIv;

  @NonNull
  public final TextView ysUpTv;

  private YsLayoutActivityTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityTitle, @NonNull LinearLayout ysLinearLayout,
      @NonNull ImageView ysUpCloseIv, @NonNull TextView ysUpTv) {
    this.rootView = rootView;
    this.activityTitle = activityTitle;
    this.ysLinearLayout = ysLinearLayout;
    this.ysUpCloseIv = ysUpCloseIv;
    this.ysUpTv = ysUpTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YsLayoutActivityTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsLayoutActivityTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false so that the return value is the layout's
    // root. Manual attachment follows, and it requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.ys_layout_activity_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsLayoutActivityTitleBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so that the failing ID survives the break and reaches the
    // error message.
    int id;
    missingId: {
      // findChildViewById looks among rootView's descendants, not at rootView itself. A match of
      // the wrong class throws a ClassCastException when it is assigned.
      id = R.id.activity_title;
      TextView activityTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityTitle == null) {
        break missingId;
      }

      // This ID is a nested LinearLayout, a descendant of rootView, and is a separate view from
      // the root returned by getRoot.
      id = R.id.ys_linearLayout;
      LinearLayout ysLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (ysLinearLayout == null) {
        break missingId;
      }

      id = R.id.ys_up_close_iv;
      ImageView ysUpCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (ysUpCloseIv == null) {
        break missingId;
      }

      id = R.id.ys_up_tv;
      TextView ysUpTv = ViewBindings.findChildViewById(rootView, id);
      if (ysUpTv == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeeded. rootView is cast here, so a root
      // that is not a LinearLayout throws a ClassCastException.
      return new YsLayoutActivityTitleBinding((LinearLayout) rootView, activityTitle,
          ysLinearLayout, ysUpCloseIv, ysUpTv);
    }
    // The message names the first ID in lookup order that could not be found. For example, it
    // names ys_up_close_iv when that view is missing, even if ys_up_tv is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
