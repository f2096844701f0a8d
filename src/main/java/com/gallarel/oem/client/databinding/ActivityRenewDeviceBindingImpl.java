/*
 * Fills the activity_renew_device fields from the inflated tree and runs rebinds for a layout
 * whose only tracked child is the included title binding. mapBindings walks the tree into a
 * 14-slot array guided by the include and id tables. The private constructor casts each slot to
 * its field, and a dirty-flag word guarded by synchronized(this) tracks pending work.
 * executeBindings sets no views directly; it clears the flags and rebinds layoutTitle.
 */
package com.gallarel.oem.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gallarel.oem.client.R;

public class ActivityRenewDeviceBindingImpl extends ActivityRenewDeviceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 14 slots: 0 is the root LinearLayout, 1 is the include, and 2 to 13 are the
        // twelve ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The include inside slot 0 is matched by the tag layout_title and stored as a binding in
        // slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {1},
            new int[] {R.layout.layout_title});
        // Slot numbers tie ids to constructor arguments; for example, R.id.bug_device_add_tv maps
        // to 10, which is passed as bugDeviceAddTv.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_type_rv, 2);
        sViewsWithIds.put(R.id.renew_device_type_tv, 3);
        sViewsWithIds.put(R.id.bug_device_price_rv, 4);
        sViewsWithIds.put(R.id.device_list_rv, 5);
        sViewsWithIds.put(R.id.bug_device_minus_tv, 6);
        sViewsWithIds.put(R.id.iv_minus, 7);
        sViewsWithIds.put(R.id.buy_count_tv, 8);
        sViewsWithIds.put(R.id.iv_add, 9);
        sViewsWithIds.put(R.id.bug_device_add_tv, 10);
        sViewsWithIds.put(R.id.buy_total_count_tv, 11);
        sViewsWithIds.put(R.id.total_price_tv, 12);
        sViewsWithIds.put(R.id.confirm_btn, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityRenewDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityRenewDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 counts layoutTitle as the one observed field. Arguments follow the parent's
        // parameter order rather than slot order, which is why bindings[10] comes first.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (com.gallarel.oem.client.databinding.LayoutTitleBinding) bindings[1]
            , (com.gallarel.oem.basemodule.views.WSTextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registering the child lets the include's changes reach onFieldChange.
        setContainedBinding(this.layoutTitle);
        // Tags the root so a later lookup of this view returns this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the flag with no variable behind it, and the include is invalidated as
                // well.
                mDirtyFlags = 0x2L;
        }
        layoutTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The include receives the same owner, keeping its observers on one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        layoutTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutTitle((com.gallarel.oem.client.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutTitle(com.gallarel.oem.client.databinding.LayoutTitleBinding LayoutTitle, int fieldId) {
        // Only fieldId 0 marks the include dirty, turning for example 0x0 into 0x1, and it
        // requests a rebind by returning true.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags start as all ones, so work counts as pending from creation. Clearing them
            // before rebinding the child means a change made during the pass sets its bit again.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutTitle
        flag 1 (0x2L): null
    flag mapping end*/
}
