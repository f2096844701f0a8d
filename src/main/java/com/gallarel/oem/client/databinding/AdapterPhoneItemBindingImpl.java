/*
 * Fills the card's view fields from a one-pass walk of the inflated tree and then does no further
 * binding work. Eleven views are found by id through sViewsWithIds and stored in slots 1 to 11,
 * and the root FrameLayout takes slot 0. With no includes, no observed fields and no variables,
 * executeBindings only clears the flags, and onFieldChange reports no change. mDirtyFlags
 * therefore just records whether a rebind was requested since the last pass.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gallarel.oem.client.R;

/**
 * Binds adapter_phone_item, which has no include and no variables.
 */
public class AdapterPhoneItemBindingImpl extends AdapterPhoneItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array from mapBindings. Slot numbers 1 to 11 must
        // stay unique and below the array size of 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adapter_device_no_tv, 1);
        sViewsWithIds.put(R.id.clt_manager, 2);
        sViewsWithIds.put(R.id.adapter_manage_tv, 3);
        sViewsWithIds.put(R.id.adapter_modify_name_tv, 4);
        sViewsWithIds.put(R.id.adapter_plane, 5);
        sViewsWithIds.put(R.id.adapter_img, 6);
        sViewsWithIds.put(R.id.adapter_add, 7);
        sViewsWithIds.put(R.id.adapter_time_left_tv, 8);
        sViewsWithIds.put(R.id.llyt_bottom, 9);
        sViewsWithIds.put(R.id.adapter_device_refresh_tv, 10);
        sViewsWithIds.put(R.id.adapter_device_renew_tv, 11);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public AdapterPhoneItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the root slot plus the eleven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private AdapterPhoneItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields. Casts follow the parent constructor's parameter order, so
        // the slot numbers jump around: 7, 1, 10, 11, 6 and so on.
        super(bindingComponent, root, 0
            , (TextView) bindings[7]
            , (TextView) bindings[1]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (ImageView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (FrameLayout) bindings[5]
            , (TextView) bindings[8]
            , (ConstraintLayout) bindings[2]
            , (LinearLayout) bindings[9]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's marker tag. setRootTag then records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single full-rebind flag. There are no field bits to set.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        // Nothing is observed, so every change notification is reported as unhandled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions exist to apply, so a rebind only resets the flags to 0.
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
