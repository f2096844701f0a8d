/*
 * Holds a shared Gson instance and the JSON media type string used for request bodies.
 */
package com.gallarel.oem.basemodule.net;

import com.google.gson.Gson;

public class HttpParamsBase {

    public static Gson gson =new Gson();

    public String TYPE_JSON = "application/json; charset=utf-8";

}
