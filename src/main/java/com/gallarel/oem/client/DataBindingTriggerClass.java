/*
 * Declares an empty public class with no fields or methods.
 */
package com.gallarel.oem.client;

public class DataBindingTriggerClass {
}
