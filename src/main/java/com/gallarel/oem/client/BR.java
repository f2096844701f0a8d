/*
 * Fixed integer ids for bindable properties, mapped back to names elsewhere.
 */
package com.gallarel.oem.client;

public class BR {
  public static final int _all = 0;

  public static final int startHelper = 1;
}
