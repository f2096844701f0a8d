/*
 * Response to the upload-configuration request, modelled as a tree of serializable beans. RspData
 * carries the storage platform name, a boxed multipart part size, target file and icon paths, and
 * an UploadConfig. UploadConfig in turn holds three url/token pairs: one for the icon upload, one
 * for part uploads and one for the completion notice. Each pair has its own class, and all three
 * have the same shape. Every toString delegates to its children, so printing the top object
 * renders the whole tree.
 */
package com.gallarel.uisdk.remote.rsp;

import java.io.Serializable;

public class FileUpConfRsp  extends BasicRsp{

    /**
     * Null when the response carries no data; toString then prints data=null.
     */
    private  RspData data;

    public RspData getData() {
        return data;
    }

    public void setData(RspData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "FileUpConfRsp{" +
                "data=" + data +
                '}';
    }

    /**
     * Payload bean; platForm keeps the raw string the server sends, with no validation or enum
     * mapping here.
     */
    public static class RspData implements Serializable {
        /**
         * 平台类型 (OSS:阿里云,UCLOUD:优刻得,RIPPLE:波波象,QINIU:七牛云)
         */
        private String platForm;
        /**
         * 支持分片大小
         */
        private Integer multipartPartSize;
        /**
         * 上传文件地址
         */
        private String filePath;
        /**
         * 上传文件图标地址
         */
        private String fileIconPath;
        /**
         * 上传配置实体
         */
        private UploadConfig uploadConfig;

        /**
         * Quotes the string fields and prints uploadConfig through UploadConfig.toString, which
         * recurses into the three sub-configs.
         */
        @Override
        public String toString() {
            return "RspData{" +
                    "platForm='" + platForm + '\'' +
                    ", multipartPartSize=" + multipartPartSize +
                    ", filePath='" + filePath + '\'' +
                    ", fileIconPath='" + fileIconPath + '\'' +
                    ", uploadConfig=" + uploadConfig +
                    '}';
        }

        public String getPlatForm() {
            return platForm;
        }

        public void setPlatForm(String platForm) {
            this.platForm = platForm;
        }

        /**
         * Returns the boxed value, null when omitted; assigning that null to an int, such as the
         * partSize parameter of UcloudFileService.uploadPart, would throw NullPointerException.
         */
        public Integer getMultipartPartSize() {
            return multipartPartSize;
        }

        /**
         * No range check; any Integer, including null, is stored as given.
         */
        public void setMultipartPartSize(Integer multipartPartSize) {
            this.multipartPartSize = multipartPartSize;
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
         * May return null, so check it before reaching the sub-configs.
         */
        public UploadConfig getUploadConfig() {
            return uploadConfig;
        }

        public void setUploadConfig(UploadConfig uploadConfig) {
            this.uploadConfig = uploadConfig;
        }
    }

    /**
     * Container for three independent url/token pairs; each may be null if the server leaves it
     * out.
     */
    public  static class UploadConfig implements Serializable {
        /**
         * 上传图标配置
         */
        private UploadIconConfig uploadIconConfig;
        /**
         * 上传单个文件参数配置
         */
        private UploadPartConfig uploadPartConfig;
        /**
         * 上传完成 通知 参数配置
         */
        private UploadFinishConfig uploadFinishConfig;

        public UploadIconConfig getUploadIconConfig() {
            return uploadIconConfig;
        }

        /**
         * Prints each sub-config through its own toString.
         */
        @Override
        public String toString() {
            return "UploadConfig{" +
                    "uploadIconConfig=" + uploadIconConfig +
                    ", uploadPartConfig=" + uploadPartConfig +
                    ", uploadFinishConfig=" + uploadFinishConfig +
                    '}';
        }

        public void setUploadIconConfig(UploadIconConfig uploadIconConfig) {
            this.uploadIconConfig = uploadIconConfig;
        }

        public UploadPartConfig getUploadPartConfig() {
            return uploadPartConfig;
        }

        public void setUploadPartConfig(UploadPartConfig uploadPartConfig) {
            this.uploadPartConfig = uploadPartConfig;
        }

        public UploadFinishConfig getUploadFinishConfig() {
            return uploadFinishConfig;
        }

        public void setUploadFinishConfig(UploadFinishConfig uploadFinishConfig) {
            this.uploadFinishConfig = uploadFinishConfig;
        }
    }
    /**
     * url/token pair for the icon upload; its members match UploadPartConfig and
     * UploadFinishConfig exactly, but the three are separate types and not interchangeable.
     */
    public static  class  UploadIconConfig implements Serializable{

        /**
         * 上传路径
         */
        private String url;
        /**
         * 上传token
         */
        private String token;

        /**
         * Prints url and token as stored, single-quoted; the token is not masked here.
         */
        @Override
        public String toString() {
            return "UploadIconConfig{" +
                    "url='" + url + '\'' +
                    ", token='" + token + '\'' +
                    '}';
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
    /**
     * url/token pair for the part uploads.
     */
    public  static  class UploadPartConfig implements Serializable {
        /**
         * 上传路径
         */
        private String url;
        /**
         * 上传token
         */
        private String token;

        /**
         * Same format as UploadIconConfig.toString, token included.
         */
        @Override
        public String toString() {
            return "UploadPartConfig{" +
                    "url='" + url + '\'' +
                    ", token='" + token + '\'' +
                    '}';
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * url/token pair for the upload-finished notice.
     */
    public  static  class UploadFinishConfig implements Serializable {
        /**
         * 完成通知路径
         */
        private String url;
        /**
         * 通知token
         */
        private String token;

        /**
         * Same format again, with this class name as the prefix.
         */
        @Override
        public String toString() {
            return "UploadFinishConfig{" +
                    "url='" + url + '\'' +
                    ", token='" + token + '\'' +
                    '}';
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
