package com.gallarel.uisdk.bo;

/**
 * 文件上传记录BO
 */
public class FileUploadRecordBO extends PageBO {
}
