/*
 * Tests the zone picker against the local servers, directly or through the cloud relay. Each test
 * writes the settings first, builds AttendanceMonitorActivity, then waits on the main looper for
 * the asynchronous outcome: the zone list, a toast, or a progress dialog message. Session statics
 * are reset between logins so each one starts fresh.
 */
package pl.renrevan.occupancymonitor.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.renrevan.occupancymonitor.AppTestSupport;
import pl.renrevan.occupancymonitor.R;
import pl.renrevan.occupancymonitor.adapters.AttendanceZoneAdapter;
import pl.renrevan.occupancymonitor.utils.Utils;

/**
 * The zone picker as the settings screen opens it, against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceMonitorActivityTest {

    /**
     * Joins each item's string form with a trailing ';', for example "Main
     * hall;Warehouse;Office;"; a list with no adapter yet gives "".
     */
    private static String names(ListView list) {
        ListAdapter adapter = list.getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            names.append(adapter.getItem(i)).append(';');
        }
        return names.toString();
    }

    /**
     * Returns the message of the most recent dialog, which must be a ProgressDialog.
     */
    private static String progressMessage() {
        return shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void localServerListsTheZonesFiltersAndStoresTheChoice() throws Exception {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppTestSupport.pointAtStandIns(false));
        AttendanceMonitorActivity activity = Robolectric.buildActivity(AttendanceMonitorActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.attendance_zone_list);
        // The adapter is set only once the zones arrive, so its presence marks the load as done.
        AppTestSupport.waitUntil(() -> list.getAdapter() != null);
        assertEquals("Main hall;Warehouse;Office;", names(list));

        ((EditText) activity.findViewById(R.id.attendanceZoneNameFilterEditText)).setText("off");
        // The filter runs off the main thread; "off" matches "Office", so matching ignores case.
        AppTestSupport.waitUntil(() -> names(list).equals("Office;"));
        // The list needs child views before an item can be clicked.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);

        // The stored ID is 4, the zone's own ID from the server, not 0, its position in the
        // filtered list; zoneID keeps the same number as an int.
        assertEquals("4", preferences.getString("prefAttendanceZone", null));
        assertEquals("Office", preferences.getString("zoneName", null));
        assertEquals(4, preferences.getInt("zoneID", 0));
        assertEquals(60, preferences.getInt("zoneMonitorTime", 0));
        // After the choice, the picker opens the settings screen.
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adapterBuiltFromAnArrayFiltersToo() throws Exception {
        // Built from a plain array with no server; the filter must also work on these names.
        AttendanceZoneAdapter adapter = new AttendanceZoneAdapter(RuntimeEnvironment.getApplication(), R.layout.attendance_item,
                new String[]{"Main hall", "Office"}, null);
        adapter.getFilter().filter("off");
        AppTestSupport.waitUntil(() -> adapter.getCount() == 1 && "Office".equals(adapter.getItem(0)));
    }

    @Test
    public void wrongPasswordEndsInLoginFailed() throws Exception {
        // The operator password is changed after pointAtStandIns so that only the login fails; the
        // picker then shows the zones-unavailable toast and leaves loginActionFailed in the
        // progress dialog.
        PreferenceManager.getDefaultSharedPreferences(AppTestSupport.pointAtStandIns(false)).edit().putString("prefOperatorPassword", "wrong").commit();
        AttendanceMonitorActivity activity = Robolectric.buildActivity(AttendanceMonitorActivity.class).setup().get();
        AppTestSupport.waitUntil(() -> activity.getString(R.string.attendanceZonesNotAvailable).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.loginActionFailed), progressMessage());
    }

    @Test
    public void cloudRelayListsTheZones() throws Exception {
        AppTestSupport.pointAtStandIns(true);
        AttendanceMonitorActivity activity = Robolectric.buildActivity(AttendanceMonitorActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.attendance_zone_list);
        AppTestSupport.waitUntil(() -> list.getAdapter() != null);
        assertEquals("Main hall;Warehouse;Office;", names(list));
        // A non-empty token shows the zones came through the cloud login.
        assertEquals(false, Utils.rogerCloudSessionToken.isEmpty());
    }

    @Test
    public void refusedCloudLoginsShowTheirMessages() throws Exception {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppTestSupport.pointAtStandIns(true));
        // With a wrong cloud password, the relay refuses the login and the dialog shows the NAK
        // message.
        preferences.edit().putString("refRogerCloudPassword", "wrong").commit();
        AttendanceMonitorActivity activity = Robolectric.buildActivity(AttendanceMonitorActivity.class).setup().get();
        AppTestSupport.waitUntil(() -> activity.getString(R.string.rogerCloudNakMessage).equals(progressMessage()));

        // Clears the token and GUID from the first attempt so the second activity logs in again.
        AppTestSupport.resetSession();
        // The relay refuses this login with a different answer, which the dialog shows as the Mvr
        // message.
        preferences.edit().putString("refRogerCloudLogin", "mvr@company.example").putString("refRogerCloudPassword", "cloud1").commit();
        AttendanceMonitorActivity second = Robolectric.buildActivity(AttendanceMonitorActivity.class).setup().get();
        AppTestSupport.waitUntil(() -> second.getString(R.string.rogerCloudMvrMessage).equals(progressMessage()));
    }
}
