/*
 * Declares three callback interfaces: one for connection close, progress and failure events, one
 * for a plain error, and one for an error tied to a connection.
 */
package com.gallarel.base;

public abstract class Connection {
     public interface ConnectionListener {
          void onClosed(Connection connection, int index);

          void onProgress(Connection connection, int code, int index);

          void onFailed(Connection connection, int code, int index);
     }

     public interface ErrorCallback {
          void onError(int code, String message);
     }

     public interface StatusCallback {
          void onError(Connection connection, int code, String message);
     }
}
