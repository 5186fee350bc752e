/*
 * Broadcasts the current time once a second through LocalBroadcastManager under
 * "ShowTimeBroadcast", with the text in the "time" extra. showTime starts a background thread
 * that, after each one-second sleep, reads the "prefSettingsTimeCheckbox" preference. When it is
 * true the thread sends the time as "HH:mm"; otherwise it sends an empty string, so receivers
 * clear their display. The loop ends when the thread is interrupted.
 */
package pl.renrevan.occupancymonitor.timers;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import pl.renrevan.occupancymonitor.utils.PrefUtils;

public class ShowTimeTimer {

    Context context;

    public static final String SHOW_TIME_BROADCAST_ACTION = "ShowTimeBroadcast";
    public static final String TIME = "time";

    boolean showTimeCheckBoxFromSettings;
    GeneralShowTimeThread showTimeThread;

    public ShowTimeTimer(Context context) {
        this.context = context;
    }

    /**
     * Each call starts another thread, and the field keeps a reference only to the newest one.
     */
    public void showTime() {
        showTimeThread = new GeneralShowTimeThread();
        showTimeThread.start();
        Log.w("ShowTime", "start");
    }

    private class GeneralShowTimeThread extends Thread {

        Date date;
        @Override
        public void run() {
            super.run();

            while(!isInterrupted()) {
                try {
                    // An interrupt during sleep clears the interrupted flag, so the loop condition
                    // alone would not stop the thread; the break in the catch does.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // an interrupt stops the clock
                    break;
                }

                // The preference is reread on every tick, so switching it takes effect within
                // about a second.
                showTimeCheckBoxFromSettings = PrefUtils.getBoolPref("prefSettingsTimeCheckbox", context);
                if(showTimeCheckBoxFromSettings) {
                    Intent timeIntent = new Intent(SHOW_TIME_BROADCAST_ACTION);
                    timeIntent.putExtra(TIME, currentTime());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(timeIntent);
                } else {
                    Intent timeIntent = new Intent(SHOW_TIME_BROADCAST_ACTION);
                    timeIntent.putExtra(TIME, "");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(timeIntent);
                }

            }
        }
        private String currentTime() {
            date = Calendar.getInstance().getTime();
            // HH is the 24-hour clock, so a quarter past two in the afternoon becomes "14:15",
            // formatted in the device's default time zone.
            SimpleDateFormat dt = new SimpleDateFormat("HH:mm");
            return dt.format(date);
        }
    }
}
