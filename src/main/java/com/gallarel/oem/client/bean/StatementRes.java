/*
 * Holds one statement record as plain properties: its id, owning merchant id, title, body text and
 * enable status. The ids are longs and the status is an int, all starting at 0, and the strings
 * start null. Nothing here validates or interprets any value.
 */
package com.gallarel.oem.client.bean;

public class StatementRes {
    // 声明id
    private long statementId;
    // 商户id
    private long merchantId;
    // 声明标题
    private String statementTitle;
    // 内容
    private String insideText;
    // 是否启用
    private int enableStatus;

    public long getStatementId() {
        return statementId;
    }

    public void setStatementId(long statementId) {
        this.statementId = statementId;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public String getStatementTitle() {
        return statementTitle;
    }

    public void setStatementTitle(String statementTitle) {
        this.statementTitle = statementTitle;
    }

    public String getInsideText() {
        return insideText;
    }

    public void setInsideText(String insideText) {
        this.insideText = insideText;
    }

    /**
     * Returns the raw enable flag; which values count as enabled is left to callers.
     */
    public int getEnableStatus() {
        return enableStatus;
    }

    public void setEnableStatus(int enableStatus) {
        this.enableStatus = enableStatus;
    }
}
