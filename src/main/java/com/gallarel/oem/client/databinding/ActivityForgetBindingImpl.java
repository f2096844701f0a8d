/*
 * Maps the inflated password-reset layout into typed fields once, in the constructor. After that
 * it drives only the included title's bindings, because this layout binds no expressions of its
 * own. State lives in mDirtyFlags and is guarded by synchronizing on this: invalidateAll and title
 * changes set bits, hasPendingBindings reads them, and executeBindings clears them and forwards to
 * the title binding. The constructor finishes mapping and tagging before invalidateAll schedules
 * the first pass.
 */
package com.gallarel.oem.client.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.gallarel.oem.client.R;

/**
 * Binds activity_forget: the title include and the views with ids; no variables.
 */
public class ActivityForgetBindingImpl extends ActivityForgetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are seven slots: 0 is the root, 1 is the title include, and 2 to 6 are the views
        // in the id table below.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The include found under slot 0 goes into slot 1 and is bound with layout_title.
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {1},
            new int[] {R.layout.layout_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_phone_num_edt, 2);
        sViewsWithIds.put(R.id.activity_forget_code_edt, 3);
        sViewsWithIds.put(R.id.activity_get_code_tv, 4);
        sViewsWithIds.put(R.id.activity_new_pwd_edt, 5);
        sViewsWithIds.put(R.id.activity_confirm_btn, 6);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityForgetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the slot array that the private
        // constructor casts from.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityForgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 counts the one observed local field, the title binding, which reaches
        // onFieldChange as local field 0. Example: slot 6 holds activity_confirm_btn and is passed
        // first, so it lands in activityConfirmBtn.
        super(bindingComponent, root, 1
            , (TextView) bindings[6]
            , (EditText) bindings[3]
            , (TextView) bindings[4]
            , (EditText) bindings[5]
            , (EditText) bindings[2]
            , (LayoutTitleBinding) bindings[1]
            );
        // Makes this binding the container of the include, so the title is rebound during this
        // binding's pass.
        setContainedBinding(this.layoutTitle);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the root's marker tag now that mapping is done, then records this binding on the
        // root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1. The title's own state is invalidated by the next call, not
                // through bit 0.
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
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
    /**
     * Only field id 0 marks bit 0 dirty and reports a change; any other title field id is ignored.
     */
    private boolean onChangeLayoutTitle(LayoutTitleBinding LayoutTitle, int fieldId) {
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
            // Clears every bit before forwarding, so a change raised during the title's pass
            // leaves a fresh bit for the next pass.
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
