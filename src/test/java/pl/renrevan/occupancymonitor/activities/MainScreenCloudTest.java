/*
 * Runs the main screen in counting mode through the cloud relay. The value view must reach 3, the
 * count the servers report for zone 1, and a non-empty cloud token shows the data came through the
 * relay login.
 */
package pl.renrevan.occupancymonitor.activities;

import static org.junit.Assert.assertEquals;
import static pl.renrevan.occupancymonitor.AppTestSupport.shown;
import static pl.renrevan.occupancymonitor.AppTestSupport.waitUntil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.renrevan.occupancymonitor.AppTestSupport;
import pl.renrevan.occupancymonitor.R;
import pl.renrevan.occupancymonitor.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class MainScreenCloudTest {

    @Test
    public void countingModeThroughTheCloudRelayShowsTheZoneCount() throws Exception {
        AppTestSupport.pointAtStandIns(true);
        MainActivity activity = AppTestSupport.launchMainScreen();
        waitUntil(() -> shown(activity, R.id.valueTextView).equals("3"));
        assertEquals(false, Utils.rogerCloudSessionToken.isEmpty());
    }
}
