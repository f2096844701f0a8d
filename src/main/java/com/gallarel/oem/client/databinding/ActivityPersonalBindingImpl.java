/*
 * Fills the activity_personal fields from the inflated tree and runs the rebind cycle for a layout
 * whose only tracked child is the included title binding. mapBindings walks the tree into a
 * 14-slot array using the static include and id tables, and the constructor hands those slots to
 * the parent. A dirty-flag word, guarded by synchronized(this), records what needs a rebind.
 * executeBindings sets no views of its own; it clears the flags and rebinds layoutTitle.
 */
package com.gallarel.oem.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gallarel.oem.client.R;

public class ActivityPersonalBindingImpl extends ActivityPersonalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 14 slots: 0 is the root LinearLayout, 1 is the include, and 2 to 13 are the
        // views with the ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The include sits inside slot 0, is found by the tag layout_title, and is stored as a
        // binding in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {1},
            new int[] {R.layout.layout_title});
        // Maps each view id to its slot; for example, R.id.llyt_about_us maps to 13, which the
        // constructor passes as llytAboutUs.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mine_head_iv, 2);
        sViewsWithIds.put(R.id.mine_modify_name_llyt, 3);
        sViewsWithIds.put(R.id.mine_name_tv, 4);
        sViewsWithIds.put(R.id.mine_user_id_tv, 5);
        sViewsWithIds.put(R.id.mine_register_time_tv, 6);
        sViewsWithIds.put(R.id.llyt_pwd_change, 7);
        sViewsWithIds.put(R.id.llyt_phone_change, 8);
        sViewsWithIds.put(R.id.llyt_uesr_protocol, 9);
        sViewsWithIds.put(R.id.llyt_cache, 10);
        sViewsWithIds.put(R.id.llyt_logout, 11);
        sViewsWithIds.put(R.id.llyt_account_cancel, 12);
        sViewsWithIds.put(R.id.llyt_about_us, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPersonalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityPersonalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 is the observed layoutTitle, which onFieldChange knows as
        // local field 0.
        super(bindingComponent, root, 1
            , (com.gallarel.oem.client.databinding.LayoutTitleBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registering the include as a child lets its changes reach onFieldChange.
        setContainedBinding(this.layoutTitle);
        // Stores this binding on the root, so a later lookup of the same view returns it instead
        // of building another.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the flag for bindings that depend on no variable; it replaces whatever
                // bits were set, including the all-ones start value.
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
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so that observers in the included layout follow the same lifecycle.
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
        // Only fieldId 0 marks the include dirty: flags of 0x0 become 0x1, hasPendingBindings
        // turns true, and the change is reported as handled.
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
            // The flags start as all ones, so the binding counts as pending from creation. They
            // are cleared here before the child rebinds, so a change that arrives during that pass
            // sets a bit again and is not lost.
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
