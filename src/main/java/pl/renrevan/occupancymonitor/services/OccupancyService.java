/*
 * Runs a started background service that repeatedly counts the people inside one attendance zone
 * and broadcasts the result locally. Each cycle of the worker thread reloads the preferences into
 * the static Utils settings and copies them into fields that the TCP reply callbacks also read. It
 * then either logs in directly to the reporting web service, or first checks the server list and
 * logs in over TCP on the cloud connection before querying the same web service with a session
 * token. The zone entries are filtered and sent as a count, a free-places figure or a failure
 * text, and the thread sleeps for the refresh time until it is interrupted.
 */
package pl.renrevan.occupancymonitor.services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import pl.renrevan.occupancymonitor.R;
import pl.renrevan.occupancymonitor.helpers.DisplayToast;
import pl.renrevan.occupancymonitor.singletons.TimeServiceSingleton;
import pl.renrevan.occupancymonitor.soap.ArrayOfAccessGrantedLogViewData;
import pl.renrevan.occupancymonitor.soap.BasicHttpBinding_ISystemReportingService;
import pl.renrevan.occupancymonitor.tcp.TCPClient;
import pl.renrevan.occupancymonitor.timers.SecondTickTimer;
import pl.renrevan.occupancymonitor.utils.PrefUtils;
import pl.renrevan.occupancymonitor.utils.Utils;

public class OccupancyService extends Service {

    /**
     * Action of the local broadcast sent after each cycle; the keys below name the extras that
     * receivers read from it.
     */
    public static final String OCCUPANCY_BROADCAST_ACTION = "OccupancyBroadcast";
    /**
     * Extra holding either the filtered entry count as a string or the login-failed text, both in
     * counting mode.
     */
    public static final String OCCUPANCY = "zoneOccupancy";
    public static final String LOGIN_FAILED = "loginFailed";
    /**
     * Extra holding zone capacity minus the filtered entry count, sent only in free-places mode.
     */
    public static final String FREE_PLACES = "freePlaces";
    /**
     * Extra sent when the configured integration server is missing from the server list; it
     * carries the noTextViewValue string.
     */
    public static final String THREE_DOTS = "threeDots";

    /**
     * Snapshot of the operator and server settings, copied from Utils at the start of every cycle
     * so that settings changes take effect on the next cycle without restarting the service.
     */
    String settingsLogin, settingsPassword, settingsIP, settingsPort, settingsRefreshTime, settingsOperationMode, settingsZoneCapacity;
    BasicHttpBinding_ISystemReportingService systemReportingService;

    /**
     * Resource strings for the two operation modes; settingsOperationMode is compared with them to
     * choose which broadcast is sent.
     */
    String occupancyMonitorDefault, occupancyMonitorFreePlaces;

    /**
     * Cloud connection settings, refreshed each cycle and also read inside the TCP reply
     * callbacks.
     */
    String settingsRogerCloudLogin = "", settingsRogerCloudPassword = "", settingsRogerCloudIP = "",
            settingsRogerCloudPort = "", settingsRogerCloudIntegrationServer = "";
    boolean rogerCloudIsTurnedOn = false;
    int countdown = 0;
    /**
     * Set by the login reply callback on a DUH, NAK or MVR result; the worker checks it after
     * starting the login and clears it, skipping that cycle's query.
     */
    boolean exit = false;
    /**
     * Set when the server list reply does not contain the configured integration server; it skips
     * login and query, and is reset at the end of every cloud cycle.
     */
    boolean serverIsOffline = false;
    /**
     * Cleared by the server list reply callback so that the worker can stop waiting for that
     * reply.
     */
    boolean runSocketMethodIsWorking = true;

    private Handler handler;
    /**
     * Single worker thread; onStartCommand only creates it while this is null, so repeated start
     * commands do not start a second loop.
     */
    private Thread occupancyThread;

