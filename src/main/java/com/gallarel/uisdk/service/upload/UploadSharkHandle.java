package com.gallarel.uisdk.service.upload;

/**
 * 上传sharkhadn
 */
public class UploadSharkHandle {
}
