package com.gallarel.oem.client.bean;

/**
 * The logged-in user's profile (login-user). registerDate is epoch milliseconds as text; userId is
 * the uid the SDK is started with.
 */
public class UserDataRes {
    private String nickname;
    private String userNo;
    private String phone;
    private String registerDate;
    private String headImgUrl;
    private String userId;

    public String getNickname() {
        return nickname;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getPhone() {
        return phone;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getUserId() {
        return userId;
    }
}
