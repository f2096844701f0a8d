/*
 * Checks two dialog fragments under Robolectric. The two-button dialog must show its title,
 * message and default confirm text, run exactly one callback per button and dismiss itself. The
 * edit dialog must pass the typed text to its confirm callback and close.
 */
package com.gallarel.oem.basemodule.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gallarel.oem.basemodule.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogsTest {
    private AppCompatActivity activity;

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * The fragment's dialog is only created and shown after the main looper runs the pending work,
     * so every test goes through this helper before touching views.
     */
    private Dialog shown(BaseDialogFragment fragment) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.getDialog().isShowing());
        return fragment.getDialog();
    }

    @Test
    public void twoButtonDialogShowsTextAndCallsBack() {
        // Counters live in an array because lambdas can capture only effectively final locals:
        // index 0 counts confirm and index 1 counts cancel.
        int[] calls = new int[2];
        // Both button texts are null, so the confirm button falls back to R.string.confirm, as
        // checked below.
        Dialog dialog = shown(TwoButtonAlertDialog.showDialog(activity, "Log out", "Log out now?", null, null,
                () -> calls[0]++, () -> calls[1]++));
        assertEquals("Log out", ((TextView) dialog.findViewById(R.id.dialog_alert_two_title)).getText().toString());
        assertEquals("Log out now?", ((TextView) dialog.findViewById(R.id.dialog_alert_two_message)).getText().toString());
        assertEquals(activity.getString(R.string.confirm),
                ((TextView) dialog.findViewById(R.id.dialog_alert_two_confirm)).getText().toString());
        dialog.findViewById(R.id.dialog_alert_two_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls[0]);
        assertFalse(dialog.isShowing());

        // A second dialog, because the first one was dismissed. calls[0] staying at 1 shows that
        // cancel does not also run confirm.
        dialog = shown(TwoButtonAlertDialog.showDialog(activity, "Log out", "Log out now?", null, null,
                () -> calls[0]++, () -> calls[1]++));
        dialog.findViewById(R.id.dialog_alert_two_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void editDialogHandsBackTheTypedText() {
        String[] typed = new String[1];
        // The callback needs the dialog before showDialog returns, so it reads holder[0] at click
        // time, by which point the array has been filled.
        TwoBtnEdtAlertDialog[] holder = new TwoBtnEdtAlertDialog[1];
        holder[0] = TwoBtnEdtAlertDialog.showDialog(activity, "Rename", "New name", () -> typed[0] = holder[0].getEdtText());
        Dialog dialog = shown(holder[0]);
        ((EditText) dialog.findViewById(R.id.dialog_alert_two_message)).setText("Phone 7");
        dialog.findViewById(R.id.dialog_alert_two_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Phone 7", typed[0]);
        assertFalse(dialog.isShowing());
    }
}
