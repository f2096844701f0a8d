/*
 * Access and refresh token pair read from a reply; LoginRes extends it, and neither field has a
 * setter.
 */
package com.gallarel.oem.basemodule.bean;

/**
 * Tokens handed back by refresh-token.
 */
public class TokenRes {
    private String accessToken;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
