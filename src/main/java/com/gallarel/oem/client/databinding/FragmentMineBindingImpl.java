/*
 * Fills the mine tab binding from an inflated view tree. mapBindings walks the tree into a 14-slot
 * array using the id table, and the private constructor casts the slots into the superclass
 * fields. Construction then marks the binding dirty and schedules a pass. Since the layout has no
 * variables, each pass only clears the flag.
 */
package com.gallarel.oem.client.databinding;

import android.util.SparseIntArray;
import android.view.View;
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
 * Binds fragment_mine, whose root has an id; no include and no variables.
 */
public class FragmentMineBindingImpl extends FragmentMineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root, so ids start at 1. For example, R.id.llyt_cache maps to
        // slot 11, which is cast to LinearLayout and stored in llytCache.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.personal_cllt, 1);
        sViewsWithIds.put(R.id.mine_head_iv, 2);
        sViewsWithIds.put(R.id.mine_name_tv, 3);
        sViewsWithIds.put(R.id.mine_phone_num_tv, 4);
        sViewsWithIds.put(R.id.llyt_bug_device, 5);
        sViewsWithIds.put(R.id.llyt_bug_renew, 6);
        sViewsWithIds.put(R.id.llyt_bug_record, 7);
        sViewsWithIds.put(R.id.llyt_active_code, 8);
        sViewsWithIds.put(R.id.llyt_uesr_protocol, 9);
        sViewsWithIds.put(R.id.uesr_protocol_line, 10);
        sViewsWithIds.put(R.id.llyt_cache, 11);
        sViewsWithIds.put(R.id.llyt_about_us, 12);
        sViewsWithIds.put(R.id.tv_login_out, 13);
    }

    public FragmentMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 is the array size, one more than the highest slot 13; adding a view id means
        // raising it as well.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run in superclass field order, so slots appear out of sequence. For example,
        // slot 12 comes second for llytAboutUs, and slot 1 comes near the end for personalCllt.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[9]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[13]
            , (View) bindings[10]
            );
        this.llFragment.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used. Setting it replaces the all-ones start value, and
                // requestRebind then schedules executeBindings.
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
        // Ignores both arguments and reports true for any id, since the layout declares no
        // variable to store.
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
