/*
 * Serializable abstract base for several request bodies; it declares no fields of its own.
 */
package com.gallarel.uisdk.remote.req;

import java.io.Serializable;

public abstract class BaseReq implements Serializable {
    public BaseReq(){

    }

}
