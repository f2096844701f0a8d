/*
 * Builds the sign-in binding by mapping the root and fifteen views with ids in one pass, then
 * handing them to the superclass constructor. The layout binds no expressions and observes
 * nothing, so mDirtyFlags carries a single bit. The constructor's invalidateAll sets that bit and
 * schedules a pass, and executeBindings only clears it. Each method that reads or writes the flags
 * synchronizes on this.
 */
package com.gallarel.oem.client.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gallarel.oem.client.R;

/**
 * Binds activity_login, which has no include and no variables.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no includes, so the mapping step needs only the id table.
        sIncludes = null;
        // These fill slots 1 to 15; slot 0 is kept for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_login_title, 1);
        sViewsWithIds.put(R.id.tv_login_sub_title, 2);
        sViewsWithIds.put(R.id.tv_country_code, 3);
        sViewsWithIds.put(R.id.activity_phone_num_edt, 4);
        sViewsWithIds.put(R.id.activity_login_code_cyt, 5);
        sViewsWithIds.put(R.id.activity_login_code_edt, 6);
        sViewsWithIds.put(R.id.activity_get_code_tv, 7);
        sViewsWithIds.put(R.id.activity_login_pwd_clt, 8);
        sViewsWithIds.put(R.id.activity_login_pwd_edt, 9);
        sViewsWithIds.put(R.id.activity_login_btn, 10);
        sViewsWithIds.put(R.id.activity_login_switch_iv, 11);
        sViewsWithIds.put(R.id.activity_login_type_tv, 12);
        sViewsWithIds.put(R.id.activity_forget_pwd_tv, 13);
        sViewsWithIds.put(R.id.activity_agreement_cb, 14);
        sViewsWithIds.put(R.id.activity_agreement_tv, 15);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: the root plus the fifteen entries above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, which is why onFieldChange has no cases. Example:
        // tv_login_title maps to slot 1 and is passed last, as tvLoginTitle.
        super(bindingComponent, root, 0
            , (AppCompatCheckBox) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[13]
            , (TextView) bindings[7]
            , (TextView) bindings[10]
            , (ConstraintLayout) bindings[5]
            , (EditText) bindings[6]
            , (ConstraintLayout) bindings[8]
            , (EditText) bindings[9]
            , (ImageView) bindings[11]
            , (TextView) bindings[12]
            , (EditText) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view after clearing the root's marker tag.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag. Setting it keeps hasPendingBindings true until the next
                // pass.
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
        // This layout has no variables. Nothing is stored, and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with no observed fields, no change can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to apply, so clearing the bit is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
