package com.gallarel.uisdk.service.upload;

/**
 * 上传实例化
 */
public class UploadInstanceHandle {
}
