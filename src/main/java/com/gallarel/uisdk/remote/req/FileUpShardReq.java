/*
 * Serializable holder of one shard's md5, token, numbering, sizes and bytes; it declares no
 * accessors.
 */
package com.gallarel.uisdk.remote.req;

public class FileUpShardReq extends BaseReq {
    private String shardMd5;
    private String token;
    private String shardNum;
    private long fileSize;
    private int shardTotal;
    private  int lastShard = 0;
    private byte[] file;
}
