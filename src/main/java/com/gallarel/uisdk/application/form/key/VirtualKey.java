package com.gallarel.uisdk.application.form.key;

import java.io.Serializable;

/**
 * One key of the bottom bar in StyleParam. Its subclass decides the action; getIcon is the
 * drawable id, or null for the subclass's default.
 */
public class VirtualKey implements Serializable {
    private Integer icon;

    public Integer getIcon() {
        return icon;
    }
}
