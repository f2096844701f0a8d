/*
 * Declares an empty class with no fields or methods.
 */
package com.gallarel.uisdk.utils;

public class ImageKit {
}
