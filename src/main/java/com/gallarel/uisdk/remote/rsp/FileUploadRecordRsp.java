package com.gallarel.uisdk.remote.rsp;

import com.gallarel.uisdk.application.form.UploadRecord;

import java.util.List;

/**
 * Reply of file-upload-record: one page of upload records.
 */
public class FileUploadRecordRsp extends BasicRsp {
    private RspData data;

    public RspData getData() {
        return data;
    }

    public static class RspData {
        private Long pageNo;
        private Long pageSize;
        private Long total;
        private Long totalPage;
        private List<PageData> pageData;

        public Long getPageNo() {
            return pageNo;
        }

        public Long getPageSize() {
            return pageSize;
        }

        public Long getTotal() {
            return total;
        }

        public Long getTotalPage() {
            return totalPage;
        }

        public List<PageData> getPageData() {
            return pageData;
        }
    }

    /**
     * One record as the server sends it; executeStatus is the raw status ("success", "fail", ...).
     */
    public static class PageData extends UploadRecord {
        public PageData() {
            super(null, null, null, null, null);
        }
    }
}
