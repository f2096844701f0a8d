/*
 * Declares an empty bean class with no fields or methods.
 */
package com.gallarel.oem.client.bean;

public class PayTypeBean {
}
