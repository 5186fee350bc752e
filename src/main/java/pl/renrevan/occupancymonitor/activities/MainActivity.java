/*
 * Main screen that connects background producers to three text views. onCreate records the
 * activity in a static, writes the preference defaults, registers local receivers for occupancy
 * and time broadcasts, and starts the two timers. onResume restarts OccupancyService and reloads
 * the zone name, and onDestroy undoes the registrations. Outside code can also push a value
 * through getInstance and updateUI. The settings menu leads to SettingsActivity only after a
 * password dialog.
 */
package pl.renrevan.occupancymonitor.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import pl.renrevan.occupancymonitor.R;
import pl.renrevan.occupancymonitor.services.OccupancyService;
import pl.renrevan.occupancymonitor.timers.SecondTickTimer;
import pl.renrevan.occupancymonitor.timers.ShowTimeTimer;
import pl.renrevan.occupancymonitor.utils.PrefUtils;

/**
 * Main screen: the chosen zone's name, the value that OccupancyService, SecondTickTimer or an
 * outer app sends, and the time from ShowTimeTimer.
 */
public class MainActivity extends Activity {

    /**
     * Set in onCreate and cleared in onDestroy, so it is null before the first create and after
     * the last destroy; callers of getInstance must check for null.
     */
    static MainActivity instance;
    TextView zoneNameTextView;
    TextView valueTextView;
    TextView timeTextView;

    private final BroadcastReceiver occupancyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Keys are checked in this order and each one present overwrites the text, so an
            // intent carrying both OCCUPANCY and THREE_DOTS shows THREE_DOTS; an intent with none
            // of them leaves the view unchanged.
            for (String key : new String[]{OccupancyService.OCCUPANCY, OccupancyService.FREE_PLACES, OccupancyService.THREE_DOTS}) {
                if (intent.hasExtra(key)) {
                    valueTextView.setText(intent.getStringExtra(key));
                }
            }
        }
    };

    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast with the time action replaces the text, whether or not it carries a
            // TIME extra.
            timeTextView.setText(intent.getStringExtra(ShowTimeTimer.TIME));
        }
    };

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        zoneNameTextView = findViewById(R.id.zoneNameTextView);
        valueTextView = findViewById(R.id.valueTextView);
        timeTextView = findViewById(R.id.timeTextView);
        instance = this;
        // With readAgain false, the XML defaults are applied once and do not overwrite values
        // already saved; this runs before the service, the timers and the zone name read
        // preferences.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

        // The receivers stay registered from onCreate to onDestroy, so broadcasts keep updating
        // the views while the activity is paused.
        LocalBroadcastManager.getInstance(this).registerReceiver(occupancyReceiver, new IntentFilter(OccupancyService.OCCUPANCY_BROADCAST_ACTION));
        LocalBroadcastManager.getInstance(this).registerReceiver(timeReceiver, new IntentFilter(ShowTimeTimer.SHOW_TIME_BROADCAST_ACTION));

        // The application context keeps the timers from holding this activity; each onCreate
        // starts a new pair and nothing here stops them.
        new SecondTickTimer(getApplicationContext()).startTimer();
        new ShowTimeTimer(getApplicationContext()).showTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the zone picker stops the service; the main screen starts it again
        startService(new Intent(this, OccupancyService.class));
        // Read on every resume, so a zone chosen in the picker shows when this screen returns; the
        // text is empty until a zone is saved.
        zoneNameTextView.setText(PreferenceManager.getDefaultSharedPreferences(this).getString("zoneName", ""));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(occupancyReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(timeReceiver);
        // An older instance destroyed after a newer one was created must not clear the newer
        // reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Shows the counter an outer app sent (system-display mode).
     */
    public void updateUI(String counter) {
        valueTextView.setText(counter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, not only settings, is reported as handled.
        if (item.getItemId() == R.id.settings) {
            askForProgramPassword();
        }
        return true;
    }

    // Opens the settings only for the program password
    void askForProgramPassword() {
        final EditText passwordEditText = new EditText(this);
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(this)
                .setTitle(R.string.programPasswordDialogTitle)
                .setView(passwordEditText)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // getPref returns null for an unset key and equals(null) is false, so with
                        // no stored or default password every entry is refused.
                        if (passwordEditText.getText().toString().equals(PrefUtils.getPref("prefProgramPassword", getApplicationContext()))) {
                            startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                        } else {
                            Toast.makeText(MainActivity.this, R.string.wrongProgramPassword, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(R.string.negativeAction, null)
                .show();
    }
}
