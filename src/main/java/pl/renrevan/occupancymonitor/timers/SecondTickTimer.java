package pl.renrevan.occupancymonitor.timers;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import pl.renrevan.occupancymonitor.R;
import pl.renrevan.occupancymonitor.utils.PrefUtils;
import pl.renrevan.occupancymonitor.utils.Utils;

/**
 * Counts seconds and checks for lost communication once every prefCommunicationTime seconds.
 */
public class SecondTickTimer {

    Context context;

    public static final String BROADCAST_ACTION = "OccupancyBroadcast"; //you can use this String where you want to identify your Broadcast to get values from it
    public static final String THREE_DOTS = "threeDots"; //extra key for the text shown when there is no communication

    GeneralSecondTimerThread timerThread;
    /**
     * Static, so it is shared by every instance and thread.
     */
    public static int occupancyTimer = 0;
    String settingsCommunicationTime = "";

    public SecondTickTimer(Context context) {
        this.context = context;
    }

    public void startTimer() {
        timerThread = new GeneralSecondTimerThread();
        timerThread.start();
        Log.w("SecondTickTimer", "start");
    }


    private class GeneralSecondTimerThread extends Thread {

        @Override
        public void run() {
            super.run();

            while(!isInterrupted()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // an interrupt stops the timer
                    break;
                }

                // Read each tick, so a changed setting applies without a restart. A non-numeric
                // value makes Integer.valueOf throw, which ends the thread.
                settingsCommunicationTime = PrefUtils.getPref("prefCommunicationTime", context);
                occupancyTimer++;
                if(occupancyTimer >= Integer.valueOf(settingsCommunicationTime)) {
                    // With "30", this runs on every 30th tick, and on the next tick when the
                    // setting is lowered below the count. It broadcasts the no-communication
                    // text and resets GUID when GUID is not the default or the server is
                    // unreachable.
                    if (!Utils.GUID.equals("00000000-0000-0000-0000-000000000000") || !Utils.IPserverAvailable(context)) {
                        //signal no communication
                        Intent intent = new Intent(BROADCAST_ACTION);
                        Log.w("############# syg.braku komunikacji", String.valueOf(occupancyTimer));
                        intent.putExtra(THREE_DOTS, context.getResources().getString(R.string.noTextViewValue));
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                        Utils.setGUID("00000000-0000-0000-0000-000000000000");
                    }
                    occupancyTimer = 0;
                }
            }
        }
    }

}
