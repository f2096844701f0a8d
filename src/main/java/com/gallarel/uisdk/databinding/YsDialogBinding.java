/*
 * Binds the ys_dialog layout: a LinearLayout root holding four TextViews, ysDialogTitle,
 * ysDialogMsg, ysDialogEnterBtn and ysDialogCancleBtn. Both inflate overloads route through bind,
 * which resolves each id in turn. It either returns a fully populated instance or throws
 * NullPointerException naming the first id it could not find. The fields are final and public, so
 * callers read the views directly from the returned instance.
 */
package com.gallarel.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallarel.uisdk.R;

public final class YsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ysDialogCancleBtn;

  @NonNull
  public final TextView ysDialogEnterBtn;

  @NonNull
  public final TextView ysDialogMsg;

  @NonNull
  public final TextView ysDialogTitle;

  private YsDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView ysDialogCancleBtn,
      @NonNull TextView ysDialogEnterBtn, @NonNull TextView ysDialogMsg,
      @NonNull TextView ysDialogTitle) {
    this.rootView = rootView;
    this.ysDialogCancleBtn = ysDialogCancleBtn;
    this.ysDialogEnterBtn = ysDialogEnterBtn;
    this.ysDialogMsg = ysDialogMsg;
    this.ysDialogTitle = ysDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation: with no parent, the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so layout params are generated. attachToParent=true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.ys_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The lookup order is cancel, enter, message, then title. When several views are missing, only
    // the first in that order is reported.
    missingId: {
      id = R.id.ys_dialog_cancle_btn;
      TextView ysDialogCancleBtn = ViewBindings.findChildViewById(rootView, id);
      if (ysDialogCancleBtn == null) {
        break missingId;
      }

      id = R.id.ys_dialog_enter_btn;
      TextView ysDialogEnterBtn = ViewBindings.findChildViewById(rootView, id);
      if (ysDialogEnterBtn == null) {
        break missingId;
      }

      id = R.id.ys_dialog_msg;
      TextView ysDialogMsg = ViewBindings.findChildViewById(rootView, id);
      if (ysDialogMsg == null) {
        break missingId;
      }

      id = R.id.ys_dialog_title;
      TextView ysDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (ysDialogTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new YsDialogBinding((LinearLayout) rootView, ysDialogCancleBtn, ysDialogEnterBtn,
          ysDialogMsg, ysDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
