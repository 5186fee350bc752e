/*
 * Provides the preferences screen. It hosts SettingsFragment and snapshots connection-related
 * preference values when created. On each pause or resume it compares the stored values with that
 * snapshot and overwrites Utils.GUID when any differ. Leaving with Back copies the current
 * preferences into Utils setters. The options menu opens a licence or about dialog, the system
 * settings, or a confirmation dialog whose positive button rewrites a fixed set of defaults and
 * restarts this activity without animation, which also makes onCreate take a new snapshot.
 */
package pl.renrevan.occupancymonitor.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.Toast;

import java.lang.reflect.Field;

import pl.renrevan.occupancymonitor.R;
import pl.renrevan.occupancymonitor.utils.PrefUtils;
import pl.renrevan.occupancymonitor.utils.Utils;

/**
 * Holds no state beyond the snapshot fields below; persisted values are read and written through
 * PrefUtils each time they are needed.
 */
public class SettingsActivity extends Activity{

    /**
     * Each field starts empty and is filled in onCreate. onPause and onResume compare ten of them
     * with live values, while attendance zone, refresh time, style, backlight, operation mode,
     * communication time and prefix are only stored here.
     */
    String settingsLogin = "";
    String settingsPassword = "";
    String settingsIP = "";
    String settingsPort = "";
    String settingsAttendanceZone = "";
    String settingsAppPassword = "";
    String settingsRefreshTime = "";
    String settingsApplicationStyle = "";
    String settingsBacklight = "";
    String settingsOperationMode = "";
    String settingsCommunicationTime = "";
    String settingsPrefix = "";
    String settingsRogerCloudLogin = "";
    String settingsRogerCloudPassword = "";
    String settingsRogerCloudIP = "";
    String settingsRogerCloudPort = "";
    String settingsRogerCloudIntegrationServer = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replacing android.R.id.content puts the preference fragment in place of any content
        // view, so this activity sets no layout of its own.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();

        // Runs before the options menu is created, so the action bar sees the patched menu-key
        // flag when it decides on an overflow button.
        getOverflowMenu();

        // Values from preferences
        settingsLogin = PrefUtils.getPref("prefOperatorLogin", getApplicationContext());
        settingsPassword = PrefUtils.getPref("prefOperatorPassword", getApplicationContext());
        settingsIP = PrefUtils.getPref("prefIntegrationServerIP", getApplicationContext());
        settingsPort = PrefUtils.getPref("prefIntegrationServerPort", getApplicationContext());
        settingsAttendanceZone = PrefUtils.getPref("prefAttendanceZone", getApplicationContext());
        settingsAppPassword = PrefUtils.getPref("prefProgramPassword", getApplicationContext());
        settingsRefreshTime = PrefUtils.getPref("prefRefreshTime", getApplicationContext());
        settingsApplicationStyle = PrefUtils.getPref("prefApplicationSkin", getApplicationContext());
        settingsBacklight = PrefUtils.getPref("prefBacklight", getApplicationContext());
        settingsOperationMode = PrefUtils.getPref("prefOperationMode", getApplicationContext());
        settingsCommunicationTime = PrefUtils.getPref("prefCommunicationTime", getApplicationContext());
        settingsPrefix = PrefUtils.getPref("prefPrefix", getApplicationContext());
        // The ref-prefixed keys must match the names written in setDefaultPreferences and compared
        // in onPause and onResume; a typo in any one makes that comparison read a different key.
        settingsRogerCloudIP = PrefUtils.getPref("refRogerCloudIP", getApplicationContext());
        settingsRogerCloudPort = PrefUtils.getPref("refRogerCloudPort", getApplicationContext());
        settingsRogerCloudLogin = PrefUtils.getPref("refRogerCloudLogin", getApplicationContext());
        settingsRogerCloudPassword = PrefUtils.getPref("refRogerCloudPassword", getApplicationContext());
        settingsRogerCloudIntegrationServer = PrefUtils.getPref("refRogerCloudIntegrationServerList", getApplicationContext());

