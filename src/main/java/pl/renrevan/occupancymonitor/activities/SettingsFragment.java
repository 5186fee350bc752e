/*
 * Loads the preference screen, attaches PortPreference to the text fields of the two port
 * settings, and turns the zone entry into a jump to AttendanceMonitorActivity.
 * Utils.settingsDisplayed is true only while the fragment is resumed.
 */
package pl.renrevan.occupancymonitor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import pl.renrevan.occupancymonitor.R;
import pl.renrevan.occupancymonitor.helpers.PortPreference;
import pl.renrevan.occupancymonitor.utils.Utils;

/**
 * Every setting the app reads. The zone entry opens the zone picker in place of this screen.
 */
public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

        // Both keys must be EditTextPreference entries in the XML, or the cast throws; the
        // PortPreference objects are not kept here.
        new PortPreference(getActivity(), ((EditTextPreference) findPreference("prefIntegrationServerPort")).getEditText());
        new PortPreference(getActivity(), ((EditTextPreference) findPreference("refRogerCloudPort")).getEditText());

        Preference attendanceZone = findPreference("prefAttendanceZone");
        attendanceZone.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                startActivity(new Intent(getActivity(), AttendanceMonitorActivity.class));
                // Finishing the host means Back from the picker does not return to this screen;
                // the picker opens SettingsActivity again after a choice.
                getActivity().finish();
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.settingsDisplayed = true;
    }

    @Override
    public void onPause() {
        Utils.settingsDisplayed = false;
        super.onPause();
    }
}
