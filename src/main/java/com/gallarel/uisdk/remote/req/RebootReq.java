/*
 * Request body with no fields that CommonApiService.reboot sends to the reboot endpoint.
 */
package com.gallarel.uisdk.remote.req;

public class RebootReq extends BaseReq {
}
