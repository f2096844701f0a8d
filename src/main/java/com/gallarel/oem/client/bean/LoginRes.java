package com.gallarel.oem.client.bean;

/**
 * Tokens handed back by login and verify-code-login.
 */
public class LoginRes {
    private String accessToken;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
