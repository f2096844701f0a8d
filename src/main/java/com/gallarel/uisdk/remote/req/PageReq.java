package com.gallarel.uisdk.remote.req;

/**
 * Body of a paged query: {"pageNo", "pageSize"}.
 */
public abstract class PageReq extends BaseReq {
    private Integer pageNo;
    private Integer pageSize;

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
