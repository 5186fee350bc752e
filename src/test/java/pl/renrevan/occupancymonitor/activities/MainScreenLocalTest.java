/*
 * Launches the main screen under Robolectric with the time checkbox on, and checks the zone name,
 * the polled count and an HH:MM clock. It then checks that a wrong operator password, together
 * with a cleared Utils.GUID, makes the value field show the loginActionFailed text.
 */
package pl.renrevan.occupancymonitor.activities;

import static org.junit.Assert.assertEquals;
import static pl.renrevan.occupancymonitor.AppTestSupport.shown;
import static pl.renrevan.occupancymonitor.AppTestSupport.waitUntil;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.renrevan.occupancymonitor.AppTestSupport;
import pl.renrevan.occupancymonitor.R;
import pl.renrevan.occupancymonitor.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class MainScreenLocalTest {

    @Test
    public void countingModeShowsTheZoneCountTheTimeAndAFailedLogin() throws Exception {
        Context context = AppTestSupport.pointAtStandIns(false);
        // Written with commit, which is synchronous, so the value is stored before the activity is
        // launched and reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prefSettingsTimeCheckbox", true).commit();
        MainActivity activity = AppTestSupport.launchMainScreen();
        assertEquals("Main hall", shown(activity, R.id.zoneNameTextView));
        // four people inside zone 1, one of them of UserType 1028
        waitUntil(() -> shown(activity, R.id.valueTextView).equals("3"));
        waitUntil(() -> shown(activity, R.id.timeTextView).matches("\\d\\d:\\d\\d"));

        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("prefOperatorPassword", "wrong").commit();
        // Both changes are made while the screen is already running, so the failure text must come
        // from the screen's own later work, not from the launch.
        Utils.GUID = "00000000-0000-0000-0000-000000000000";
        waitUntil(() -> shown(activity, R.id.valueTextView).equals(context.getString(R.string.loginActionFailed)));
    }
}
