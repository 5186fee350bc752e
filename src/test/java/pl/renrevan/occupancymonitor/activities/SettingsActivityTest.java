/*
 * Drives SettingsActivity under Robolectric. The tests cover its menu (licence and about dialogs,
 * system settings, reset to defaults), the copying of preferences into Utils on back, and the
 * clearing of the session GUID only when a setup entry changed while the screen was open. They
 * also check the preference screen's entries, port validation and zone picker. Each test starts
 * from the default preferences of the context that AppTestSupport.pointAtStandIns returns, with
 * Utils.GUID set to SESSION.
 */
package pl.renrevan.occupancymonitor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import pl.renrevan.occupancymonitor.AppTestSupport;
import pl.renrevan.occupancymonitor.R;
import pl.renrevan.occupancymonitor.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * A fixed GUID, so a test can tell whether the activity replaced Utils.GUID.
     */
    static final String SESSION = "6f1c8f0e-2b43-4d0a-9a55-1f0b2f3c4d5e";
    SharedPreferences preferences;

    /**
     * Runs before each test, so every test starts with Utils.GUID equal to SESSION.
     */
    @Before
    public void settings() throws Exception {
        preferences = PreferenceManager.getDefaultSharedPreferences(AppTestSupport.pointAtStandIns(false));
        Utils.GUID = SESSION;
    }

    @Test
    public void menuShowsTheLicenceAndAboutTextsAndOpensSystemSettings() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.licence);
        assertEquals(Utils.readFile("license_en.txt", activity), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Checks that the file has text, since an empty read would make the equality above pass
        // with nothing shown.
        assertTrue(Utils.readFile("license_en.txt", activity).contains("licensed"));
        shadowOf(activity).clickMenuItem(R.id.about_program);
        assertEquals(Utils.readFile("about_en.txt", activity), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        shadowOf(activity).clickMenuItem(R.id.systemSettings);
        assertEquals(android.provider.Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void defaultSettingsConfirmedRewriteTheSettings() {
        // Non-default values are stored first so that the reset has something visible to
        // overwrite.
        preferences.edit().putString("prefProgramPassword", "changed").putString("refRogerCloudIntegrationServerList", "SERVER-1").commit();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.defaultSettings);
        // The defaults are written only after the confirmation dialog's positive button is
        // clicked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("admin", preferences.getString("prefProgramPassword", null));
        assertEquals("192.168.0.1", preferences.getString("prefIntegrationServerIP", null));
        assertEquals("", preferences.getString("refRogerCloudIntegrationServerList", null));
        // A fallback of -1 tells a missing zoneID apart from a stored 0.
        assertEquals(0, preferences.getInt("zoneID", -1));
        assertEquals(activity.getString(R.string.prefOperationModeOccupancyMonitorCounting), preferences.getString("prefOperationMode", null));
        // After the reset the activity starts SettingsActivity again and shows the
        // defaultSettingsConfirmation toast.
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(activity.getString(R.string.defaultSettingsConfirmation), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backCopiesTheSettingsIntoUtils() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The values change only after setup, so only onBackPressed can have carried them into
        // Utils, which hands them back as strings.
        preferences.edit().putString("prefIntegrationServerIP", "127.0.0.2").putString("prefZoneCapacity", "40").commit();
        activity.onBackPressed();
        assertEquals("127.0.0.2", Utils.getSettingsIP());
        assertEquals("40", Utils.getSettingsZoneCapacity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyAChangedSetupZeroesTheSession() {
        // An empty operator password is stored before the screen opens, so the first case starts
        // from a known value.
        preferences.edit().putString("prefOperatorPassword", "").commit();
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        // A pause and resume with nothing changed must keep SESSION.
        controller.pause().resume();
        assertEquals(SESSION, Utils.GUID);
        // Changing the operator login while the screen is open, then pausing, must clear the GUID.
        preferences.edit().putString("prefOperatorLogin", "Operator").commit();
        controller.pause();
        assertEquals("00000000-0000-0000-0000-000000000000", Utils.GUID);

        // Second case, on a fresh activity: a change to the server IP also counts as a setup
        // change.
        Utils.GUID = SESSION;
        preferences.edit().putString("prefOperatorPassword", "admin1").commit();
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        preferences.edit().putString("prefIntegrationServerIP", "127.0.0.2").commit();
        controller.pause();
        assertEquals("00000000-0000-0000-0000-000000000000", Utils.GUID);
    }

    @Test
    public void settingsScreenShowsEveryEntryAndMarksItselfDisplayed() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        PreferenceFragment fragment = (PreferenceFragment) controller.get().getFragmentManager().findFragmentById(android.R.id.content);
        for (String key : new String[]{"prefIntegrationServerIP", "prefIntegrationServerPort", "prefOperatorLogin", "prefOperatorPassword",
                "refUseRogerCloudCheckbox", "refRogerCloudIP", "refRogerCloudPort", "refRogerCloudLogin", "refRogerCloudPassword",
                "refRogerCloudIntegrationServerList", "prefAttendanceZone", "prefZoneCapacity", "prefOperationMode", "prefRefreshTime",
                "prefCommunicationTime", "prefSettingsTimeCheckbox", "prefProgramPassword"}) {
            // The key doubles as the failure message, naming the missing entry.
            assertTrue(key, fragment.findPreference(key) != null);
        }
        // setup() has resumed the activity, which must set this flag; the pause at the end must
        // clear it.
        assertTrue(Utils.settingsDisplayed);

        EditText port = ((EditTextPreference) fragment.findPreference("prefIntegrationServerPort")).getEditText();
        // The validation reacts to the text change itself, so emptying the field alone must toast
        // portIsEmpty.
        port.setText("");
        assertEquals(controller.get().getString(R.string.portIsEmpty), ShadowToast.getTextOfLatestToast());
        // Typed one digit at a time: 7, 70, 700 and 7000 are valid ports, and only 70000, above
        // the TCP maximum of 65535, must toast portWrongRange.
        for (char digit : "70000".toCharArray()) {
            port.append(String.valueOf(digit));
        }
        assertEquals(controller.get().getString(R.string.portWrongRange), ShadowToast.getTextOfLatestToast());

        // The zone entry is clicked through the screen's list at the position indexOf finds, which
        // must start AttendanceMonitorActivity.
        fragment.getPreferenceScreen().onItemClick(null, null, indexOf(fragment, "prefAttendanceZone"), 0);
        assertEquals(AttendanceMonitorActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        controller.pause();
        assertEquals(false, Utils.settingsDisplayed);
    }

    /**
     * Position of the Preference with this key in the root adapter, or -1 if it is absent; items
     * that are not Preferences are passed over.
     */
    private static int indexOf(PreferenceFragment fragment, String key) {
        android.widget.ListAdapter adapter = fragment.getPreferenceScreen().getRootAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof android.preference.Preference && key.equals(((android.preference.Preference) adapter.getItem(i)).getKey())) {
                return i;
            }
        }
        return -1;
    }
}
