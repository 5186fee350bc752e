/*
 * Tests two ways into the main screen. Counters reach it through DataFromOuterAppReceiver and are
 * shown only in system display mode, never when the counter is blank. The settings menu opens a
 * password dialog that starts SettingsActivity only for the program password and otherwise shows
 * the wrongProgramPassword toast.
 */
package pl.renrevan.occupancymonitor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.renrevan.occupancymonitor.AppTestSupport.shown;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import pl.renrevan.occupancymonitor.AppTestSupport;
import pl.renrevan.occupancymonitor.R;
import pl.renrevan.occupancymonitor.receivers.DataFromOuterAppReceiver;

@RunWith(RobolectricTestRunner.class)
public class MainScreenOuterAppAndMenuTest {

    /** The system hands an outer app's explicit broadcast to the exported receiver. */
    private static void outerAppSends(Context context, String counter) throws Exception {
        // The manifest must export the receiver so that another app can address it; onReceive is
        // then called directly with an explicit intent that carries the counter under the "txt;"
        // extra.
        ComponentName receiver = new ComponentName(context, DataFromOuterAppReceiver.class);
        assertTrue(context.getPackageManager().getReceiverInfo(receiver, 0).exported);
        new DataFromOuterAppReceiver().onReceive(context, new Intent().setComponent(receiver).putExtra("txt;", counter));
    }

    @Test
    public void outerAppsCounterShowsOnlyInSystemDisplayMode() throws Exception {
        Context context = AppTestSupport.pointAtStandIns(false);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("prefOperationMode", context.getString(R.string.prefOperationModeSystemDisplay)).commit();
        MainActivity activity = AppTestSupport.launchMainScreen();
        outerAppSends(context, "17");
        assertEquals("17", shown(activity, R.id.valueTextView));
        // A blank counter must leave the earlier "17" on screen.
        outerAppSends(context, " ");
        assertEquals("17", shown(activity, R.id.valueTextView));

        // The mode is switched while the screen is running, so a counter that arrives afterwards,
        // "18", must not replace what is shown.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("prefOperationMode", context.getString(R.string.prefOperationModeOccupancyMonitorCounting)).commit();
        outerAppSends(context, "18");
        assertEquals(false, shown(activity, R.id.valueTextView).equals("18"));
    }

    @Test
    public void settingsOpenOnlyForTheProgramPassword() throws Exception {
        AppTestSupport.pointAtStandIns(false);
        MainActivity activity = AppTestSupport.launchMainScreen();
        shadowOf(activity).clickMenuItem(R.id.settings);
        // Each menu click opens a new dialog, so the latest one is fetched and its custom view,
        // the password field, is filled.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("wrong");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted before the toast and the started
        // activity are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.wrongProgramPassword), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity).clickMenuItem(R.id.settings);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("admin");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
