/*
 * Subtype of PageReq that adds no fields; fileUploadRecord accepts any PageReq.
 */
package com.gallarel.uisdk.remote.req;

public class FileUploadRecordReq extends PageReq {
}
