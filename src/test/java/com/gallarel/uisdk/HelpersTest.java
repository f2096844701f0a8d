/*
 * Checks the two helpers directly on the base class's activity: where and how long YS_Toast shows
 * its text, and how YS_Dialog behaves in its timed single-button form and in its plain two-button
 * form. The listener collects confirm and cancel clicks in order, across both dialogs.
 */
package com.gallarel.uisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gallarel.uisdk.ui.YS_Dialog;
import com.gallarel.uisdk.ui.YS_Toast;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The toast and the dialog the UI SDK offers its callers. */
public class HelpersTest extends UiSdkTestBase {

    @Test
    public void toastShowsTheTextAtTheBottom() {
        YS_Toast.showYSToast(activity, "已复制", Toast.LENGTH_LONG);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("已复制", lastToast());
        assertEquals(Gravity.BOTTOM, toast.getGravity());
        // The toast sits at the bottom with a y offset of 100 and keeps the duration it was given.
        assertEquals(100, toast.getYOffset());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
    }

    @Test
    public void dialogCountsDownBeforeItConfirms() {
        List<String> clicks = new ArrayList<>();
        YS_Dialog.OnDialogClickListener listener = new YS_Dialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick() {
                clicks.add("confirm");
            }

            @Override
            public void onCancelClick() {
                clicks.add("cancel");
            }
        };
        // An empty confirm text, a null cancel text and a 3000 ms delay: the cancel button is
        // gone, and confirm stays disabled while the countdown runs.
        YS_Dialog dialog = new YS_Dialog(activity, "提示", "确定删除？", "", null, listener, 3000L);
        dialog.show();
        TextView ack = dialog.findViewById(R.id.ys_dialog_enter_btn);
        assertEquals("确定删除？", ((TextView) dialog.findViewById(R.id.ys_dialog_msg)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.ys_dialog_cancle_btn).getVisibility());
        assertFalse(ack.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // After 2.5 s the label shows whole seconds, 2s or 3s depending on how the ticks fall, and
        // the button is still disabled. After 5 s in total the 3 s delay has passed.
        assertTrue(ack.getText().toString().matches("[23]s"));
        assertFalse(ack.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(ack.isEnabled());
        assertEquals("确认", ack.getText().toString());
        // The confirm click records "confirm" and dismisses the dialog.
        ack.performClick();
        assertFalse(dialog.isShowing());

        // Without a delay argument the confirm button is enabled at once. Cancel records "cancel"
        // and also dismisses the dialog.
        dialog = new YS_Dialog(activity, "提示", "退出？", "好", "取消", listener);
        dialog.show();
        assertTrue(dialog.findViewById(R.id.ys_dialog_enter_btn).isEnabled());
        dialog.findViewById(R.id.ys_dialog_cancle_btn).performClick();
        assertEquals(List.of("confirm", "cancel"), clicks);
        assertFalse(dialog.isShowing());
    }
}