        // Kiosk mode is marked inactive whenever this screen is created; nothing in this class
        // turns it back on.
        PrefUtils.setKioskModeActive(false, getApplicationContext());
    }

    @Override
    protected void onPause() {
        // The live values are read before super.onPause, so edits the fragment has already saved
        // are included in the comparison.
        Context context = getApplicationContext();
        // Values from preferences
        String tempLogin = PrefUtils.getPref("prefOperatorLogin", context);
        String tempPassword = PrefUtils.getPref("prefOperatorPassword", context);
        String tempPort = PrefUtils.getPref("prefIntegrationServerPort", context);
        String tempIP = PrefUtils.getPref("prefIntegrationServerIP", context);
        String tempAppPassword = PrefUtils.getPref("prefProgramPassword", getApplicationContext());
        String tempRogerCloudLogin = PrefUtils.getPref("refRogerCloudLogin", getApplicationContext());
        String tempRogerCloudPassword = PrefUtils.getPref("refRogerCloudPassword", getApplicationContext());
        String tempRogerCloudIP = PrefUtils.getPref("refRogerCloudIP", getApplicationContext());
        String tempRogerCloudPort = PrefUtils.getPref("refRogerCloudPort", getApplicationContext());
        String tempRogerCloudIntegrationServer = PrefUtils.getPref("refRogerCloudIntegrationServerList", getApplicationContext());
        // Utils.GUID is overwritten when at least one of these ten values differs from the
        // snapshot taken in onCreate, so a changed setup logs in again.
        if (!tempLogin.equals(settingsLogin) || !tempPassword.equals(settingsPassword) || !tempPort.equals(settingsPort) || !tempIP.equals(settingsIP) || !tempAppPassword.equals(settingsAppPassword) || !tempRogerCloudIP.equals(settingsRogerCloudIP) || !tempRogerCloudPort.equals(settingsRogerCloudPort) || !tempRogerCloudLogin.equals(settingsRogerCloudLogin) || !tempRogerCloudPassword.equals(settingsRogerCloudPassword) || !tempRogerCloudIntegrationServer.equals(settingsRogerCloudIntegrationServer)) {
            // Example: snapshot port 8892, user saves 8893; tempPort.equals(settingsPort) is
            // false, so the condition holds and the GUID is overwritten. Restoring 8892 before
            // leaving makes all ten pairs equal again and leaves the GUID alone.
            Utils.GUID = "00000000-0000-0000-0000-000000000000";
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        Context context = getApplicationContext();
        // Values from preferences
        String tempLogin = PrefUtils.getPref("prefOperatorLogin", context);
        String tempPassword = PrefUtils.getPref("prefOperatorPassword", context);
        String tempPort = PrefUtils.getPref("prefIntegrationServerPort", context);
        String tempIP = PrefUtils.getPref("prefIntegrationServerIP", context);
        String tempAppPassword = PrefUtils.getPref("prefProgramPassword", getApplicationContext());
        String tempRogerCloudLogin = PrefUtils.getPref("refRogerCloudLogin", getApplicationContext());
        String tempRogerCloudPassword = PrefUtils.getPref("refRogerCloudPassword", getApplicationContext());
        String tempRogerCloudIP = PrefUtils.getPref("refRogerCloudIP", getApplicationContext());
        String tempRogerCloudPort = PrefUtils.getPref("refRogerCloudPort", getApplicationContext());
        String tempRogerCloudIntegrationServer = PrefUtils.getPref("refRogerCloudIntegrationServerList", getApplicationContext());
        // This is the same rule as in onPause, so returning to this screen with an edited
        // configuration also overwrites Utils.GUID. The snapshot is never refreshed, so
        // comparisons are always against the values read at creation.
        if (!tempLogin.equals(settingsLogin) || !tempPassword.equals(settingsPassword) || !tempPort.equals(settingsPort) || !tempIP.equals(settingsIP) || !tempAppPassword.equals(settingsAppPassword) || !tempRogerCloudIP.equals(settingsRogerCloudIP) || !tempRogerCloudPort.equals(settingsRogerCloudPort) || !tempRogerCloudLogin.equals(settingsRogerCloudLogin) || !tempRogerCloudPassword.equals(settingsRogerCloudPassword) || !tempRogerCloudIntegrationServer.equals(settingsRogerCloudIntegrationServer)) {
            // A change already seen in onPause is seen again here, so the GUID is overwritten on
            // every pause and resume until the values match the snapshot again.
            Utils.GUID = "00000000-0000-0000-0000-000000000000";
        }
        super.onResume();
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; the Utils setters below still run in
        // this same call, because finishing only schedules destruction.
        super.onBackPressed();
        Utils.setSettingsLogin(PrefUtils.getPref("prefOperatorLogin", getApplicationContext()));
        Utils.setSettingsPassword(PrefUtils.getPref("prefOperatorPassword", getApplicationContext()));
        Utils.setSettingsIP(PrefUtils.getPref("prefIntegrationServerIP", getApplicationContext()));
        Utils.setSettingsPort(PrefUtils.getPref("prefIntegrationServerPort", getApplicationContext()));
        Utils.setSettingsAttendanceZone(PrefUtils.getPref("prefAttendanceZone", getApplicationContext()));
        Utils.setSettingsAppPassword(PrefUtils.getPref("prefProgramPassword", getApplicationContext()));
        Utils.setSettingsRefreshTime(PrefUtils.getPref("prefRefreshTime", getApplicationContext()));
        Utils.setSettingsApplicationStyle(PrefUtils.getPref("prefApplicationSkin", getApplicationContext()));
        Utils.setSettingsBacklight(PrefUtils.getPref("prefBacklight", getApplicationContext()));
        Utils.setSettingsOperationMode(PrefUtils.getPref("prefOperationMode", getApplicationContext()));
        Utils.setSettingsCommunicationTime(PrefUtils.getPref("prefCommunicationTime", getApplicationContext()));
        // prefZoneCapacity is pushed to Utils here although it is not in the snapshot, so a
        // capacity change alone never triggers the GUID overwrite.
        Utils.setSettingsZoneCapacity(PrefUtils.getPref("prefZoneCapacity", getApplicationContext()));
        Utils.setSettingsPrefix(PrefUtils.getPref("prefPrefix", getApplicationContext()));
    }

    // Menu creation
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings_menu, menu);
        return true;
    }
    // Menu action
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.licence:
                // Utils.showFileContent receives two asset names and the context, and its string
                // result becomes the dialog body; the title comes from resources.
                showAlertDialogWithLicenceOrAboutProgram(Utils.showFileContent("license_pl.txt", "license_en.txt", getApplicationContext()), getApplicationContext().getResources().getString(R.string.licenceDialogTitle));
                break;
            case R.id.about_program:
                showAlertDialogWithLicenceOrAboutProgram(Utils.showFileContent("about_pl.txt", "about_en.txt", getApplicationContext()), getApplicationContext().getResources().getString(R.string.aboutProgramDialogTitle));
                break;
            case R.id.defaultSettings:
                defaultSettingsOperationAlertDialog();
                break;
            case R.id.systemSettings:
                // Opening the device settings pauses this activity, so onPause runs the snapshot
                // comparison on the way out.
                Intent toSystemSettings = new Intent(android.provider.Settings.ACTION_SETTINGS);
                startActivity(toSystemSettings);
                break;
            default:
                break;
        }
        // Every branch, unknown ids included, reaches this return, so the event is always reported
        // as consumed.
        return true;
    }

    // Force the overflow menu even on devices with a hardware menu key
    private void getOverflowMenu() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // sHasPermanentMenuKey is a private field of ViewConfiguration; forcing it false on
            // this instance makes hasPermanentMenuKey report no hardware key, so the action bar
            // shows its overflow button.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            // If the field is missing or inaccessible, the exception is only printed and the menu
            // keeps its default behaviour; the activity carries on.
            e.printStackTrace();
        }
    }

    // Show AlertDialog with the licence or information about the program
    public void showAlertDialogWithLicenceOrAboutProgram(String content, String dialogTitle)
    {
        // Builds a dialog that closes only through its OK button, since outside touches and the
        // Back key are both swallowed.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(dialogTitle);
        alert.setMessage(content);
        // The empty listener only makes the builder create the positive button; the handler that
        // actually acts is attached after show.
        alert.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        final AlertDialog dialog = alert.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for KEYCODE_BACK consumes it, so Back neither cancels the dialog
                // nor reaches the activity; other keys return false and are handled normally.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        dialog.show();
        // getButton yields the button only once the dialog has been shown, which is why this comes
        // after show.
        Button theButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // A View.OnClickListener replaces the dialog's own click handling, which also drops its
        // automatic dismissal, so dismiss is called explicitly.
        theButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    // Show AlertDialog if default setting is selected
    public void defaultSettingsOperationAlertDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.defaultSettingsDialogTitle);
        alert.setMessage(R.string.defaultSettingsDialogMessage);
        alert.setPositiveButton(R.string.positiveAction, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        alert.setNegativeButton(R.string.negativeAction, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        final AlertDialog dialog = alert.create();
        // Here show comes before the touch and key settings; they still take effect, because they
        // are consulted only when events arrive.
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        Button theButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Only the positive button resets preferences; setDefaultPreferences runs before dismiss
        // and finishes this activity during that call.
        theButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDefaultPreferences(getApplicationContext());
                dialog.dismiss();
            }
        });
        // theButton is reused for the negative button, which only closes the dialog and changes no
        // preferences.
        theButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        theButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    // Set default preferences and restart SettingsActivity
    public void setDefaultPreferences(Context context)
    {
        // Utils.defaultPreferencesAreSet is true while the writes below run and is reset at the
        // end, after the restart has been requested.
        Utils.defaultPreferencesAreSet = true;
        // Defaults are written key by key through PrefUtils; the set must stay aligned with the
        // keys read in onCreate, onPause and onBackPressed.
        PrefUtils.putPref("prefIntegrationServerIP", "192.168.0.1", context);
        PrefUtils.putPref("prefIntegrationServerPort", "8892", context);
        PrefUtils.putPref("prefOperatorLogin", "Admin", context);
        PrefUtils.putPref("prefOperatorPassword", "", context);

        // Zones list cleaning
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        // apply updates the in-memory preferences at once, so the getString on the next lines
        // already sees the cleared zoneName and copies it into prefAttendanceZone.
        editor.putString("zoneName", "");
        editor.apply();
        String attZoneName = settings.getString("zoneName", "");
        PrefUtils.putPref("prefAttendanceZone", attZoneName, context);
        // The numeric zone id goes through putIntPref, while the capacity is stored as a string
        // through putPref like the other text settings.
        PrefUtils.putIntPref("zoneID", 0, context);
        PrefUtils.putPref("prefZoneCapacity", "100", context);

        // The ref checkbox is switched off in the same pass that refills its connection fields.
        PrefUtils.putBoolPref("refUseRogerCloudCheckbox", false, context);
        PrefUtils.putPref("refRogerCloudIP", "203.0.113.54", context);
        PrefUtils.putPref("refRogerCloudPort", "47934", context);
        PrefUtils.putPref("refRogerCloudLogin", "service@company.example", context);
        PrefUtils.putPref("refRogerCloudPassword", "<ROGER_CLOUD_PASSWORD>", context);

        // Integration server list cleaning
        PrefUtils.putPref("refRogerCloudIntegrationServerList", "", context);

        PrefUtils.putPref("prefProgramPassword", "admin", context);
        PrefUtils.putPref("prefRefreshTime", "1", context);
        PrefUtils.putPref("prefCommunicationTime", "20", context);
        PrefUtils.putBoolPref("prefSettingsTimeCheckbox", false, context);
        PrefUtils.putBoolPref("prefSettingsPrefixCheckbox", false, context);
        // prefPrefix is written with the application context instead of the context parameter.
        PrefUtils.putPref("prefPrefix", "", getApplicationContext());
        PrefUtils.putPref("prefApplicationSkin", "Dark", context);
        PrefUtils.putPref("prefBacklight", "0", context);
        // The operation mode default is stored as the text of a string resource rather than a
        // literal.
        PrefUtils.putPref("prefOperationMode", context.getResources().getString(R.string.prefOperationModeOccupancyMonitorCounting), context);
        // Restart: this instance finishes and a fresh one is started, whose onCreate reads the
        // defaults into a new snapshot. Before that, this instance's onPause still compares the
        // defaults with the old snapshot.
        Intent refresh = new Intent(getApplicationContext(), SettingsActivity.class);
        // NO_ANIMATION together with both overridePendingTransition(0, 0) calls suppresses the
        // closing and opening animations, so the screen appears to refresh in place.
        refresh.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(refresh);
        overridePendingTransition(0, 0);
        // The toast is built from the passed context rather than the finishing activity, so it
        // still appears after the restart.
        Toast.makeText(context, context.getResources().getString(R.string.defaultSettingsConfirmation), Toast.LENGTH_SHORT).show();
        Utils.defaultPreferencesAreSet = false;
    }
}
