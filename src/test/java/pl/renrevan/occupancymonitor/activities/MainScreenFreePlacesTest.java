/*
 * Switches zone 1 to free-places mode before the main screen starts, then waits for the value view
 * to show capacity minus count: prefZoneCapacity 100 from pointAtStandIns, minus the count of 3
 * that the counting test sees, gives 97.
 */
package pl.renrevan.occupancymonitor.activities;

import static pl.renrevan.occupancymonitor.AppTestSupport.shown;
import static pl.renrevan.occupancymonitor.AppTestSupport.waitUntil;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.renrevan.occupancymonitor.AppTestSupport;
import pl.renrevan.occupancymonitor.R;

@RunWith(RobolectricTestRunner.class)
public class MainScreenFreePlacesTest {

    @Test
    public void freePlacesModeShowsCapacityLessCount() throws Exception {
        Context context = AppTestSupport.pointAtStandIns(false);
        // Committed before launchMainScreen so the mode is stored before the service is created.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("prefOperationMode", context.getString(R.string.prefOperationModeOccupancyMonitorFreePlaces)).commit();
        MainActivity activity = AppTestSupport.launchMainScreen();
        waitUntil(() -> shown(activity, R.id.valueTextView).equals("97"));
    }
}
