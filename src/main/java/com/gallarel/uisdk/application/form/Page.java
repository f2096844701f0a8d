/*
 * Holds one page of results with Long paging figures. pageNo and totalPage can only be set, while
 * page size, total and rows can also be read back.
 */
package com.gallarel.uisdk.application.form;

import java.util.List;

/**
 * One page of a paged query: the rows plus the paging figures.
 */
public class Page<T> {
    private Long pageNo;
    /**
     * The field and both accessors share this spelling, so anything that maps it by name must use
     * pageSzie as written.
     */
    private Long pageSzie;
    private Long total;
    private Long totalPage;
    private List<T> data;

    public void setPageNo(Long pageNo) {
        this.pageNo = pageNo;
    }

    public Long getPageSzie() {
        return pageSzie;
    }

    public void setPageSzie(Long pageSzie) {
        this.pageSzie = pageSzie;
    }

    public Long getTotal() {
        return total;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public void setTotalPage(Long totalPage) {
        this.totalPage = totalPage;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
