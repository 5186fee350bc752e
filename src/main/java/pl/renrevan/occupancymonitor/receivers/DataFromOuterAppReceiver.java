/*
 * Receives a broadcast carrying a counter value as text under the extra "txt;" and passes it to
 * MainActivity.updateUI. This happens only when a MainActivity instance exists and the
 * "prefOperationMode" preference equals the system-display mode string. Empty values are mapped to
 * a single space and skipped, and any exception during the update is caught and printed.
 */
package pl.renrevan.occupancymonitor.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import pl.renrevan.occupancymonitor.R;
import pl.renrevan.occupancymonitor.activities.MainActivity;
import pl.renrevan.occupancymonitor.utils.PrefUtils;

public class DataFromOuterAppReceiver extends BroadcastReceiver
{

    String counter;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.w("Broadcast started", "true");

        counter = intent.getStringExtra("txt;");

        // The single space serves as the marker for "no value", so null, blank text and the
        // literal text "null" are all ignored below.
        if(isEmptyString(counter))
        {
            counter = " ";
        }

        if (!counter.equals(" "))
        {
            try
            {
                // Without a live activity there is no screen to update, so the value is dropped.
                if(MainActivity.getInstance() != null)
                {
                    String settingsOperationMode = PrefUtils.getPref("prefOperationMode", context);
                    String systemDisplayDefault = context.getResources().getString(R.string.prefOperationModeSystemDisplay);

                    if (settingsOperationMode.equals(systemDisplayDefault))
                    {
                        MainActivity.getInstance().updateUI(counter);
                    }
                }

            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public boolean isEmptyString(String text)
    {
        // Example: "  null " trims to "null" and counts as empty, as do null and "   ".
        return (text == null || text.trim().equals("null") || text.trim().length() <= 0);

    }
}
