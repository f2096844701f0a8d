/*
 * Supplies R.drawable.menu as the icon when the inherited getIcon returns null, and otherwise
 * returns the inherited value unchanged.
 */
package com.gallarel.uisdk.application.form.key;

import com.gallarel.uisdk.R;

public class MenuVirtualKey extends VirtualKey{
    @Override
    public Integer getIcon() {
        if (super.getIcon() == null){
            return R.drawable.menu;
        } else {
            return super.getIcon();
        }
    }
}
