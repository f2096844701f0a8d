/*
 * Enumerates the two file upload modes, UCLOUD and FTP.
 */
package com.gallarel.uisdk.bean;

/**
 * 文件上传模式
 */
public enum FileUploadModel {
    UCLOUD,
    FTP
}
