/*
 * Declares NetConstant, a public class with no fields or methods.
 */
package com.gallarel.oem.client.net;

public class NetConstant{
}
