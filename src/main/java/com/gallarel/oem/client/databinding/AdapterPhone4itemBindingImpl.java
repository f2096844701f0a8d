/*
 * Acts as a parent binding that owns four included card bindings and keeps their rebinding in step
 * with its own. The static tables tell mapBindings that the GridLayout in slot 0 holds four
 * layout_phone_4item includes in slots 1 to 4. The constructor casts those slots into the card
 * fields, registers each card as contained, and marks everything dirty. mDirtyFlags is the shared
 * state: onChangeLayoutIndexN sets one bit per card, invalidateAll sets the full-refresh bit, and
 * hasPendingBindings reads the flags along with each card's own state. executeBindings clears the
 * flags, then runs each card's bindings in order 1 to 4.
 */
package com.gallarel.oem.client.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.gallarel.oem.client.R;

/**
 * Binds adapter_phone_4item: four included cards; no variables.
 */
public class AdapterPhone4itemBindingImpl extends AdapterPhone4itemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: the root GridLayout at 0 plus one per included card. This must match the
        // count of 5 passed to mapBindings in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The includes sit under the view in slot 0. Their names, slots 1 to 4 and layout ids are
        // paired by position in the three arrays.
        sIncludes.setIncludes(0, 
            new String[] {"layout_phone_4item", "layout_phone_4item", "layout_phone_4item", "layout_phone_4item"},
            new int[] {1, 2, 3, 4},
            new int[] {R.layout.layout_phone_4item, R.layout.layout_phone_4item, R.layout.layout_phone_4item, R.layout.layout_phone_4item});
        // No view in this layout is reached by id alone, so there is no id table.
        sViewsWithIds = null;
    }
    @NonNull
    private final GridLayout mboundView0;

    public AdapterPhone4itemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns a five-element array filled from the
        // include table. The private constructor consumes that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AdapterPhone4itemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable local fields, one per card, matching cases 0 to 3 in
        // onFieldChange. Slots 1 to 4 map to layoutIndex1 to layoutIndex4 in order.
        super(bindingComponent, root, 4
            , (LayoutPhone4itemBinding) bindings[1]
            , (LayoutPhone4itemBinding) bindings[2]
            , (LayoutPhone4itemBinding) bindings[3]
            , (LayoutPhone4itemBinding) bindings[4]
            );
        // Registering each card as contained makes it defer its rebinds to this parent, so the
        // whole page rebinds in one pass.
        setContainedBinding(this.layoutIndex1);
        setContainedBinding(this.layoutIndex2);
        setContainedBinding(this.layoutIndex3);
        setContainedBinding(this.layoutIndex4);
        this.mboundView0 = (GridLayout) bindings[0];
        // Clears the marker tag on the root. setRootTag then links the root view back to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Invalidating here ensures the first frame binds every card.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is bit 4, the flag with no field behind it, which stands for a full rebind.
                // The cards are invalidated separately below.
                mDirtyFlags = 0x10L;
        }
        layoutIndex1.invalidateAll();
        layoutIndex2.invalidateAll();
        layoutIndex3.invalidateAll();
        layoutIndex4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is pending. Otherwise the answer depends on the cards, which
            // are checked in order until one reports pending bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutIndex1.hasPendingBindings()) {
            return true;
        }
        if (layoutIndex2.hasPendingBindings()) {
            return true;
        }
        if (layoutIndex3.hasPendingBindings()) {
            return true;
        }
        if (layoutIndex4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored, and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passed on to every card so their observers follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        layoutIndex1.setLifecycleOwner(lifecycleOwner);
        layoutIndex2.setLifecycleOwner(lifecycleOwner);
        layoutIndex3.setLifecycleOwner(lifecycleOwner);
        layoutIndex4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks the card, from 0 for layoutIndex1 to 3 for layoutIndex4. Any other id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutIndex1((LayoutPhone4itemBinding) object, fieldId);
            case 1 :
                return onChangeLayoutIndex2((LayoutPhone4itemBinding) object, fieldId);
            case 2 :
                return onChangeLayoutIndex3((LayoutPhone4itemBinding) object, fieldId);
            case 3 :
                return onChangeLayoutIndex4((LayoutPhone4itemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutIndex1(LayoutPhone4itemBinding LayoutIndex1, int fieldId) {
        // Only fieldId 0 counts as a change to the card as a whole. It ORs in 0x1, so flags of 0x0
        // become 0x1, and it returns true. Any other fieldId leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutIndex2(LayoutPhone4itemBinding LayoutIndex2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutIndex3(LayoutPhone4itemBinding LayoutIndex3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutIndex4(LayoutPhone4itemBinding LayoutIndex4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the cards run, so a change reported during this pass sets
            // its bit again instead of being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutIndex1);
        executeBindingsOn(layoutIndex2);
        executeBindingsOn(layoutIndex3);
        executeBindingsOn(layoutIndex4);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutIndex1
        flag 1 (0x2L): layoutIndex2
        flag 2 (0x4L): layoutIndex3
        flag 3 (0x8L): layoutIndex4
        flag 4 (0x10L): null
    flag mapping end*/
}
