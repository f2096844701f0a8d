/*
 * Builds a phone card binding from a 10-slot array filled by mapBindings: the root goes in slot 0
 * and nine views go in slots 1 to 9 through the id table. The root is not a superclass field, so
 * it is kept privately in mboundView0. A dirty flag, set during construction and cleared by
 * executeBindings, is the only binding state.
 */
package com.gallarel.oem.client.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gallarel.oem.client.R;

/**
 * Binds layout_phone_4item, which has no include and no variables.
 */
public class LayoutPhone4itemBindingImpl extends LayoutPhone4itemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // For example, R.id.adapter_time_left_tv maps to slot 6, which the constructor casts to
        // TextView for adapterTimeLeftTv.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_card_container, 1);
        sViewsWithIds.put(R.id.adapter_modify_name_tv, 2);
        sViewsWithIds.put(R.id.adapter_plane, 3);
        sViewsWithIds.put(R.id.adapter_img, 4);
        sViewsWithIds.put(R.id.adapter_add, 5);
        sViewsWithIds.put(R.id.adapter_time_left_tv, 6);
        sViewsWithIds.put(R.id.llyt_bottom, 7);
        sViewsWithIds.put(R.id.adapter_device_refresh_tv, 8);
        sViewsWithIds.put(R.id.adapter_device_renew_tv, 9);
    }
    /**
     * Holds the root FrameLayout so its tag can be cleared; nothing else in this class reads it.
     */
    @NonNull
    private final FrameLayout mboundView0;

    public LayoutPhone4itemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 10 is one more than the highest slot, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutPhone4itemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[4]
            , (TextView) bindings[2]
            , (FrameLayout) bindings[3]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[7]
            );
        // Slot 0 is assigned after super returns because a final field of this class cannot be set
        // before the superclass constructor runs.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings pass, because the
            // constructor always leaves the flag at 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
