/*
 * Holds a shared key string for the stored agreement acceptance state.
 */
package com.gallarel.oem.client.constant;

public class SpKeys {
    //是否 同意了用户协议与隐私
    public static String SHOWED_AGREEMENT = "showed_agreement_key";
}
