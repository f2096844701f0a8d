/*
 * Acts as a parent binding over nine included card bindings and keeps their rebinds in step with
 * its own. The include table places nine layout_phone_9item cards under the root GridLayout in
 * slots 1 to 9. The constructor maps those slots onto layoutIndex0 to layoutIndex8, one lower than
 * the slot number, registers each card as contained, and marks everything dirty. mDirtyFlags holds
 * one bit per card plus bit 9 for a full rebind; the change handlers, invalidateAll,
 * hasPendingBindings and executeBindings all read or write it under the instance lock.
 * executeBindings clears the flags and then runs the cards' bindings in order 0 to 8.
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
 * Binds adapter_phone_9item: nine included cards; no variables.
 */
public class AdapterPhone9itemBindingImpl extends AdapterPhone9itemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: the root at 0 plus nine cards. The count must equal the 10 passed to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The includes hang under the view in slot 0. Each position in the three arrays pairs a
        // name, a slot and a layout id, so all three arrays must stay the same length.
        sIncludes.setIncludes(0, 
            new String[] {"layout_phone_9item", "layout_phone_9item", "layout_phone_9item", "layout_phone_9item", "layout_phone_9item", "layout_phone_9item", "layout_phone_9item", "layout_phone_9item", "layout_phone_9item"},
            new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9},
            new int[] {R.layout.layout_phone_9item, R.layout.layout_phone_9item, R.layout.layout_phone_9item, R.layout.layout_phone_9item, R.layout.layout_phone_9item, R.layout.layout_phone_9item, R.layout.layout_phone_9item, R.layout.layout_phone_9item, R.layout.layout_phone_9item});
        // No view here is looked up by id alone.
        sViewsWithIds = null;
    }
    @NonNull
    private final GridLayout mboundView0;

    public AdapterPhone9itemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns a ten-element array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AdapterPhone9itemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 observable local fields, matching cases 0 to 8 in onFieldChange. Card slots are offset
        // by one: bindings[1] becomes layoutIndex0 and bindings[9] becomes layoutIndex8.
        super(bindingComponent, root, 9
            , (LayoutPhone9itemBinding) bindings[1]
            , (LayoutPhone9itemBinding) bindings[2]
            , (LayoutPhone9itemBinding) bindings[3]
            , (LayoutPhone9itemBinding) bindings[4]
            , (LayoutPhone9itemBinding) bindings[5]
            , (LayoutPhone9itemBinding) bindings[6]
            , (LayoutPhone9itemBinding) bindings[7]
            , (LayoutPhone9itemBinding) bindings[8]
            , (LayoutPhone9itemBinding) bindings[9]
            );
        // Each contained card hands its rebind requests to this parent, so the page updates in a
        // single pass.
        setContainedBinding(this.layoutIndex0);
        setContainedBinding(this.layoutIndex1);
        setContainedBinding(this.layoutIndex2);
        setContainedBinding(this.layoutIndex3);
        setContainedBinding(this.layoutIndex4);
        setContainedBinding(this.layoutIndex5);
        setContainedBinding(this.layoutIndex6);
        setContainedBinding(this.layoutIndex7);
        setContainedBinding(this.layoutIndex8);
        this.mboundView0 = (GridLayout) bindings[0];
        // Clears the root's marker tag. setRootTag then records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first frame binds all nine cards.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is 1 << 9, the bit with no field behind it in the flag mapping, which
                // means rebind everything. The card bits 0x1 to 0x100 stay clear because each card
                // is invalidated on its own below.
                mDirtyFlags = 0x200L;
        }
        layoutIndex0.invalidateAll();
        layoutIndex1.invalidateAll();
        layoutIndex2.invalidateAll();
        layoutIndex3.invalidateAll();
        layoutIndex4.invalidateAll();
        layoutIndex5.invalidateAll();
        layoutIndex6.invalidateAll();
        layoutIndex7.invalidateAll();
        layoutIndex8.invalidateAll();
        // Asks for a single rebind after all cards have been marked.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pending rebind. With none set, the cards are polled in order and
            // the first one with pending work ends the check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutIndex0.hasPendingBindings()) {
            return true;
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
        if (layoutIndex5.hasPendingBindings()) {
            return true;
        }
        if (layoutIndex6.hasPendingBindings()) {
            return true;
        }
        if (layoutIndex7.hasPendingBindings()) {
            return true;
        }
        if (layoutIndex8.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist in this layout, so nothing is stored and every id reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Every card receives the same owner so its observers share this page's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        layoutIndex0.setLifecycleOwner(lifecycleOwner);
        layoutIndex1.setLifecycleOwner(lifecycleOwner);
        layoutIndex2.setLifecycleOwner(lifecycleOwner);
        layoutIndex3.setLifecycleOwner(lifecycleOwner);
        layoutIndex4.setLifecycleOwner(lifecycleOwner);
        layoutIndex5.setLifecycleOwner(lifecycleOwner);
        layoutIndex6.setLifecycleOwner(lifecycleOwner);
        layoutIndex7.setLifecycleOwner(lifecycleOwner);
        layoutIndex8.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 to 8 selects layoutIndex0 to layoutIndex8. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutIndex0((LayoutPhone9itemBinding) object, fieldId);
            case 1 :
                return onChangeLayoutIndex1((LayoutPhone9itemBinding) object, fieldId);
            case 2 :
                return onChangeLayoutIndex2((LayoutPhone9itemBinding) object, fieldId);
            case 3 :
                return onChangeLayoutIndex3((LayoutPhone9itemBinding) object, fieldId);
            case 4 :
                return onChangeLayoutIndex4((LayoutPhone9itemBinding) object, fieldId);
            case 5 :
                return onChangeLayoutIndex5((LayoutPhone9itemBinding) object, fieldId);
            case 6 :
                return onChangeLayoutIndex6((LayoutPhone9itemBinding) object, fieldId);
            case 7 :
                return onChangeLayoutIndex7((LayoutPhone9itemBinding) object, fieldId);
            case 8 :
                return onChangeLayoutIndex8((LayoutPhone9itemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutIndex0(LayoutPhone9itemBinding LayoutIndex0, int fieldId) {
        // Only fieldId 0, a change to the card as a whole, marks it dirty. Card n sets bit 1 << n,
        // so card 0 sets 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutIndex1(LayoutPhone9itemBinding LayoutIndex1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutIndex2(LayoutPhone9itemBinding LayoutIndex2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutIndex3(LayoutPhone9itemBinding LayoutIndex3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutIndex4(LayoutPhone9itemBinding LayoutIndex4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutIndex5(LayoutPhone9itemBinding LayoutIndex5, int fieldId) {
        // Card 5 sets 0x20, which is 1 << 5. If card 0 has already set 0x1, the flags become 0x21.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutIndex6(LayoutPhone9itemBinding LayoutIndex6, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutIndex7(LayoutPhone9itemBinding LayoutIndex7, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutIndex8(LayoutPhone9itemBinding LayoutIndex8, int fieldId) {
        // The last card sets 0x100, which is 1 << 8. Combined with card 0 this gives 0x101, still
        // below the full-rebind bit 0x200.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing first means a change reported while the cards run sets its bit again and is
            // kept for the next pass.
            mDirtyFlags = 0;
        }
        // Cards are run in field order 0 to 8, each through executeBindingsOn so its own pending
        // work is applied.
        executeBindingsOn(layoutIndex0);
        executeBindingsOn(layoutIndex1);
        executeBindingsOn(layoutIndex2);
        executeBindingsOn(layoutIndex3);
        executeBindingsOn(layoutIndex4);
        executeBindingsOn(layoutIndex5);
        executeBindingsOn(layoutIndex6);
        executeBindingsOn(layoutIndex7);
        executeBindingsOn(layoutIndex8);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutIndex0
        flag 1 (0x2L): layoutIndex1
        flag 2 (0x4L): layoutIndex2
        flag 3 (0x8L): layoutIndex3
        flag 4 (0x10L): layoutIndex4
        flag 5 (0x20L): layoutIndex5
        flag 6 (0x40L): layoutIndex6
        flag 7 (0x80L): layoutIndex7
        flag 8 (0x100L): layoutIndex8
        flag 9 (0x200L): null
    flag mapping end*/
}