    public OccupancyService()
    {

    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Binding is not supported; the service is only used through start commands.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new Handler is assigned on every start command; callbacks read the field when they
        // post, so they use whichever handler was assigned last.
        super.onStartCommand(intent, flags, startId);
        Log.e("Occup service started", "Service started");
        handler = new Handler();         // needed to display information in UI from another thread
        if (occupancyThread == null) {
            operationInBackground();
        }
        // START_STICKY asks the system to recreate the service if it is killed, which runs
        // onStartCommand again and restarts the loop.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (occupancyThread != null) {
            // Interrupting makes the pending sleep throw InterruptedException, which breaks out of
            // the loop and ends the thread.
            occupancyThread.interrupt();
        }
        Log.e("Occup service destroyed", "Service destroyed");
    }

    void operationInBackground()
    {
        // Resolved once before the thread starts; a stored operation mode matching neither string
        // produces no broadcast at all.
        occupancyMonitorDefault = getApplicationContext().getResources().getString(R.string.prefOperationModeOccupancyMonitorCounting);
        occupancyMonitorFreePlaces = getApplicationContext().getResources().getString(R.string.prefOperationModeOccupancyMonitorFreePlaces);

        // Toasts from the worker thread and the TCP callbacks are posted through this handler
        // instead of being shown directly.
        handler = new Handler()                                                                   // needed to display information in UI from another thread
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
            }
        };

        // Each pass of this loop is one refresh cycle: reload settings, log in if needed, query
        // the zone, broadcast, then sleep.
        occupancyThread = new Thread(new Runnable() {
            public void run()
            {
                // The interrupt flag is checked before each cycle; the sleep at the end is the
                // usual place where an interrupt ends the loop.
                while (!Thread.currentThread().isInterrupted()) {
                    try
                    {
                        // refresh settings in Utils
                        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        // Falls back to zone 0 when no zone has been stored.
                        Integer zoneIDSharedPreference = settings.getInt("zoneID", 0);
                        Integer zoneMonitorTimeSharedPreference = settings.getInt("zoneMonitorTime", 0);

                        // Pushes every preference into the static Utils settings, which the rest
                        // of the app and the login helpers read.
                        Utils.setSettingsLogin(PrefUtils.getPref("prefOperatorLogin", getApplicationContext()));
                        Utils.setSettingsPassword(PrefUtils.getPref("prefOperatorPassword", getApplicationContext()));
                        Utils.setSettingsIP(PrefUtils.getPref("prefIntegrationServerIP", getApplicationContext()));
                        Utils.setSettingsPort(PrefUtils.getPref("prefIntegrationServerPort", getApplicationContext()));
                        Utils.setSettingsRefreshTime(PrefUtils.getPref("prefRefreshTime", getApplicationContext()));
                        Utils.setSettingsOperationMode(PrefUtils.getPref("prefOperationMode", getApplicationContext()));
                        Utils.setSettingsZoneCapacity(PrefUtils.getPref("prefZoneCapacity", getApplicationContext()));
                        Utils.setSettingsRogerCloudTurnedOn(PrefUtils.getBoolPref("refUseRogerCloudCheckbox", getApplicationContext()));
                        Utils.setSettingsRogerCloudIP(PrefUtils.getPref("refRogerCloudIP", getApplicationContext()));
                        Utils.setSettingsRogerCloudPort(PrefUtils.getPref("refRogerCloudPort", getApplicationContext()));
                        Utils.setSettingsRogerCloudLogin(PrefUtils.getPref("refRogerCloudLogin", getApplicationContext()));
                        Utils.setSettingsRogerCloudPassword(PrefUtils.getPref("refRogerCloudPassword", getApplicationContext()));
                        Utils.setSettingsRogerCloudIntegrationServer(PrefUtils.getPref("refRogerCloudIntegrationServerList", getApplicationContext()));

                        // Fields are taken back from Utils so that the callbacks below see the
                        // same values as the worker.
                        settingsLogin = Utils.getSettingsLogin();
                        settingsPassword = Utils.getSettingsPassword();
                        settingsIP = Utils.getSettingsIP();
                        settingsPort = Utils.getSettingsPort();
                        settingsRefreshTime = Utils.getSettingsRefreshTime();
                        settingsOperationMode = Utils.getSettingsOperationMode();
                        settingsZoneCapacity = Utils.getSettingsZoneCapacity();
                        settingsRogerCloudLogin = Utils.getSettingsRogerCloudLogin();
                        settingsRogerCloudPassword = Utils.getSettingsRogerCloudPassword();
                        settingsRogerCloudIP = Utils.getSettingsRogerCloudIP();
                        settingsRogerCloudPort = Utils.getSettingsRogerCloudPort();
                        settingsRogerCloudIntegrationServer = Utils.getSettingsRogerCloudIntegrationServer();
                        rogerCloudIsTurnedOn = Utils.settingsRogerCloudIsOn();

                        // The cloud branch asks for the server list and logs in over TCP; the else
                        // branch logs in to the web service directly.
                        if(rogerCloudIsTurnedOn)
                        {
                            // Built fresh each cycle and filled only when the web service query
                            // runs; otherwise it stays empty.
                            ArrayOfAccessGrantedLogViewData arrayOfPersonsAndVisitorsInAttendanceZone = new ArrayOfAccessGrantedLogViewData();

                            // get integration server from cloud
                            new TCPClient(new TCPClient.OnMessageReceived() {
                                @Override
                                public void messageReceived(String message) {
                                    Log.e("CLIENT RECEIVED MESSAGE", "" + message);
                                    // An empty reply only shows a toast; the wait flag below is
                                    // still cleared so the worker does not keep waiting.
                                    if(Utils.isEmptyString(message))
                                    {
                                        handler.post(new DisplayToast(getApplicationContext(), getApplicationContext().getResources().getString(R.string.invalidResponseFromServer)));
                                    }
                                    else
                                    {
                                        // Only server list replies are parsed here; any other
                                        // reply just releases the waiting worker.
                                        if(message.contains("raf=islist"))
                                        {
                                            if(message.contains("result=OK&"))
                                            {
                                                // Everything after the OK marker is the server list,
                                                // for example "raf=islist&result=OK&srvA&srvB" gives
                                                // "srvA&srvB", which splits into srvA and srvB.
                                                int resultIndex = message.indexOf("result=OK&");
                                                String listWithServers = message.substring(resultIndex + "result=OK&".length());
                                                String[] splitList = listWithServers.split("&");
                                                ArrayList<String> listOfServers = new ArrayList<>(Arrays.asList(splitList));
                                                boolean serverListed = false;
                                                for(String server : listOfServers)
                                                {
                                                    // Substring match, so the configured server counts
                                                    // as listed if any entry contains it; a configured
                                                    // "srv1" would match an entry "srv10".
                                                    serverListed = serverListed || server.contains(settingsRogerCloudIntegrationServer);
                                                }
                                                if (!serverListed)
                                                {
                                                    // Marks this cycle as offline, tells the user,
                                                    // resets the GUID and sends the placeholder text so
                                                    // the display does not keep an old count.
                                                    serverIsOffline = true;
                                                    handler.post(new DisplayToast(getApplicationContext(), getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage)));
                                                    Utils.GUID = "00000000-0000-0000-0000-000000000000";

                                                    Intent intent = new Intent(OCCUPANCY_BROADCAST_ACTION);
                                                    intent.putExtra(THREE_DOTS, getApplicationContext().getResources().getString(R.string.noTextViewValue));
                                                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                                                }
                                            } else if (message.contains("DUH"))
                                            {
                                                handler.post(new DisplayToast(getApplicationContext(), getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage)));
                                            } else
                                            {
                                                handler.post(new DisplayToast(getApplicationContext(), getApplicationContext().getResources().getString(R.string.rogerCloudErrorMessage)));
                                            }

                                        }
                                    }
                                    // Set after every reply, whatever its content, so the wait
                                    // loop below ends.
                                    runSocketMethodIsWorking = false;
                                }
                            }, settingsRogerCloudIP, settingsRogerCloudPort,
                                    "raf=islist&rau=" + settingsRogerCloudLogin + "&rap=" + settingsRogerCloudPassword + "&",
                                    getApplicationContext());
                            // wait until the server list response arrives or the socket fails
                            while(runSocketMethodIsWorking && !Utils.tcpRunSocketMethodFinishedFromException) {}
                            // If the socket ended through an exception, the flag is reset for the
                            // next cycle and this cycle does no login or query.
                            if(Utils.tcpRunSocketMethodFinishedFromException)
                            {
                                Utils.tcpRunSocketMethodFinishedFromException = false;
                            }
                            else
                            {
                                // Login and query are skipped when the integration server was not
                                // found in the list.
                                if(!serverIsOffline)
                                {
                                    // login
                                    if (!Utils.isLoggedIn()) {
                                        // The login request names the integration server; a
                                        // successful reply yields the session token that both the
                                        // GUID login and the reporting service need.
                                        new TCPClient(new TCPClient.OnMessageReceived() {
                                            @Override
                                            public void messageReceived(String message) {
                                                // the login response carries the session token, so its content is not logged
                                                Log.e("CLIENT RECEIVED MESSAGE", "login response");
                                                if (Utils.isEmptyString(message)) {
                                                    handler.post(new DisplayToast(getApplicationContext(), getApplicationContext().getResources().getString(R.string.invalidResponseFromServer)));
                                                } else {
                                                    if (message.contains("raf=login")) {
                                                        if (message.contains("result=OK&")) {
                                                            try {
                                                                // The token is the third field of the reply with its
                                                                // first five characters dropped, so a reply
                                                                // "raf=login&result=OK&abcd=value" gives "value".
                                                                String sessionToken = message.split("&")[2];
                                                                Utils.rogerCloudSessionToken = sessionToken.substring(5);
                                                                // The web service login combines the operator
                                                                // credentials with the session token; its result
                                                                // becomes the GUID used by the zone query.
                                                                Utils.setGUID(LoginWebService.loginWithStringInRogerCloud(settingsLogin,
                                                                        settingsPassword, Utils.rogerCloudSessionToken, getApplicationContext()));
                                                                // A null GUID shows a toast, records the failure
                                                                // through setIsGUIDNull and closes the cloud
                                                                // session.
                                                                if (Utils.GUID == null) {
                                                                    handler.post(new DisplayToast(getApplicationContext(),
                                                                            getApplicationContext().getResources().getString(R.string.noResponseFromServer)));
                                                                    Utils.setIsGUIDNull(true);
                                                                    Utils.closeSession(getApplicationContext());
                                                                } else
                                                                {
                                                                    // The alive timer is started only after a GUID has
                                                                    // been obtained.
                                                                    Utils.runRogerCloudIsAliveTickTimer(settingsRogerCloudIP, settingsRogerCloudPort, getApplicationContext());
                                                                }
                                                            } catch (Exception e1) {
                                                                // A reply with fewer than three fields, or a third
                                                                // field shorter than five characters, throws here
                                                                // and leaves the session token and GUID unchanged.
                                                                e1.printStackTrace();
                                                            }
                                                        } else if (message.contains("result=DUH&")) {
                                                            handler.post(new DisplayToast(getApplicationContext(), getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage)));
                                                            // Each of these results sets exit so that the worker
                                                            // skips the query for this cycle.
                                                            exit = true;
                                                        } else if (message.contains("result=NAK&")) {
                                                            handler.post(new DisplayToast(getApplicationContext(), getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage)));
                                                            exit = true;
                                                        } else if (message.contains("result=MVR&")) {
                                                            handler.post(new DisplayToast(getApplicationContext(), getApplicationContext().getResources().getString(R.string.rogerCloudMvrMessage)));
                                                            exit = true;
                                                        }
                                                    }
                                                }
                                            }
                                        }, settingsRogerCloudIP, settingsRogerCloudPort,
                                                "raf=login&rau=" + settingsRogerCloudLogin +
                                                        "&rap=" + settingsRogerCloudPassword +
                                                        "&rais=" + settingsRogerCloudIntegrationServer + "&",
                                                getApplicationContext());
                                    }
                                    // exit is cleared here, so a failed login affects only the
                                    // current cycle and the next cycle tries to log in again.
                                    if (exit)
                                    {
                                        exit = false;
                                    }
                                    else
                                    {
                                        // The query runs only when Utils reports a login, whether
                                        // it came from this cycle or an earlier one.
                                        if (Utils.isLoggedIn())
                                        {
                                            // get occupancy ID list via web service
                                            if (TimeServiceSingleton.isServiceFinishedWork()) {
                                                systemReportingService = new BasicHttpBinding_ISystemReportingService("http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/SystemReporting",
                                                        Utils.getTimeOut(), Utils.rogerCloudSessionToken);
                                                // UUID.fromString throws on a malformed GUID; the
                                                // outer catch logs it and the cycle goes on to its
                                                // sleep.
                                                ArrayOfAccessGrantedLogViewData tempArrayOfPersonsAndVisitorsInAttendanceZone = systemReportingService.GetAccessGrantedLogViewDataForUsersInsideAttendanceZone(zoneIDSharedPreference, UUID.fromString(Utils.getGUID()));
                                                // Copies every entry except those whose UserType is
                                                // 1028; for types 1, 1028 and 2 the list ends with
                                                // two entries.
                                                for (int i = 0; i < tempArrayOfPersonsAndVisitorsInAttendanceZone.size(); i++) {
                                                    Integer userType = tempArrayOfPersonsAndVisitorsInAttendanceZone.get(i).UserType;
                                                    if (userType != 1028) {
                                                        arrayOfPersonsAndVisitorsInAttendanceZone.add(tempArrayOfPersonsAndVisitorsInAttendanceZone.get(i));
                                                    }
                                                }
                                            }

                                            // separate behaviour for free places and counting occupancy
                                            if (settingsOperationMode.equals(occupancyMonitorDefault)) {
                                                // send broadcast to another activity (occupancy monitor for counting) to refresh text view
                                                TimeServiceSingleton.setServiceFinishedWork(true);
                                                // If the query was skipped because the finished-work
                                                // flag was false, the list is still empty and 0 is
                                                // sent, while the flag is set so the next cycle does
                                                // query.
                                                Intent intent = new Intent(OCCUPANCY_BROADCAST_ACTION);
                                                intent.putExtra(OCCUPANCY, String.valueOf(arrayOfPersonsAndVisitorsInAttendanceZone.size()));
                                                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                                            }
                                            else if (settingsOperationMode.equals(occupancyMonitorFreePlaces)) {
                                                // send broadcast to another activity (occupancy monitor for free places) to refresh text view
                                                TimeServiceSingleton.setServiceFinishedWork(true);
                                                Intent intent = new Intent(OCCUPANCY_BROADCAST_ACTION);
                                                // Free places are capacity minus kept entries, so a
                                                // capacity of "50" with 12 entries sends "38"; a
                                                // capacity that is not a number throws, and the
                                                // outer catch logs it.
                                                intent.putExtra(FREE_PLACES, String.valueOf(Integer.parseInt(settingsZoneCapacity) - arrayOfPersonsAndVisitorsInAttendanceZone.size()));
                                                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                                            }

                                            // reset counting variable
                                            SecondTickTimer.occupancyTimer = 0;
                                        }
                                        else
                                        {
                                            // if user is not successfully logged
                                            if (!Utils.isGUIDNull && Utils.GUID.equals("00000000-0000-0000-0000-000000000000")) {

                                                // separate behaviour for free places and counting occupancy
                                                if (settingsOperationMode.equals(occupancyMonitorDefault)) {
                                                    // send broadcast to another activity to refresh text view
                                                    TimeServiceSingleton.setServiceFinishedWork(true);
                                                    // The login-failed text is sent only in counting
                                                    // mode; free-places mode sends nothing when the
                                                    // login fails.
                                                    Intent intent = new Intent(OCCUPANCY_BROADCAST_ACTION);
                                                    intent.putExtra(OCCUPANCY, getApplicationContext().getResources().getString(R.string.loginActionFailed));
                                                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Both the offline flag and the list are reset so that the next cloud
                            // cycle starts from a clean state.
                            serverIsOffline = false;
                            arrayOfPersonsAndVisitorsInAttendanceZone.clear();
                        }
                        else
                        {
                            // original call to server
                            ArrayOfAccessGrantedLogViewData arrayOfPersonsAndVisitorsInAttendanceZone = new ArrayOfAccessGrantedLogViewData();

                            // login
                            if(!Utils.isLoggedIn())
                            {
                                // The direct login uses only the operator credentials; its result
                                // becomes the GUID for the zone query.
                                Utils.setGUID(LoginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));
                                if(Utils.GUID == null)
                                {
                                    // post a toast about the missing server response to the UI thread
                                    handler.post(new DisplayToast(getApplicationContext(), getApplicationContext().getResources().getString(R.string.noResponseFromServer)));
                                    // Records the failed login through setIsGUIDNull; the next
                                    // cycle tries to log in again because isLoggedIn is still
                                    // false.
                                    Utils.setIsGUIDNull(true);
                                }
                            }

                            // Same query and broadcast steps as the cloud branch, but against the
                            // directly configured server.
                            if(Utils.isLoggedIn())
                            {
                                // get occupancy ID list via web service
                                if (TimeServiceSingleton.isServiceFinishedWork()) {
                                    systemReportingService = new BasicHttpBinding_ISystemReportingService("http://" + settingsIP + ":" + settingsPort + "/SystemReporting", Utils.getTimeOut());
                                    ArrayOfAccessGrantedLogViewData tempArrayOfPersonsAndVisitorsInAttendanceZone = systemReportingService.GetAccessGrantedLogViewDataForUsersInsideAttendanceZone(zoneIDSharedPreference, UUID.fromString(Utils.getGUID()));
                                    for (int i = 0; i < tempArrayOfPersonsAndVisitorsInAttendanceZone.size(); i++) {
                                        Integer userType = tempArrayOfPersonsAndVisitorsInAttendanceZone.get(i).UserType;
                                        // Same filter as the cloud branch: entries whose UserType
                                        // is 1028 are left out of the count.
                                        if (userType != 1028) {
                                            arrayOfPersonsAndVisitorsInAttendanceZone.add(tempArrayOfPersonsAndVisitorsInAttendanceZone.get(i));
                                        }
                                    }
                                }

                                // separate behaviour for free places and counting occupancy
                                if (settingsOperationMode.equals(occupancyMonitorDefault)) {
                                    // send broadcast to another activity (occupancy monitor for counting) to refresh text view
                                    TimeServiceSingleton.setServiceFinishedWork(true);
                                    // Counting mode sends the number of kept entries; the flag is
                                    // set so the next cycle runs the query.
                                    Intent intent = new Intent(OCCUPANCY_BROADCAST_ACTION);
                                    intent.putExtra(OCCUPANCY, String.valueOf(arrayOfPersonsAndVisitorsInAttendanceZone.size()));
                                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                                }
                                else if (settingsOperationMode.equals(occupancyMonitorFreePlaces)) {
                                    // send broadcast to another activity (occupancy monitor for free places) to refresh text view
                                    TimeServiceSingleton.setServiceFinishedWork(true);
                                    Intent intent = new Intent(OCCUPANCY_BROADCAST_ACTION);
                                    // Same free-places arithmetic as the cloud branch, for example
                                    // a capacity of "20" with 20 entries sends "0".
                                    intent.putExtra(FREE_PLACES, String.valueOf(Integer.parseInt(settingsZoneCapacity) - arrayOfPersonsAndVisitorsInAttendanceZone.size()));
                                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                                }

                                // reset counting variable
                                SecondTickTimer.occupancyTimer = 0;
                            }
                            else
                            {
                                // if user is not successfully logged
                                if (Utils.GUID.equals("00000000-0000-0000-0000-000000000000")) {

                                    // separate behaviour for free places and counting occupancy
                                    if (settingsOperationMode.equals(occupancyMonitorDefault)) {
                                        // send broadcast to another activity to refresh text view
                                        TimeServiceSingleton.setServiceFinishedWork(true);
                                        // Unlike the cloud branch, this check does not test
                                        // isGUIDNull before comparing the GUID.
                                        Intent intent = new Intent(OCCUPANCY_BROADCAST_ACTION);
                                        intent.putExtra(OCCUPANCY, getApplicationContext().getResources().getString(R.string.loginActionFailed));
                                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                                    }
                                }
                            }

                            // clear temp arrays
                            arrayOfPersonsAndVisitorsInAttendanceZone.clear();
                        }
                    }
                    catch (Exception e)
                    {
                        // Any failure inside a cycle is only logged; the thread still sleeps and
                        // then runs the next cycle.
                        e.printStackTrace();
                    }

                    try
                    {
                        // With no refresh time set, the pause is Utils.getTimeOut() milliseconds.
                        if(Utils.isEmptyString(settingsRefreshTime))
                            Thread.sleep(Utils.getTimeOut());
                        else {
                            // The refresh time is in seconds, so "5" gives a pause of 5000 ms.
                            Thread.sleep(Integer.parseInt(settingsRefreshTime)*1000);   // convert to ms
                        }
                    }
                    catch (InterruptedException e)
                    {
                        // An interrupt during the sleep, sent by onDestroy, ends the loop and the
                        // thread.
                        break;
                    }
                }
            }
        });
        // The thread starts at once and its first cycle reads the preferences straight away.
        occupancyThread.start();
    }
}
