/*
 * Binds the ys_video_quality_changed_dialog_fragment layout, which has a ConstraintLayout root
 * containing one pop_menu view. That view is itself bound with YsFloatBallViewBinding. inflate
 * builds and optionally attaches the tree, and then bind finds pop_menu and hands it to the nested
 * binding. A failure is reported as a NullPointerException either for pop_menu itself or for
 * whichever view inside it the nested bind could not find.
 */
package com.gallarel.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallarel.uisdk.R;

public final class YsVideoQualityChangedDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final YsFloatBallViewBinding popMenu;

  private YsVideoQualityChangedDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull YsFloatBallViewBinding popMenu) {
    this.rootView = rootView;
    this.popMenu = popMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YsVideoQualityChangedDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsVideoQualityChangedDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view, so the call returns the layout root. A true
    // attachToParent requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.ys_video_quality_changed_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsVideoQualityChangedDialogFragmentBinding bind(@NonNull View rootView) {
    int id = R.id.pop_menu;
    // The result is kept as a plain View because its concrete type is checked by the nested bind,
    // which casts it to LinearLayout.
    View popMenu = ViewBindings.findChildViewById(rootView, id);
    if (popMenu == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The nested bind needs all eighteen float-ball views inside popMenu. Its exception names the
    // missing inner ID, not pop_menu, so both kinds of message can come out of this method.
    YsFloatBallViewBinding binding_popMenu = YsFloatBallViewBinding.bind(popMenu);

    // The root is cast only after the nested binding succeeds. A root that is not a
    // ConstraintLayout therefore fails with a ClassCastException after those lookups have run.
    return new YsVideoQualityChangedDialogFragmentBinding((ConstraintLayout) rootView,
        binding_popMenu);
  }
}
