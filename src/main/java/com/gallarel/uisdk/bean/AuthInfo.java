/*
 * Plain holder for the API host and four credential values read back as one unit. Every field
 * starts null and is filled only through its setter, so a reader gets null for any value that was
 * never stored.
 */
package com.gallarel.uisdk.bean;

/**
 * The API host and the credentials that start() saved, as DataKit.getAuthInfo reads them back.
 */
public class AuthInfo {
    private String apiHost;
    private String accessKey;
    private String accessSecretKey;
    private String clientTicket;
    private String uid;

    public String getApiHost() {
        return apiHost;
    }

    public void setApiHost(String apiHost) {
        this.apiHost = apiHost;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getAccessSecretKey() {
        return accessSecretKey;
    }

    public void setAccessSecretKey(String accessSecretKey) {
        this.accessSecretKey = accessSecretKey;
    }

    public String getClientTicket() {
        return clientTicket;
    }

    public void setClientTicket(String clientTicket) {
        this.clientTicket = clientTicket;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
