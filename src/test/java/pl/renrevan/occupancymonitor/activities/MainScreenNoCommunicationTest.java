/*
 * Lets a first count of 3 arrive, then stops the servers from AppTestSupport.standIns(). It lowers
 * prefCommunicationTime to 2 and checks that the value field falls back to the noTextViewValue
 * text.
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
import pl.renrevan.occupancymonitor.timers.SecondTickTimer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenNoCommunicationTest {

    @Test
    public void threeDotsWhenTheServerStopsAnsweringEvenAfterTheTimeIsLoweredBelowTheCount() throws Exception {
        Context context = AppTestSupport.pointAtStandIns(false);
        MainActivity activity = AppTestSupport.launchMainScreen();
        waitUntil(() -> shown(activity, R.id.valueTextView).equals("3"));
        AppTestSupport.standIns().stop();
        // Waiting until SecondTickTimer.occupancyTimer is past 2 means the counter already exceeds
        // the new limit of 2 the moment the preference is committed.
        waitUntil(() -> SecondTickTimer.occupancyTimer > 2);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("prefCommunicationTime", "2").commit();
        waitUntil(() -> shown(activity, R.id.valueTextView).equals(context.getString(R.string.noTextViewValue)));
    }
}
