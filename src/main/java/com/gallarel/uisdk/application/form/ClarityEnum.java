/*
 * Lists five clarity levels, each paired with a display title that getTitle returns.
 */
package com.gallarel.uisdk.application.form;

public enum ClarityEnum {
    AUTO("自动"),
    FLUID("流畅"),
    GENERAL("普通"),
    HIGH("高清"),
    SUPER("超清");

    private String title;

    ClarityEnum(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
