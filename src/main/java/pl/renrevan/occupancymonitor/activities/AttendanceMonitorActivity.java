/*
 * Lets the operator pick an attendance zone. It loads the zone list from a configuration query
 * service, shows the zones not marked deleted in a filterable list, and on a tap saves the chosen
 * zone's ID, name and monitoring time to preferences and returns to SettingsActivity. Connection
 * settings are copied from preferences into Utils and then into fields, in onCreate and again in
 * onResume. LoadAttendanceZonesTask does the network work off the UI thread: when the cloud option
 * is on, it checks the configured integration server against a list fetched over TCPClient, logs
 * in if needed and queries the zones; otherwise it checks the local server, logs in and queries.
 * Its onPostExecute builds the list through hideDeletedAttendanceZonesString, which may start a
 * new task when the result is empty. The zone array is static so getAttendanceZoneNameByID can
 * read it without an instance.
 */
package pl.renrevan.occupancymonitor.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import pl.renrevan.occupancymonitor.R;
import pl.renrevan.occupancymonitor.adapters.AttendanceZoneAdapter;
import pl.renrevan.occupancymonitor.services.LoginWebService;
import pl.renrevan.occupancymonitor.services.OccupancyService;
import pl.renrevan.occupancymonitor.soap.ArrayOfAttendanceZoneData;
import pl.renrevan.occupancymonitor.soap.AttendanceZoneData;
import pl.renrevan.occupancymonitor.soap.BasicHttpBinding_IConfigurationQueryService;
import pl.renrevan.occupancymonitor.soap.BasicHttpBinding_IIntegrationService;
import pl.renrevan.occupancymonitor.tcp.TCPClient;
import pl.renrevan.occupancymonitor.utils.PrefUtils;
import pl.renrevan.occupancymonitor.utils.Utils;

public class AttendanceMonitorActivity extends Activity {

