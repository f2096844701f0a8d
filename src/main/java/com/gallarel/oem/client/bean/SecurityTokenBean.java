package com.gallarel.oem.client.bean;

/**
 * Key pair the SDK is started with for one cloud phone (security-token).
 */
public class SecurityTokenBean {
    private String accessKey;
    private String accessSecretKey;

    public String getAccessKey() {
        return accessKey;
    }

    public String getAccessSecretKey() {
        return accessSecretKey;
    }
}
