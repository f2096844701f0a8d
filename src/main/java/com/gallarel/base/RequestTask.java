/*
 * Runnable that performs one network request through NetworkRequester and sends its result to a
 * listener through ResultCallbackAdapter.
 */
package com.gallarel.base;

import com.gallarel.base.net.NetworkRequester;

class RequestTask implements Runnable {
     final BaseConnectionListener mListener;
     final int mErrorCode;
     final String mUrl;
     final String mKey;
     final int mType;

     /**
      * The listener kept for results is fallbackListener, and the error code is carried into every
      * error report for this request.
      */
     RequestTask(BaseConnectionListener listener, String url, String key, int type, BaseConnectionListener fallbackListener, int errorCode) {
          mUrl = url;
          mKey = key;
          mType = type;
          mListener = fallbackListener;
          mErrorCode = errorCode;
     }

     /**
      * Runs on whichever thread executes it, and startRequest gives it a fresh one.
      */
     @Override
     public void run() {
          NetworkRequester.request(mUrl, mKey, mType, new ResultCallbackAdapter(this));
     }
}
