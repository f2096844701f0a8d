package com.gallarel.oem.client.bean;

import com.gallarel.oem.basemodule.bean.TokenRes;

/**
 * Tokens handed back by login and verify-code-login: the same pair that refresh-token gives.
 */
public class LoginRes extends TokenRes {
}
