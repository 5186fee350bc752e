package pl.renrevan.occupancymonitor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.renrevan.occupancymonitor.activities.MainActivity;

/**
 * The README's start command, not a test (surefire runs it only when named): starts the stand-in
 * servers, points the settings at them on 127.0.0.1, starts MainActivity as the launcher does in
 * its host (Robolectric), and prints what the main screen shows, every change, for
 * -Dlauncher.seconds (20). -Dlauncher.cloud=true goes through the cloud relay stand-in,
 * -Dlauncher.freePlaces=true shows the free places.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenLauncher {

    @Test
    public void run() throws Exception {
        Context context = AppTestSupport.pointAtStandIns(Boolean.getBoolean("launcher.cloud"));
        if (Boolean.getBoolean("launcher.freePlaces")) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("prefOperationMode", context.getString(R.string.prefOperationModeOccupancyMonitorFreePlaces)).commit();
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prefSettingsTimeCheckbox", true).commit();
        System.err.println("stand-ins: integration server 127.0.0.1:" + AppTestSupport.standIns().integrationPort
                + ", cloud relay 127.0.0.1:" + AppTestSupport.standIns().relayPort);

        MainActivity activity = AppTestSupport.launchMainScreen();
        String screen = "";
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("launcher.seconds", 20);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            String now = "main screen | zone: " + AppTestSupport.shown(activity, R.id.zoneNameTextView)
                    + " | value: " + AppTestSupport.shown(activity, R.id.valueTextView)
                    + " | time: " + AppTestSupport.shown(activity, R.id.timeTextView);
            if (!now.equals(screen)) {
                System.err.println(now);
                screen = now;
            }
            Thread.sleep(100);
        }
    }
}
