/*
 * Fills the title bar binding from a 4-slot array. The root ConstraintLayout goes in slot 0 and is
 * kept privately, and tvStatusBar, imageBack and tvTitle go in slots 1 to 3. As no variables
 * exist, the only state is a dirty flag that construction sets and executeBindings clears.
 */
package com.gallarel.oem.client.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gallarel.oem.client.R;

/**
 * Binds layout_title; no variables.
 */
public class LayoutTitleBindingImpl extends LayoutTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // R.id.image_back maps to slot 2, which the constructor casts to ImageView and passes
        // first, because the superclass order puts imageBack before tvStatusBar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_status_bar, 1);
        sViewsWithIds.put(R.id.image_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public LayoutTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 4 is the root plus the three ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (View) bindings[1]
            , (TextView) bindings[3]
            );
        // Assigned after super because a final field of this class cannot be set earlier. The cast
        // throws if the layout's root is not a ConstraintLayout.
        this.mboundView0 = (ConstraintLayout) bindings[0];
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable exists, so any id is ignored and true is returned without changing any
        // state.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
