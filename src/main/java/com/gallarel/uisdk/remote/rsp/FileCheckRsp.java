/*
 * Response to the app check: BasicRsp's inherited fields plus a RspData payload that reports a
 * safeCheck flag and two paths.
 */
package com.gallarel.uisdk.remote.rsp;

import java.io.Serializable;

public class FileCheckRsp extends BasicRsp {
    /**
     * Stays null when the response has no data object, so check it before reading safeCheck.
     */
    private RspData data;

    public RspData getData() {
        return data;
    }

    /**
     * Prints only data; BasicRsp's own fields are not included.
     */
    @Override
    public String toString() {
        return "FileCheckRsp{" +
                "data=" + data +
                '}';
    }

    public void setData(RspData data) {
        this.data = data;
    }

    /**
     * Serializable payload in which safeCheck defaults to false when absent and both path fields
     * may be null.
     */
    public static class RspData implements Serializable {
        /**
         * 是否拥有合法appMd5
         */
        private boolean safeCheck;
        /**
         * appMd5不在安全列表中,必填
         */
        private String filePath;
        /**
         * appMd5不在安全列表中,必填
         */
        private String fileIconPath;

        public boolean isSafeCheck() {
            return safeCheck;
        }

        public void setSafeCheck(boolean safeCheck) {
            this.safeCheck = safeCheck;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFileIconPath() {
            return fileIconPath;
        }

        public void setFileIconPath(String fileIconPath) {
            this.fileIconPath = fileIconPath;
        }

        /**
         * Quotes both paths; a null path prints as 'null'.
         */
        @Override
        public String toString() {
            return "RspData{" +
                    "safeCheck=" + safeCheck +
                    ", filePath='" + filePath + '\'' +
                    ", fileIconPath='" + fileIconPath + '\'' +
                    '}';
        }
    }
}
