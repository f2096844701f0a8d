/*
 * Passes NetworkRequester results on to the request's listener and reports failures through
 * ErrorReporter with the request's error code.
 */
package com.gallarel.base;

import com.gallarel.base.net.ResponseCallback;
import com.gallarel.base.report.ErrorReporter;

class ResultCallbackAdapter implements ResponseCallback {
     final RequestTask requestTask;

     ResultCallbackAdapter(RequestTask requestTask) {
          this.requestTask = requestTask;
     }

     /**
      * Null or empty data skips the listener. An exception thrown by onData is caught and reported
      * with code 504005 and the task's error code.
      */
     @Override
     public void onSuccess(String result, byte[] data) {
          try {
               if (data != null && data.length > 0 && requestTask.mListener != null) {
                    requestTask.mListener.onData(result, data);
               }
          } catch (Exception e) {
               ErrorReporter.reportError(504005, e.getMessage(), requestTask.mErrorCode);
          }
     }

     /**
      * A request failure uses the same 504005 code and passes the reason as the message.
      */
     @Override
     public void onFailure(String reason) {
          ErrorReporter.reportError(504005, reason, requestTask.mErrorCode);
     }
}
