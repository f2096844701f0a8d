/*
 * Package-private contract with a single onCleared callback, implemented by BaseModel.
 */
package com.gallarel.oem.basemodule.base;

interface IModel {
    void onCleared();
}
