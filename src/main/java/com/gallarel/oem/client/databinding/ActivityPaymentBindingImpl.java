/*
 * Concrete binding for activity_payment. The static tables make mapBindings produce an eleven-slot
 * array: the root at 0, the title include at 1 and the id-mapped views at 2 through 10. The
 * private constructor hands these slots to the superclass in field order. The title binding is the
 * single observed local field; its changes set bit 0 of mDirtyFlags, while invalidateAll sets bit
 * 1 and also invalidates the title. executeBindings only clears the mask and runs the title's
 * pending bindings, and the lifecycle owner is passed to the title too.
 */
package com.gallarel.oem.client.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.gallarel.oem.client.R;

public class ActivityPaymentBindingImpl extends ActivityPaymentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots. The include lives inside the root view at index 0 under the tag
        // layout_title, goes to slot 1 and is inflated from R.layout.layout_title.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {1},
            new int[] {R.layout.layout_title});
        sViewsWithIds = new SparseIntArray();
        // Each id gets a fixed slot from 2 to 10; for example pay_list_rv becomes slot 9, which
        // the constructor casts to RecyclerView.
        sViewsWithIds.put(R.id.order_name_tv, 2);
        sViewsWithIds.put(R.id.order_count_tv, 3);
        sViewsWithIds.put(R.id.tv_instance_count_title, 4);
        sViewsWithIds.put(R.id.instanceCount_tv, 5);
        sViewsWithIds.put(R.id.v_divider_line, 6);
        sViewsWithIds.put(R.id.order_price_tv, 7);
        sViewsWithIds.put(R.id.tv_pay_way_title, 8);
        sViewsWithIds.put(R.id.pay_list_rv, 9);
        sViewsWithIds.put(R.id.confirm_btn, 10);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityPaymentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 must equal the sIncludes size and exceed the highest index in sViewsWithIds,
        // which is 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityPaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the superclass's field order: confirmBtn is bindings[10] and
        // vDividerLine is bindings[6]. A local field count of 1 reserves the title binding's
        // observable slot.
        super(bindingComponent, root, 1
            , (TextView) bindings[10]
            , (TextView) bindings[5]
            , (LayoutTitleBinding) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            , (RecyclerView) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            , (View) bindings[6]
            );
        // Routes the title binding's rebind requests through this parent, so it is executed within
        // this binding's executeBindings.
        setContainedBinding(this.layoutTitle);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 requests a full rebind. The title is invalidated in the same call so it
                // does not lag behind.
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
        // Pending work in the included title counts here, so the result can be true with a zero
        // mask.
        if (layoutTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The layout declares no variables; the value is ignored and true is returned for every
        // id.
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title binding gets the same lifecycle owner as this binding.
        layoutTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title binding; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutTitle((LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutTitle(LayoutTitleBinding LayoutTitle, int fieldId) {
        switch (fieldId) {
            // Only field id 0, the whole-object change, marks this binding dirty.
            case 0: {
                synchronized(this) {
                        // Example: 0x2 after invalidateAll becomes 0x3 once the title changes, and
                        // executeBindings then resets it to 0.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Reset under the lock before the title runs, so any change made during that run marks
            // the next pass.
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
