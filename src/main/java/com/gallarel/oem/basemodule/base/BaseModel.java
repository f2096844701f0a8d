/*
 * Default IModel whose onCleared does nothing, left for subclasses to override.
 */
package com.gallarel.oem.basemodule.base;

public class BaseModel implements IModel {
    public BaseModel() {
    }

    @Override
    public void onCleared() {

    }
}
