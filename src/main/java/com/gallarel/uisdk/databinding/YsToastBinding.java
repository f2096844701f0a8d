/*
 * Binds the ys_toast layout, whose LinearLayout root is exposed both as the root and as the
 * ysToast field, along with one required TextView. The inflate methods pass the new tree to bind.
 * bind casts the root, finds the text view, and throws a NullPointerException that names the ID if
 * that view is absent.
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

public final class YsToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ysToast;

  @NonNull
  public final TextView ysToastTv;

  private YsToastBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ysToast,
      @NonNull TextView ysToastTv) {
    this.rootView = rootView;
    this.ysToast = ysToast;
    this.ysToastTv = ysToastTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YsToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ys_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsToastBinding bind(@NonNull View rootView) {
    // The ys_toast ID belongs to the root itself, so it is not searched for. findChildViewById
    // only examines descendants and could never match the root. ysToast and getRoot therefore
    // return the same object.
    LinearLayout ysToast = (LinearLayout) rootView;

    // There is only one child lookup, so no labeled block is needed and the error is raised
    // inline.
    int id = R.id.ys_toast_tv;
    TextView ysToastTv = ViewBindings.findChildViewById(rootView, id);
    if (ysToastTv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView was already cast above, so a root that is not a LinearLayout fails at that earlier
    // cast, before the child lookup runs.
    return new YsToastBinding((LinearLayout) rootView, ysToast, ysToastTv);
  }
}
