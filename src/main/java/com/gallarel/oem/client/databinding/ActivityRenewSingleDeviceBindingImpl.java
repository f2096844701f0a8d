/*
 * Maps the single-device renewal screen into typed fields. These are the title include, texts for
 * device name, instance number and type, a tip text, a RecyclerView for prices, a cost row, the
 * total and the confirm button. The layout binds no expressions, so after construction the binding
 * only keeps its own flag word in step with the included title binding. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each also act on layoutTitle, and
 * title changes come back through onFieldChange. Each method reads and writes mDirtyFlags while
 * holding this object's lock.
 */
package com.gallarel.oem.client.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.gallarel.oem.basemodule.views.WSTextView;
import com.gallarel.oem.client.R;

/**
 * Binds activity_renew_single_device: the title include and the views with ids; no variables.
 */
public class ActivityRenewSingleDeviceBindingImpl extends ActivityRenewSingleDeviceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are twelve slots: 0 is the root, 1 is the title include, and 2 to 11 are the id
        // table below.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The include sits under the root (slot 0) and fills slot 1 with a layout_title binding.
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {1},
            new int[] {R.layout.layout_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.renew_single_device_llyt, 2);
        sViewsWithIds.put(R.id.device_detail_llyt, 3);
        sViewsWithIds.put(R.id.renew_device_name_tv, 4);
        sViewsWithIds.put(R.id.renew_instance_no_tv, 5);
        sViewsWithIds.put(R.id.renew_device_type_tv, 6);
        sViewsWithIds.put(R.id.bug_device_tip_tv, 7);
        sViewsWithIds.put(R.id.bug_device_price_rv, 8);
        sViewsWithIds.put(R.id.single_device_cost_llyt, 9);
        sViewsWithIds.put(R.id.total_price_tv, 10);
        sViewsWithIds.put(R.id.confirm_btn, 11);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityRenewSingleDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills all twelve slots in one walk of the tree before any field is assigned.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityRenewSingleDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed local field: the title, which reaches onFieldChange as local field 0.
        // Example: slot 8, bug_device_price_rv, is cast to RecyclerView and passed first. Slot 6,
        // renew_device_type_tv, is cast to WSTextView, so that view must be one in the layout or
        // construction throws ClassCastException.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[11]
            , (LinearLayout) bindings[3]
            , (LayoutTitleBinding) bindings[1]
            , (TextView) bindings[4]
            , (WSTextView) bindings[6]
            , (TextView) bindings[5]
            , (LinearLayoutCompat) bindings[2]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[10]
            );
        // Makes this binding the include's container, so the title rebinds during this binding's
        // pass rather than on its own schedule.
        setContainedBinding(this.layoutTitle);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, so every field is set before a rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 1 only; bit 0 is kept for a reported title change.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the include too, so it also has work on the next pass.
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
        // Pending work in the title counts even when this binding's own bits are clear.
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the title uses the same lifecycle as this screen.
        layoutTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutTitle((LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutTitle(LayoutTitleBinding LayoutTitle, int fieldId) {
        // Field id 0 sets bit 0 and reports a change. Other ids return false and change nothing.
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
            mDirtyFlags = 0;
        }
        // Runs the title's pending bindings as part of this pass, after the flags have been
        // cleared.
        executeBindingsOn(layoutTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutTitle
        flag 1 (0x2L): null
    flag mapping end*/
}
