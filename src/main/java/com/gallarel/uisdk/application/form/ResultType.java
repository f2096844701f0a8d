package com.gallarel.uisdk.application.form;

/**
 * Keys of the uploadApp result map; each carries a display title.
 */
public enum ResultType {
    success("成功"),
    fail("失败");

    private String title;

    ResultType(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
