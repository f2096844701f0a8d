/*
 * Base for this module's dialog fragments: subclasses build their Dialog in dialog(), which
 * onCreateDialog returns, and show themselves through the overridden show(), which adds the
 * fragment with a state-loss-tolerant commit. The dialog window is made unfocusable while the view
 * is created, and focus is given back once the decor view's queue reaches a posted task.
 * getTranSlateBaseDialog sets translateBackground, which onStart reads to switch dimming off.
 */
package com.gallarel.oem.basemodule.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gallarel.oem.basemodule.R;

import java.lang.reflect.Field;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Set only by getTranSlateBaseDialog, which runs inside dialog() during onCreateDialog, so it
     * is already set when onStart reads it.
     */
    private boolean translateBackground=false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog recreated with its screen has lost its texts and callbacks, so it is removed
        // instead of shown. The screen shows a new one where it needs one.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity()!=null&&getShowsDialog()) {
            // Make the dialog window unfocusable for now
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            // setFlags keeps the bits outside the mask and takes the masked bits from its first
            // argument; the masked bit of ~FLAG_NOT_FOCUSABLE is 0, so only that flag is cleared.
            getDialog().getWindow().getDecorView().post(
                    () -> {
                        // Clear the not-focusable flag again once the decor view has been laid out
                        getDialog().getWindow().setFlags(~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    });
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return dialog();
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        try {
            Class<?> dialogFragmentClass = getClass().getSuperclass();
            // Walks up from the direct superclass until it reaches DialogFragment, whose private
            // fields are then set to false by reflection.
            while (!dialogFragmentClass.equals(DialogFragment.class))
                dialogFragmentClass=dialogFragmentClass.getSuperclass();

            Field f1 = dialogFragmentClass.getDeclaredField("mDismissed");
            f1.setAccessible(true);
            f1.set(this, false);
            Field f2 = dialogFragmentClass.getDeclaredField("mShownByMe");
            f2.setAccessible(true);
            f2.set(this, false);
            // If either field lookup throws, the catch below only prints the trace and the
            // fragment is never added. commitAllowingStateLoss lets the add go through after the
            // activity has saved its state, where a plain commit would throw.
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (translateBackground) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // A zero dim amount with FLAG_DIM_BEHIND leaves the content behind the dialog
            // undarkened.
            windowParams.dimAmount = 0.0f;
            windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(windowParams);
        }
    }

    abstract protected Dialog dialog();

    @Override
    public void dismissAllowingStateLoss() {
        // Calls made before the dialog is up, or after it has already been dismissed, are ignored.
        if (getDialog() != null && getDialog().isShowing()) {
            super.dismissAllowingStateLoss();
        }
    }

    protected Dialog  getBaseDialog() {
        Dialog dialog=new Dialog(getActivity(),R.style.DialogFragment);
        // Window features must be requested before content is set; subclasses call setContentView
        // only after this returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    protected Dialog getTranSlateBaseDialog() {
        Dialog dialog=new Dialog(getActivity(),R.style.DialogFragment);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        translateBackground = true;
        return dialog;
    }

}
