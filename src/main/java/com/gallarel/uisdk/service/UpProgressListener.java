/*
 * Per-part progress callback taking the total parts, the 1-based current part and the part's tag.
 */
package com.gallarel.uisdk.service;

public interface UpProgressListener {
    void transferred(int total,int currentNumber,String partTag);

}
