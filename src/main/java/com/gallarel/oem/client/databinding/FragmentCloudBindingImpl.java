/*
 * Turns an inflated cloud tab view tree into a binding by finding its views once and passing them
 * to the superclass fields. The static table gives each view id a slot in the array that
 * mapBindings fills, with the root in slot 0. The private constructor then casts each slot to its
 * view type. With no variables or observed fields, the only state is a dirty flag that
 * construction sets and executeBindings clears.
 */
package com.gallarel.oem.client.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.gallarel.oem.client.R;

/**
 * Binds fragment_cloud, whose root has an id; no include and no variables.
 */
public class FragmentCloudBindingImpl extends FragmentCloudBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The values are slots in the bindings array, not ids. For example, R.id.index_refresh
        // lands in slot 3, which the private constructor casts to TextView. Every slot must stay
        // below the size 7 given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_devices_menu, 1);
        sViewsWithIds.put(R.id.index_mode_change, 2);
        sViewsWithIds.put(R.id.index_refresh, 3);
        sViewsWithIds.put(R.id.index_more, 4);
        sViewsWithIds.put(R.id.cloud_phone_data_rv, 5);
        sViewsWithIds.put(R.id.cloud_phone_data_vp, 6);
    }

    public FragmentCloudBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentCloudBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor, not slot order, so slot 5 comes
        // first. A cast throws ClassCastException if the view under that id has another type.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[5]
            , (ViewPager2) bindings[6]
            , (ImageView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[0]
            );
        // The root's plain tag is cleared before setRootTag stores this binding on the root, so
        // the clear cannot wipe what setRootTag sets.
        this.llFragment.setTag(null);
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no views to update, a binding pass only resets the flags, so hasPendingBindings
        // turns false afterwards.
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
