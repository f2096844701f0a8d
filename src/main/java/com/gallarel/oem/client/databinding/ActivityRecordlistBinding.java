/*
 * Gives typed access to the activity_recordlist layout, which exposes an included title binding
 * and a RecyclerView. Static factories either inflate the layout or wrap an already inflated root.
 * Each factory fixes the layout id R.layout.activity_recordlist and leaves construction to the
 * ViewDataBinding base class.
 */
package com.gallarel.oem.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gallarel.oem.client.R;

public abstract class ActivityRecordlistBinding extends ViewDataBinding {
  @NonNull
  public final LayoutTitleBinding layoutTitle;

  @NonNull
  public final RecyclerView recordListRv;

  /**
   * Stores the two handles once; _localFieldCount is passed through to the base class for
   * observed-field tracking.
   */
  protected ActivityRecordlistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutTitleBinding layoutTitle, RecyclerView recordListRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.recordListRv = recordListRv;
  }

  @NonNull
  public static ActivityRecordlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecordlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRecordlistBinding>inflateInternal(inflater, R.layout.activity_recordlist, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecordlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecordlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, layout parameters on the root XML element are not
    // resolved against a container.
    return ViewDataBinding.<ActivityRecordlistBinding>inflateInternal(inflater, R.layout.activity_recordlist, null, false, component);
  }

  public static ActivityRecordlistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecordlistBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an inflated activity_recordlist tree; the result is cast to
    // this type.
    return (ActivityRecordlistBinding)bind(component, view, R.layout.activity_recordlist);
  }
}
