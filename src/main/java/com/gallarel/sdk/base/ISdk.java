/*
 * Lifecycle contract: init options, start with id and ticket, then stop.
 */
package com.gallarel.sdk.base;

import java.util.HashMap;

public interface ISdk {
    void start(String id, String ticket);

    void stop();

    void pause();

    void resume();

    void init(HashMap options);
}
