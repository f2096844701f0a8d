/*
 * Holds one payment option's settings as plain properties: its mode code, display name, icon and
 * default selection flag, plus a description field typed as a double. Getters return exactly what
 * the setters stored, so unset strings read as null and numbers read as 0.
 */
package com.gallarel.oem.client.bean;

/**
 * 支付方式设置参数
 */
public class PayModeBean {
    /**
     * Mode code that identifies the option; null until set.
     */
    private String payMode;
    private String payModeName;
    private double payModeDesc;
    private String payModeIcon;
    // 默认选中状态
    private  int defaultChoice;

    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public String getPayModeName() {
        return payModeName;
    }

    public void setPayModeName(String payModeName) {
        this.payModeName = payModeName;
    }

    public double getPayModeDesc() {
        return payModeDesc;
    }

    public void setPayModeDesc(double payModeDesc) {
        this.payModeDesc = payModeDesc;
    }

    public String getPayModeIcon() {
        return payModeIcon;
    }

    public void setPayModeIcon(String payModeIcon) {
        this.payModeIcon = payModeIcon;
    }

    /**
     * Returns the selection flag as an int, which is 0 when never set.
     */
    public int getDefaultChoice() {
        return defaultChoice;
    }

    public void setDefaultChoice(int defaultChoice) {
        this.defaultChoice = defaultChoice;
    }
}
