/*
 * Test helpers meant to be used in order: pointAtStandIns clears the static session and writes
 * every setting, launchMainScreen then starts MainActivity and runs the service it asked for, and
 * waitUntil pumps the main looper until a condition holds. The StandIns servers are started lazily
 * once and shared by all tests in the same JVM.
 */
package pl.renrevan.occupancymonitor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import pl.renrevan.occupancymonitor.activities.MainActivity;
import pl.renrevan.occupancymonitor.services.OccupancyService;
import pl.renrevan.occupancymonitor.standins.StandIns;
import pl.renrevan.occupancymonitor.utils.Utils;

/**
 * The stand-in servers, the settings that point the app at them, and waiting for work on the
 * app's own threads.
 */
public class AppTestSupport {
    /**
     * Nothing in this class stops these servers.
     */
    private static StandIns standIns;

    /**
     * Synchronized so two first callers cannot start two sets of servers.
     */
    public static synchronized StandIns standIns() throws IOException {
        if (standIns == null) {
            standIns = StandIns.start();
        }
        return standIns;
    }

    /** Session state the app keeps in statics, as at a fresh start. */
    public static void resetSession() {
        // These statics survive from one test to the next in the same JVM, so clearing them keeps
        // a test from inheriting another's GUID, cloud token or socket error flag.
        Utils.GUID = "";
        Utils.rogerCloudSessionToken = "";
        Utils.isGUIDNull = false;
        Utils.tcpRunSocketMethodFinishedFromException = false;
    }

    /** Settings for the stand-ins on 127.0.0.1, local or through the cloud relay, zone 1. */
    public static Context pointAtStandIns(boolean useCloud) throws IOException {
        resetSession();
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so every value is in place before the activity or service
        // is built. Ports and other numbers are stored as strings; only zoneID is an int.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("prefIntegrationServerIP", "127.0.0.1")
                .putString("prefIntegrationServerPort", String.valueOf(standIns().integrationPort))
                .putString("prefOperatorLogin", "Admin")
                .putString("prefOperatorPassword", "admin1")
                .putBoolean("refUseRogerCloudCheckbox", useCloud)
                .putString("refRogerCloudIP", "127.0.0.1")
                .putString("refRogerCloudPort", String.valueOf(standIns().relayPort))
                .putString("refRogerCloudLogin", "service@company.example")
                .putString("refRogerCloudPassword", "cloud1")
                .putString("refRogerCloudIntegrationServerList", "SERVER-1")
                .putString("prefProgramPassword", "admin")
                .putString("prefRefreshTime", "1")
                .putString("prefCommunicationTime", "20")
                .putString("prefZoneCapacity", "100")
                .putString("prefOperationMode", context.getString(R.string.prefOperationModeOccupancyMonitorCounting))
                .putString("prefAttendanceZone", "1")
                .putString("zoneName", "Main hall")
                .putInt("zoneID", 1)
                .commit();
        return context;
    }

    /** Starts the main screen as the launcher does, and the service it asks for. */
    public static MainActivity launchMainScreen() {
        // setup runs onCreate, onStart and onResume; Robolectric records the startService call
        // from onResume instead of running it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Takes that recorded intent and runs the service by hand: onCreate, then onStartCommand
        // with flags 0 and start id 1.
        Robolectric.buildService(OccupancyService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
        return activity;
    }

    public static String shown(Activity activity, int textViewId) {
        return ((TextView) activity.findViewById(textViewId)).getText().toString();
    }

    /** Runs the main looper until the condition holds, for at most 20 s. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Uses a wall-clock deadline. Each pass idles the main looper so posted work and local
        // broadcasts run, checks the condition, then sleeps 20 ms to let background threads
        // progress; a condition already true returns after one idle.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached in 20 s");
    }
}
