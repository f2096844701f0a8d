/*
 * Supplies R.drawable.fanhui as the icon when the inherited getIcon returns null, and otherwise
 * returns the inherited value.
 */
package com.gallarel.uisdk.application.form.key;

import com.gallarel.uisdk.R;

public class BackVirtualKey extends VirtualKey{

    @Override
    public Integer getIcon() {
        if (super.getIcon() == null){
            return R.drawable.fanhui;
        } else {
            return super.getIcon();
        }
    }
}
