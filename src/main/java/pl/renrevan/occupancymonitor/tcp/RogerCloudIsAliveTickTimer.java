/*
 * Sends a keep-alive request to the server every three minutes on a background thread for as long
 * as the static stop flag stays false. The constructor stores the server address and port in
 * static fields and records itself as the instance that getInstance returns. startTimer then
 * starts the loop thread, which on each pass builds the request from Utils.rogerCloudSessionToken
 * and hands it to TCPClient, whose constructor connects, sends and reads replies before returning.
 * A reply containing "result=OK&" posts a toast; any other reply calls stopTimer.
 */
package pl.renrevan.occupancymonitor.tcp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import pl.renrevan.occupancymonitor.helpers.DisplayToast;
import pl.renrevan.occupancymonitor.utils.Utils;

public class RogerCloudIsAliveTickTimer {
    private static RogerCloudIsAliveTickTimer instance = null;
    static RogerCloudIsAliveTickTimerThread myThread = null;
    public static Context context;

    public static boolean stopTimer = false;
    static public String settingsRogerCloudIP = "";
    static public String settingsRogerCloudPort = "";

    /**
     * The values go into static fields, so the most recently constructed instance sets the address
     * and port that the loop thread reads on its next pass.
     */
    public RogerCloudIsAliveTickTimer(String settingsRogerCloudIP, String settingsRogerCloudPort ) {
        this.settingsRogerCloudIP = settingsRogerCloudIP;
        this.settingsRogerCloudPort = settingsRogerCloudPort;
        instance = this;

    }

    public static RogerCloudIsAliveTickTimer getInstance() {
        return instance;
    }

    public static void startTimer() {
        // Only one loop thread is created while myThread holds one. A start after a stop clears
        // the stop flag.
        if(myThread==null) {
            stopTimer = false;
            myThread = new RogerCloudIsAliveTickTimerThread();
            myThread.start();
        }
    }

    /**
     * The flag is checked only at the top of the loop, so a call made during the sleep still lets
     * that pass send one more request before the thread exits. Clearing myThread lets the next
     * startTimer create a new thread. Utils.GUID is also overwritten with a fixed value.
     */
    public static void stopTimer() {
            Utils.GUID = "00000000-0000-0000-0000-000000000000";
            stopTimer = true;
            myThread = null;
    }

    private static class RogerCloudIsAliveTickTimerThread extends Thread {

        @Override
        public void run() {
            super.run();

            while (stopTimer == false) {

                try {
                    // 180000 ms is three minutes, so the first request goes out three minutes
                    // after start. An interrupt is only logged, and the pass then sends its
                    // request at once.
                    Thread.sleep(180000);
                    //sleep 3 minutes and send iamalive frame
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The TCPClient constructor blocks this thread until the server closes the
                // connection or an error occurs, so the next three-minute sleep starts only after
                // that exchange ends.
                new TCPClient(new TCPClient.OnMessageReceived() {
                    @Override
                    public void messageReceived(String message) {
                        //this method calls when data received from server
                        Log.e("CLIENT RECEIVED MESSAGE", "" + message);
                        if(message.contains("result=OK&")) {
                            // The callback runs on this background thread, so the toast is posted
                            // to the main looper.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new DisplayToast(context, "token alive"));
                        }
                        else{
                            //if error from server, stop sending data and reset GUID to default
                            stopTimer();
                        }
                    }
                },settingsRogerCloudIP, settingsRogerCloudPort,  "raf=iamalive&ratk="+ Utils.rogerCloudSessionToken +"&", context);
            }
        }
    }

}