    /**
     * Zones from the last successful query, in server order and including deleted ones. It is
     * static and shared by every instance and by getAttendanceZoneNameByID.
     */
    static ArrayOfAttendanceZoneData arrayOfAttendanceZoneFromService;
    /**
     * Maps a row of the shown, non-deleted list to its index in arrayOfAttendanceZoneFromService.
     * It is rebuilt by hideDeletedAttendanceZonesString and is empty until a non-empty load.
     */
    Integer[] newListIndexes;
    Integer attendanceZoneOccupancy;
    /**
     * Last text typed into the filter box.
     */
    CharSequence charSequence;
    BasicHttpBinding_IConfigurationQueryService configurationService;
    BasicHttpBinding_IIntegrationService integrationService;
    String settingsLogin = "";
    String settingsPassword = "";
    String settingsIP = "";
    String settingsPort = "";
    String settingsRogerCloudLogin = "";
    String settingsRogerCloudPassword = "";
    String settingsRogerCloudIP = "";
    String settingsRogerCloudPort = "";
    String settingsRogerCloudIntegrationServer = "";
    /**
     * Chooses which branch of LoadAttendanceZonesTask.doInBackground runs: the cloud TCP flow when
     * true, the local integration server when false.
     */
    boolean rogerCloudIsTurnedOn = false;
    ListView listView;
    EditText attendanceZoneFilterEditText;
    AttendanceZoneAdapter attendanceZoneAdapter;
    /**
     * Failure counters read by hideDeletedAttendanceZonesString to decide on a retry.
     * serverCounter goes back to 0 whenever a server check passes; the other two only grow.
     */
    int serverCounter = 0;
    int loginCounter = 0;
    int socketExceptionCounter = 0;
    /**
     * Names of the non-deleted zones, in the same order as newListIndexes. It is null until the
     * first non-empty load.
     */
    String[] deletedAttendanceZonesHiddenList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_monitor_activity);
        listView = findViewById(R.id.attendance_zone_list);
        attendanceZoneFilterEditText = findViewById(R.id.attendanceZoneNameFilterEditText);

        // Settings are pushed into Utils first and then read back, so the fields below hold
        // whatever Utils returns for each key.
        Utils.setSettingsLogin(PrefUtils.getPref("prefOperatorLogin", getApplicationContext()));
        Utils.setSettingsPassword(PrefUtils.getPref("prefOperatorPassword", getApplicationContext()));
        Utils.setSettingsIP(PrefUtils.getPref("prefIntegrationServerIP", getApplicationContext()));
        Utils.setSettingsPort(PrefUtils.getPref("prefIntegrationServerPort", getApplicationContext()));
        Utils.setSettingsRogerCloudTurnedOn(PrefUtils.getBoolPref("refUseRogerCloudCheckbox", getApplicationContext()));
        Utils.setSettingsRogerCloudIP(PrefUtils.getPref("refRogerCloudIP", getApplicationContext()));
        Utils.setSettingsRogerCloudPort(PrefUtils.getPref("refRogerCloudPort", getApplicationContext()));
        Utils.setSettingsRogerCloudLogin(PrefUtils.getPref("refRogerCloudLogin", getApplicationContext()));
        Utils.setSettingsRogerCloudPassword(PrefUtils.getPref("refRogerCloudPassword", getApplicationContext()));
        Utils.setSettingsRogerCloudIntegrationServer(PrefUtils.getPref("refRogerCloudIntegrationServerList", getApplicationContext()));

        settingsLogin = Utils.getSettingsLogin();
        settingsPassword = Utils.getSettingsPassword();
        settingsIP = Utils.getSettingsIP();
        settingsPort = Utils.getSettingsPort();
        rogerCloudIsTurnedOn = Utils.settingsRogerCloudIsOn();
        settingsRogerCloudLogin = Utils.getSettingsRogerCloudLogin();
        settingsRogerCloudPassword = Utils.getSettingsRogerCloudPassword();
        settingsRogerCloudIP = Utils.getSettingsRogerCloudIP();
        settingsRogerCloudPort = Utils.getSettingsRogerCloudPort();
        settingsRogerCloudIntegrationServer = Utils.getSettingsRogerCloudIntegrationServer();

        // Replaces the static array with an empty one, so zones left by an earlier instance are
        // not shown or looked up before this load finishes.
        arrayOfAttendanceZoneFromService = new ArrayOfAttendanceZoneData();

        // Stops OccupancyService before the zones are loaded.
        stopService(new Intent(AttendanceMonitorActivity.this, OccupancyService.class));

        // Runs asynchronously; the list and adapter only exist after its onPostExecute, which is
        // why the filter listener checks the adapter for null.
        LoadAttendanceZonesTask loadAttendanceZonesTask = new LoadAttendanceZonesTask(this);
        loadAttendanceZonesTask.execute();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
                // Two lookups turn the clicked row into a zone. The adapter's item id for the row
                // gives an index into newListIndexes, and that entry gives the index in the full
                // array. The same chain is evaluated three times, once per field.
                Integer attZoneID = arrayOfAttendanceZoneFromService.get(
                        getZoneIndexByOriginalIndex(getOriginalIndex(position))).ID;
                String attZoneName = arrayOfAttendanceZoneFromService.get(
                        getZoneIndexByOriginalIndex(getOriginalIndex(position))).Name;
                Integer attZoneMonitorTime = arrayOfAttendanceZoneFromService.get(
                        getZoneIndexByOriginalIndex(getOriginalIndex(position))).MonitoringTime;

                // The zone ID goes both to PrefUtils under prefAttendanceZone and, with the name
                // and monitoring time, to the default SharedPreferences under their own keys.
                PrefUtils.putPref("prefAttendanceZone", String.valueOf(attZoneID), getApplicationContext());

                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(AttendanceMonitorActivity.this);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("zoneName", attZoneName);
                editor.putInt("zoneMonitorTime", attZoneMonitorTime);
                editor.putInt("zoneID", attZoneID);
                // apply() writes asynchronously, but the in-memory values are visible at once to
                // SettingsActivity, which is started next.
                editor.apply();

                Intent toSettings = new Intent(AttendanceMonitorActivity.this, SettingsActivity.class);
                startActivity(toSettings);
                // Finishing removes this screen from the back stack, so returning from settings
                // does not come back here.
                finish();
            }
        });

        attendanceZoneFilterEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Each keystroke passes the whole current text to the adapter's filter. Typing before
            // the load has finished is ignored, because the adapter is still null.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                charSequence = s;
                if (attendanceZoneAdapter != null) {
                    attendanceZoneAdapter.getFilter().filter(charSequence);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onBackPressed () {
        // After the default back handling, SettingsActivity is opened explicitly and this activity
        // is finished.
        super.onBackPressed();
        Intent toSettings = new Intent(this, SettingsActivity.class);
        startActivity(toSettings);
        finish();
    }

    /**
     * Scans the whole static array and returns the name of the last zone whose ID equals
     * attZoneID. It returns an empty string when the array is null, empty or has no match.
     */
    public static String getAttendanceZoneNameByID(Integer attZoneID){
        String attendanceZoneName = "";

        if(arrayOfAttendanceZoneFromService != null) {
            for (AttendanceZoneData attendanceZone : arrayOfAttendanceZoneFromService) {
                if (attendanceZone.ID.equals(attZoneID)) {
                    attendanceZoneName = attendanceZone.Name;
                }
            }
        }
        return attendanceZoneName;
    }

    /**
     * Index must be below newListIndexes.length, the count of non-deleted zones.
     */
    private int getZoneIndexByOriginalIndex(int index){
        return newListIndexes[index];
    }

    private int getOriginalIndex(int position){
        return  (int) attendanceZoneAdapter.getItemId(position);
    }

    /**
     * One load attempt. Its flags start fresh for each new instance, so a retry created by
     * hideDeletedAttendanceZonesString does not inherit the previous attempt's state.
     */
    private class LoadAttendanceZonesTask extends AsyncTask<Void, String, Void> {

        private ProgressDialog progressDialog;
        private AttendanceMonitorActivity activity;
        /**
         * serverIsOffline is set by the server-list callback when the configured integration
         * server is not listed. runSocketMethodIsWorking stays true until that callback returns.
         * exit is set by the login callback on a DUH, NAK or MVR result.
         */
        boolean serverIsOffline = false;
        boolean runSocketMethodIsWorking = true;
        boolean exit = false;

        public LoadAttendanceZonesTask(AttendanceMonitorActivity activity) {
            this.activity = activity;
            progressDialog = new ProgressDialog(activity);
        }

        /**
         * Runs on the UI thread after doInBackground, whichever branch it took, because
         * doInBackground catches every exception and returns null.
         */
        protected void onPostExecute(Void feed) {
            // The progress dialog closes one second after the list is built, not at once.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000);

            hideDeletedAttendanceZonesString();

            // Clears the flag that doInBackground sets when login returned no GUID, so the next
            // attempt starts with it false.
            Utils.setIsGUIDNull(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Both branches end with the same step: build configurationService for the chosen
                // server and call getAttendanceZonesFromServer once the session is logged in.
                if (rogerCloudIsTurnedOn == true) {

                    serverCounter = 0;

                    // ------------------------ CHECK INTEGRATION SERVER LIST ----------------------------

                    new TCPClient(new TCPClient.OnMessageReceived() {
                        @Override
                        public void messageReceived(String message) {
                            Log.e("CLIENT RECEIVED MESSAGE", "" + message);
                            // Every path through this callback ends by clearing
                            // runSocketMethodIsWorking, which releases the wait loop below.
                            if (Utils.isEmptyString(message)) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(AttendanceMonitorActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                    }
                                });
                            } else if (message.contains("raf=islist")) {
                                if (message.contains("result=OK&")) {
                                    int resultIndex = message.indexOf("result=OK&");
                                    // The text after the first result=OK& is split on '&' into
                                    // server entries. For example, ...result=OK&srvA&srvB gives
                                    // srvA and srvB. With the integration server set to srvB, the
                                    // loop below marks it as listed.
                                    String[] splitList = message.substring(resultIndex + "result=OK&".length()).split("&");
                                    ArrayList<String> listOfServers = new ArrayList<String>(Arrays.asList(splitList));
                                    boolean serverListed = false;
                                    for (String server : listOfServers) {
                                        // Uses contains rather than equals, so an entry that
                                        // merely includes the configured name also counts as a
                                        // match.
                                        serverListed = serverListed || server.contains(settingsRogerCloudIntegrationServer);
                                    }
                                    if (!serverListed) {
                                        serverIsOffline = true;
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                Toast.makeText(AttendanceMonitorActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                        Utils.GUID = "00000000-0000-0000-0000-000000000000";
                                    }
                                }
                                else if(message.contains("DUH")){
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            Toast.makeText(AttendanceMonitorActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                else{
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            Toast.makeText(AttendanceMonitorActivity.this, getApplicationContext().getResources().getString(R.string.rogerCloudErrorMessage), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                            runSocketMethodIsWorking = false;
                        }
                    }, settingsRogerCloudIP, settingsRogerCloudPort,
                            "raf=islist&rau=" + settingsRogerCloudLogin
                                    + "&rap=" + settingsRogerCloudPassword
                                    + "&", AttendanceMonitorActivity.this);

                    // wait until the server list answer arrives or the socket fails
                    while(runSocketMethodIsWorking){
                        // TCPClient can end with an exception before the callback runs. This flag
                        // is then the only way out of the loop.
                        if(Utils.tcpRunSocketMethodFinishedFromException){
                            break;
                        }
                    }
                    // The exception flag is reset for the next socket use. In that case no login
                    // or zone query is attempted in this task.
                    if(Utils.tcpRunSocketMethodFinishedFromException){
                        Utils.tcpRunSocketMethodFinishedFromException = false;
                    }
                    else if (!serverIsOffline) {
                        // A login over TCP is sent only when Utils reports no session; otherwise
                        // the existing session is reused.
                        if (Utils.isLoggedIn() == false) {
                            // ------------------------ LOGIN ----------------------------
                            new TCPClient(new TCPClient.OnMessageReceived() {
                                @Override
                                public void messageReceived(String message) {
                                    // the login response carries the session token, so it is not logged
                                    Log.e("CLIENT RECEIVED MESSAGE", "login response received");
                                    if (Utils.isEmptyString(message)) {
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                Toast.makeText(AttendanceMonitorActivity.this, getApplicationContext().getResources().getString(R.string.invalidResponseFromServer), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    } else if (message.contains("raf=login")) {
                                        if (message.contains("result=OK&")) {
                                            try {
                                                publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                                                // Takes the third '&'-separated field and drops its
                                                // first five characters. For example, the fields
                                                // raf=login, result=OK and abcd=T1 give the token
                                                // T1.
                                                Utils.rogerCloudSessionToken = message.split("&")[2].substring(5);
                                                // The GUID comes from the web service login, which
                                                // uses the operator credentials together with the
                                                // TCP session token.
                                                Utils.setGUID(LoginWebService.loginWithStringInRogerCloud(settingsLogin, settingsPassword, Utils.rogerCloudSessionToken, getApplicationContext()));
                                                if (Utils.GUID == null) {
                                                    publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                                    runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            Toast.makeText(AttendanceMonitorActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                                        }
                                                    });
                                                    // Marks the missing GUID so the failure is not also
                                                    // counted as a failed login below, and closes the
                                                    // session.
                                                    Utils.setIsGUIDNull(true);
                                                    Utils.closeSession(getApplicationContext());
                                                }
                                                else{
                                                    // With a GUID in hand, the session is kept alive by
                                                    // a periodic timer on the same IP and port.
                                                    Utils.runRogerCloudIsAliveTickTimer(settingsRogerCloudIP, settingsRogerCloudPort, AttendanceMonitorActivity.this);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        else if(message.contains("result=DUH&")){
                                            publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudDuhMessage));
                                            exit = true;
                                        }
                                        else if(message.contains("result=NAK&")){
                                            publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudNakMessage));
                                            exit = true;
                                        }
                                        else if(message.contains("result=MVR&")){
                                            publishProgress(getApplicationContext().getResources().getString(R.string.rogerCloudMvrMessage));
                                            exit = true;
                                        }
                                    }
                                }
                            }, settingsRogerCloudIP, settingsRogerCloudPort,
                                    "raf=login&rau=" + settingsRogerCloudLogin
                                            + "&rap=" + settingsRogerCloudPassword
                                            + "&rais=" + settingsRogerCloudIntegrationServer
                                            + "&", AttendanceMonitorActivity.this);
                        }
                        // A DUH, NAK or MVR answer ends the attempt without a zone query and
                        // without touching loginCounter.
                        if (exit) {
                            exit = false;
                        } else if (Utils.isLoggedIn()) {
                            // ------------------------ GET ATTENDANCE ZONES -------------------------
                            publishProgress(getApplicationContext().getResources().getString(R.string.loadingAttendanceZonesInProgress));
                            // Unlike the local variant, the cloud service is built with the TCP
                            // session token in addition to the timeout.
                            configurationService = new BasicHttpBinding_IConfigurationQueryService(null, "http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/ConfigurationQuery", Utils.getTimeOut(), Utils.rogerCloudSessionToken);
                            getAttendanceZonesFromServer();
                        } else {
                            // A missing GUID already showed its own message, so only other login
                            // failures raise loginCounter.
                            if(!Utils.isGUIDNull){
                                loginCounter++;
                                publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                            }
                        }
                    }
                }
                else {  // local integration server trigger
                    // When the local server is unreachable, nothing else is tried and
                    // serverCounter is incremented instead.
                    if (Utils.IPserverAvailable(getApplicationContext())) {

                        serverCounter = 0;

                        // Logs in only when there is no session; the second isLoggedIn check below
                        // then decides whether to query.
                        if (Utils.isLoggedIn() == false) {
                            publishProgress(getApplicationContext().getResources().getString(R.string.logging));
                            Utils.setGUID(LoginWebService.loginWithString(settingsLogin, settingsPassword, getApplicationContext()));
                            if (Utils.GUID == null) {
                                publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(AttendanceMonitorActivity.this, R.string.noResponseFromServer, Toast.LENGTH_LONG).show();
                                    }
                                });
                                Utils.setIsGUIDNull(true);
                            }
                        }
                        if (Utils.isLoggedIn() == true) {
                            publishProgress(getApplicationContext().getResources().getString(R.string.loadingAttendanceZonesInProgress));
                            configurationService = new BasicHttpBinding_IConfigurationQueryService(null, "http://" + settingsIP + ":" + settingsPort + "/ConfigurationQuery", Utils.getTimeOut());
                            getAttendanceZonesFromServer();
                        } else {
                            if(!Utils.isGUIDNull){
                                loginCounter++;
                                publishProgress(getApplicationContext().getResources().getString(R.string.loginActionFailed));
                            }
                        }
                    } else {
                        serverCounter++;
                        publishProgress(getApplicationContext().getResources().getString(R.string.noResponseFromServer));
                    }
                }
            }
            catch(Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground. The dialog cannot be cancelled, so the
            // user waits for onPostExecute.
            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.connectingProgressDialogMessage));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Shows only the first published string. doInBackground calls publishProgress with
            // exactly one value each time.
            progressDialog.setMessage(values[0]);
        }

        /**
         * Replaces the static zone array on success. Any failure, including a GUID that
         * UUID.fromString cannot parse, leaves the array unchanged and raises
         * socketExceptionCounter on the UI thread.
         */
        public void getAttendanceZonesFromServer() {
            try {
                arrayOfAttendanceZoneFromService = configurationService.GetAttendanceZones(UUID.fromString(Utils.getGUID()));
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        socketExceptionCounter++;
                    }
                });
            }
        }
    }

    @Override
    public void onResume (){
        super.onResume();
        Utils.setSettingsLogin(PrefUtils.getPref("prefOperatorLogin", getApplicationContext()));
        Utils.setSettingsPassword(PrefUtils.getPref("prefOperatorPassword", getApplicationContext()));
        Utils.setSettingsIP(PrefUtils.getPref("prefIntegrationServerIP", getApplicationContext()));
        Utils.setSettingsPort(PrefUtils.getPref("prefIntegrationServerPort", getApplicationContext()));
        Utils.setSettingsRogerCloudTurnedOn(PrefUtils.getBoolPref("refUseRogerCloudCheckbox", getApplicationContext()));
        Utils.setSettingsRogerCloudIP(PrefUtils.getPref("refRogerCloudIP", getApplicationContext()));
        Utils.setSettingsRogerCloudPort(PrefUtils.getPref("refRogerCloudPort", getApplicationContext()));
        Utils.setSettingsRogerCloudLogin(PrefUtils.getPref("refRogerCloudLogin", getApplicationContext()));
        Utils.setSettingsRogerCloudPassword(PrefUtils.getPref("refRogerCloudPassword", getApplicationContext()));
        Utils.setSettingsRogerCloudIntegrationServer(PrefUtils.getPref("refRogerCloudIntegrationServerList", getApplicationContext()));
        settingsLogin = Utils.getSettingsLogin();
        settingsPassword = Utils.getSettingsPassword();
        settingsIP = Utils.getSettingsIP();
        settingsPort = Utils.getSettingsPort();
        settingsRogerCloudLogin = Utils.getSettingsRogerCloudLogin();
        settingsRogerCloudPassword = Utils.getSettingsRogerCloudPassword();
        settingsRogerCloudIP = Utils.getSettingsRogerCloudIP();
        settingsRogerCloudPort = Utils.getSettingsRogerCloudPort();
        settingsRogerCloudIntegrationServer = Utils.getSettingsRogerCloudIntegrationServer();
        rogerCloudIsTurnedOn = Utils.settingsRogerCloudIsOn();
    }

    /**
     * Fills deletedAttendanceZonesHiddenList and newListIndexes with the non-deleted zones, in
     * order, and installs a new adapter. For example, zones A, B (deleted) and C give names A, C
     * and indexes 0, 2, so a tap on the second row selects array entry 2.
     */
    public String[] hideDeletedAttendanceZonesString() {
        String[] list = new String[arrayOfAttendanceZoneFromService.size()];

        // Reset first, so an empty result never leaves indexes from an earlier list behind.
        newListIndexes = new Integer[0];

        if (!arrayOfAttendanceZoneFromService.isEmpty()) {
                    boolean zoneDeleted;
                    int deletedZones = 0;
                    for (int i = 0; i < list.length; i++) {
                        zoneDeleted = arrayOfAttendanceZoneFromService.get(i).Deleted;
                        if (zoneDeleted == true) {
                            deletedZones++;
                        }
                    }

                    // Sized to the non-deleted count found by the first pass. The second pass
                    // fills exactly that many slots.
                    deletedAttendanceZonesHiddenList = new String[list.length - deletedZones];
                    newListIndexes = new Integer[list.length - deletedZones];
                    int newListIndex = 0;
                    for (int i = 0; i < list.length; i++) {
                        if (!arrayOfAttendanceZoneFromService.get(i).Deleted) {
                            list[i] = arrayOfAttendanceZoneFromService.get(i).Name;
                            deletedAttendanceZonesHiddenList[newListIndex] = list[i];
                            newListIndexes[newListIndex] = i;
                            newListIndex++;
                        }
                    }
                    Log.e("List hidden", String.valueOf(deletedAttendanceZonesHiddenList.length));
                    ArrayList<String> attendanceZones = new ArrayList<String>(Arrays.asList(deletedAttendanceZonesHiddenList));

                    attendanceZoneAdapter = new AttendanceZoneAdapter(this, R.layout.attendance_item, attendanceZones);

                    listView.setAdapter(attendanceZoneAdapter);
        }
        else {
            // With no zones, at most one kind of follow-up is chosen. serverCounter of exactly 1,
            // meaning one unreachable check since the last success, starts another task; a second
            // failure makes it 2 and stops the retries. Otherwise loginCounter of 1 shows a toast,
            // and otherwise socketExceptionCounter of 1 retries once.
            if (serverCounter == 1) {
                LoadAttendanceZonesTask loadAttendanceZonesTask = new LoadAttendanceZonesTask(this);
                loadAttendanceZonesTask.execute();
            } else if (loginCounter == 1) {
                Toast.makeText(this, R.string.attendanceZonesNotAvailable, Toast.LENGTH_LONG).show();
            }
            else {
                if (socketExceptionCounter == 1) {
                    LoadAttendanceZonesTask loadAttendanceZonesTask = new LoadAttendanceZonesTask(this);
                    loadAttendanceZonesTask.execute();
                }
            }
        }

        // On an empty result this returns whatever the field held before, which is null if no list
        // was ever built.
        return deletedAttendanceZonesHiddenList;
    }
}
