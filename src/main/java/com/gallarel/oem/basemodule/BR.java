/*
 * Integer ids naming bindable properties: _all is zero, startHelper one.
 */
package com.gallarel.oem.basemodule;

public class BR {
  public static final int _all = 0;

  public static final int startHelper = 1;
}
