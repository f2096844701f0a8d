/*
 * Generated data-binding ids, with _all as 0 and startHelper as 1.
 */
package com.chad.library;

public class BR {
     public static final int _all = 0;
     public static final int startHelper = 1;
}
