package com.gallarel.uisdk.remote.req;

/**
 * Body of the two security-token calls of CommonApiService; nothing sends them.
 */
public class AuthReq extends BaseReq {
}
