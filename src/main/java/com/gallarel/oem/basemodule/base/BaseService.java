/*
 * Empty interface declaring no methods, usable as a common marker type.
 */
package com.gallarel.oem.basemodule.base;

public interface BaseService {
}
