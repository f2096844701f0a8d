/*
 * Abstract receiver base that holds only two shared string constants, a broadcast flag and its
 * key.
 */
package com.gallarel.uisdk.ui.broadcast;

import android.content.BroadcastReceiver;

public abstract class InstanceBroadcastReceiver extends BroadcastReceiver {
    public static final String INSTANCE_BROADCAST_FLAG = "COM.MATRIX.UISDK.UI.BROADCAST_INSTANCE";
    public static final String INSTANCE_BROADCAST_KEY = "COM.MATRIX.UISDK.UI.BROADCAST_INSTANCE_KEY";
}
