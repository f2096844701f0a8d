/*
 * Request body with no fields that CommonApiService.reset posts to the reset endpoint.
 */
package com.gallarel.uisdk.remote.req;

public class ResetReq extends BaseReq {
}
