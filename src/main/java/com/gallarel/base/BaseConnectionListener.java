/*
 * Gives listener callbacks empty bodies, so subclasses override only what they need, and starts
 * network requests. startRequest runs a RequestTask on a new thread, and that request's result
 * reaches onData through ResultCallbackAdapter. A few callbacks forward to others: handleFailure
 * to onResize, onFailed to onSize and handleStatus to onStatus. The class stays abstract because
 * Connection.StatusCallback.onError has no body here, so each subclass must supply it.
 */
package com.gallarel.base;

import com.gallarel.base.report.ReportState;

public abstract class BaseConnectionListener implements Connection.ConnectionListener, Connection.StatusCallback {
     /**
      * Passes code and index on as onResize's width and height, and drops the message.
      */
     public void handleFailure(int code, int index, String message) {
          this.onResize(code, index);
     }

     @Override
     public void onClosed(Connection connection, int index) {
     }

     public void onCode(int code) {
     }

     public void onStart() {
     }

     public void onDelay(int delay) {
     }

     public void onEvent(int code, String key, String value) {
     }

     /**
      * Passes code and index on to onSize and ignores the connection argument.
      */
     @Override
     public void onFailed(Connection connection, int code, int index) {
          this.onSize(code, index);
     }

     public void onFlagCode(boolean flag, int code) {
     }

     public void onFlagCodeText(boolean flag, int code, String text) {
     }

     public void onFlags(boolean value, boolean callback) {
     }

     public void onIndex(int index) {
     }

     public void onLevel(int index) {
     }

     public void onMessage(String message) {
     }

     public void onMessageCode(String tag, String message, int code) {
     }

     public void onMessageUpdate(String message) {
     }

     public void onNameChanged(String message) {
     }

     public void onPairChanged(int left, int right) {
     }

     @Override
     public void onProgress(Connection connection, int code, int index) {
     }

     public void onRange(int start, int end) {
     }

     public void onResize(int width, int height) {
     }

     public void onRetry(int index) {
     }

     public void onSize(int width, int height) {
     }

     public void onSpeed(int speed) {
     }

     public void onStatus(int status) {
     }

     /**
      * Only the code reaches onStatus, and the index is discarded.
      */
     public void handleStatus(int code, int index) {
          this.onStatus(code);
     }

     public void onStop(int code) {
     }

     public void onText(int code, String text) {
     }

     public void onTextPair(int code, String key, String value) {
     }

     public void onTick(int tick) {
     }

     public void onTime(int time, long result) {
     }

     public void onVolume(float volume) {
     }

     public void onWarning(String message) {
     }

     /**
      * Records baseUrl in ReportState before the request starts. RequestTask receives baseUrl as
      * its url, url as its key and cmd as its error code, with this listener taking the result.
      */
     public void startRequest(String baseUrl, String url, int type, int cmd) {
          ReportState.setImgUrl(baseUrl);
          RequestTask requestTask = new RequestTask(this, baseUrl, url, type, this, cmd);
          (new Thread(requestTask)).start();
     }

     public void resetState() {
     }

     public void onCancel(int reason) {
     }

     public void onErrorText(String text) {
     }

     public void onData(String text, byte[] data) {
     }
}
