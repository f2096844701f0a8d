/*
 * Binds the activity_ys_upload_history layout, whose LinearLayout root must contain one ListView
 * with id ys_uphistory_rl. Both inflate overloads and any direct caller end up in bind. bind fails
 * fast with a NullPointerException naming the id when the list is absent.
 */
package com.gallarel.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallarel.uisdk.R;

public final class ActivityYsUploadHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView ysUphistoryRl;

  private ActivityYsUploadHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ListView ysUphistoryRl) {
    this.rootView = rootView;
    this.ysUphistoryRl = ysUphistoryRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYsUploadHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYsUploadHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching still produces parent-generated layout
    // params. If attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_ys_upload_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYsUploadHistoryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ys_uphistory_rl;
      ListView ysUphistoryRl = ViewBindings.findChildViewById(rootView, id);
      if (ysUphistoryRl == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if the layout root has
      // another type.
      return new ActivityYsUploadHistoryBinding((LinearLayout) rootView, ysUphistoryRl);
    }
    // Only reached when the ListView lookup broke out of the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
