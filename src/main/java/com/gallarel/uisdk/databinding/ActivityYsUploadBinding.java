/*
 * Binds the views of the activity_ys_upload layout to typed fields: a RecyclerView, a SearchView,
 * two TabItems, a TabLayout, a Button and a RelativeLayout. Callers either inflate the layout
 * through one of the two inflate overloads or bind an already inflated root. Both paths end in
 * bind, which looks up every required child by id and only then builds the instance. Once built,
 * all seven view fields are final and non-null, and getRoot returns the LinearLayout root.
 */
package com.gallarel.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.gallarel.uisdk.R;

public final class ActivityYsUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ysRecyclerView;

  @NonNull
  public final SearchView ysSearchView;

  @NonNull
  public final TabItem ysTabItemApk;

  @NonNull
  public final TabItem ysTabItemApp;

  @NonNull
  public final TabLayout ysTablayout;

  @NonNull
  public final Button ysUploadBtn;

  @NonNull
  public final RelativeLayout ysUploadRlayout;

  private ActivityYsUploadBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ysRecyclerView, @NonNull SearchView ysSearchView,
      @NonNull TabItem ysTabItemApk, @NonNull TabItem ysTabItemApp, @NonNull TabLayout ysTablayout,
      @NonNull Button ysUploadBtn, @NonNull RelativeLayout ysUploadRlayout) {
    this.rootView = rootView;
    this.ysRecyclerView = ysRecyclerView;
    this.ysSearchView = ysSearchView;
    this.ysTabItemApk = ysTabItemApk;
    this.ysTabItemApp = ysTabItemApp;
    this.ysTablayout = ysTablayout;
    this.ysUploadBtn = ysUploadBtn;
    this.ysUploadRlayout = ysUploadRlayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's own XML layout params are not applied.
   */
  @NonNull
  public static ActivityYsUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYsUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can generate layout params for the root, and
    // attaching is done separately below. If attachToParent is true, parent must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_ys_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYsUploadBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Checks the seven children in field order. The first missing one breaks out of this labeled
    // block, so the exception names only that view even when several are absent.
    missingId: {
      id = R.id.ys_recyclerView;
      RecyclerView ysRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ysRecyclerView == null) {
        break missingId;
      }

      id = R.id.ys_searchView;
      SearchView ysSearchView = ViewBindings.findChildViewById(rootView, id);
      if (ysSearchView == null) {
        break missingId;
      }

      id = R.id.ys_tabItem_apk;
      TabItem ysTabItemApk = ViewBindings.findChildViewById(rootView, id);
      if (ysTabItemApk == null) {
        break missingId;
      }

      id = R.id.ys_tabItem_app;
      TabItem ysTabItemApp = ViewBindings.findChildViewById(rootView, id);
      if (ysTabItemApp == null) {
        break missingId;
      }

      id = R.id.ys_tablayout;
      TabLayout ysTablayout = ViewBindings.findChildViewById(rootView, id);
      if (ysTablayout == null) {
        break missingId;
      }

      id = R.id.ys_upload_btn;
      Button ysUploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (ysUploadBtn == null) {
        break missingId;
      }

      id = R.id.ys_upload_rlayout;
      RelativeLayout ysUploadRlayout = ViewBindings.findChildViewById(rootView, id);
      if (ysUploadRlayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityYsUploadBinding((LinearLayout) rootView, ysRecyclerView, ysSearchView,
          ysTabItemApk, ysTabItemApp, ysTablayout, ysUploadBtn, ysUploadRlayout);
    }
    // Reached only through a break. It turns the failing numeric id into its resource name, such
    // as com.gallarel.uisdk:id/ys_upload_btn, for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
