/*
 * Holds process-wide app state in static fields: the session GUID, a session token, a timeout and
 * a set of settings strings. It also offers helpers for text checks, asset reading, network probes
 * and port validation. Other code fills the fields through the setters and reads them back through
 * the getters; nothing here saves them, so they last only while the class stays loaded. isLoggedIn
 * derives login state from GUID. closeSession and runRogerCloudIsAliveTickTimer pass connection
 * settings on to TCPClient and RogerCloudIsAliveTickTimer, while IPserverAvailable and
 * getWifiIpAddress probe the network on the calling thread.
 */
package pl.renrevan.occupancymonitor.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteOrder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlSerializer;

import pl.renrevan.occupancymonitor.cipher.AES;
import pl.renrevan.occupancymonitor.soap.ExtendedSoapSerializationEnvelope;
import pl.renrevan.occupancymonitor.tcp.RogerCloudIsAliveTickTimer;
import pl.renrevan.occupancymonitor.tcp.TCPClient;

public class Utils {
    /**
     * Empty until setGUID runs; isLoggedIn reads this field directly, so empty text or the
     * all-zero GUID text counts as logged out.
     */
    public static String GUID = "";
    public static float currentSize;
    public static boolean checkboxChanged;
    /**
     * closeSession sends this as the ratk value of its logout request; nothing here clears it
     * afterwards.
     */
    public static String rogerCloudSessionToken = "";
    public static boolean toastdebug = true;
    /**
     * Only written by isLoggedIn, which recomputes it from GUID on every call, so reading the
     * field directly can give a stale answer.
     */
    static boolean loginState = false;
    public static boolean settingsDisplayed = false;
    public static boolean tcpRunSocketMethodFinishedFromException = false;
    /**
     * Kept apart from GUID: setIsGUIDNull never touches GUID, and isLoggedIn never reads this
     * flag.
     */
    public static boolean isGUIDNull = false;
    /**
     * Written by both changeOldWifiIPWithNewWifiIP and pushWifiIPToReceiver and read by
     * getWifiIPFromActivity; it is null until one of them runs.
     */
    static String IpWifiString;
    public static boolean defaultPreferencesAreSet = false;

    static boolean settingsRogerCloudIsOn = false;
    /**
     * Holds the last result of IPserverAvailable, whose local variable of the same name shadows
     * it, so that method writes this one through Utils.serverAvailable.
     */
    static boolean serverAvailable;
    /**
     * Stays 20000 until setTimeOut replaces it; whichever code reads getTimeOut decides the unit.
     */
    static int timeOut = 20000;

    /**
     * This text is given to a new AES object on every call of createAndEncryptRequestData.
     */
    static String messageTokenEncryptionKey = "YOUR_16_BYTE_KEY";

    public static boolean isGUIDNull() {
        return isGUIDNull;
    }

    public static void setIsGUIDNull(boolean isGUIDNull) {
        Utils.isGUIDNull = isGUIDNull;
    }

    public static int getTimeOut() {
        return timeOut;
    }

    public static void setTimeOut(int mTimeOut) {
        timeOut = mTimeOut;
    }

    public static String getGUID() {
        return GUID;
    }

    public static void setGUID(String mGUID) {
        GUID = mGUID;
    }

    /**
     * Every settings string below starts as "" rather than null, so each getter returns empty text
     * until its setter runs.
     */
    static String settingsLogin = "";

    public static String getSettingsLogin() {
        return settingsLogin;
    }

    public static void setSettingsLogin(String settingsLogin) {
        Utils.settingsLogin = settingsLogin;
    }

    static String settingsPassword = "";

    public static String getSettingsPassword() {
        return settingsPassword;
    }

    public static void setSettingsPassword(String settingsPassword) {
        Utils.settingsPassword = settingsPassword;
    }

    /**
     * IPserverAvailable also overwrites this from the "prefIntegrationServerIP" preference, which
     * replaces whatever setSettingsIP stored.
     */
    static String settingsIP = "";

    public static String getSettingsIP() {
        return settingsIP;
    }

    public static void setSettingsIP(String settingsIP) {
        Utils.settingsIP = settingsIP;
    }

    /**
     * Kept as text with no parsing here; isPortValid can check it before use.
     */
    static String settingsPort = "";

    public static String getSettingsPort() {
        return settingsPort;
    }

    public static void setSettingsPort(String settingsPort) {
        Utils.settingsPort = settingsPort;
    }

    static String settingsAttendanceZone = "";

    public static String getSettingsAttendanceZone() {
        return settingsAttendanceZone;
    }

    public static void setSettingsAttendanceZone(String settingsAttendanceZone) {
        Utils.settingsAttendanceZone = settingsAttendanceZone;
    }

    static String settingsRogerCloudLogin = "";

    public static String getSettingsRogerCloudLogin() {
        return settingsRogerCloudLogin;
    }

    public static void setSettingsRogerCloudLogin(String settingsRogerCloudLogin) {
        Utils.settingsRogerCloudLogin = settingsRogerCloudLogin;
    }

    static String settingsRogerCloudPassword = "";

    public static String getSettingsRogerCloudPassword() {
        return settingsRogerCloudPassword;
    }

    public static void setSettingsRogerCloudPassword(String settingsRogerCloudPassword) {
        Utils.settingsRogerCloudPassword = settingsRogerCloudPassword;
    }

    static String settingsRogerCloudIP = "";

    public static String getSettingsRogerCloudIP() {
        return settingsRogerCloudIP;
    }

    public static void setSettingsRogerCloudIP(String settingsRogerCloudIP) {
        Utils.settingsRogerCloudIP = settingsRogerCloudIP;
    }

    static String settingsRogerCloudPort = "";

    public static String getSettingsRogerCloudPort() {
        return settingsRogerCloudPort;
    }

    public static void setSettingsRogerCloudPort(String settingsRogerCloudPort) {
        Utils.settingsRogerCloudPort = settingsRogerCloudPort;
    }

    static String settingsRogerCloudIntegrationServer = "";

    public static String getSettingsRogerCloudIntegrationServer() {
        return settingsRogerCloudIntegrationServer;
    }

    public static void setSettingsRogerCloudIntegrationServer(String settingsRogerCloudIntegrationServer) {
        Utils.settingsRogerCloudIntegrationServer = settingsRogerCloudIntegrationServer;
    }
    public static boolean settingsRogerCloudIsOn() {
        return settingsRogerCloudIsOn;
    }
    /**
     * The setter's name differs from the field it sets; the getter above shares the field's name.
     */
    public static void setSettingsRogerCloudTurnedOn(boolean settingsRogerCloudIsOn) {
        Utils.settingsRogerCloudIsOn = settingsRogerCloudIsOn;
    }
    static String settingsAppPassword = "";

    public static String getSettingsAppPassword() {
        return settingsAppPassword;
    }

    public static void setSettingsAppPassword(String settingsAppPassword) {
        Utils.settingsAppPassword = settingsAppPassword;
    }

    static String settingsRefreshTime= "";

    public static String getSettingsRefreshTime() {
        return settingsRefreshTime;
    }

    public static void setSettingsRefreshTime(String settingsRefreshTime) {
        Utils.settingsRefreshTime = settingsRefreshTime;
    }

    static String settingsApplicationStyle = "";

    public static String getSettingsApplicationStyle() {
        return settingsApplicationStyle;
    }

    public static void setSettingsApplicationStyle(String settingsApplicationStyle) {
        Utils.settingsApplicationStyle = settingsApplicationStyle;
    }

    static String settingsBacklight = "";

    public static String getSettingsBacklight() {
        return settingsBacklight;
    }

    public static void setSettingsBacklight(String settingsBacklight) {
        Utils.settingsBacklight = settingsBacklight;
    }

    static String settingsOperationMode = "";

    public static String getSettingsOperationMode() {
        return settingsOperationMode;
    }

    public static void setSettingsOperationMode(String settingsOperationMode) {
        Utils.settingsOperationMode = settingsOperationMode;
    }

    static String settingsCommunicationTime = "";

    public static String getSettingsCommunicationTime() {
        return settingsCommunicationTime;
    }

    public static void setSettingsCommunicationTime(String settingsCommunicationTime) {
        Utils.settingsCommunicationTime = settingsCommunicationTime;
    }

    static String settingsZoneCapacity = "";

    public static String getSettingsZoneCapacity() {
        return settingsZoneCapacity;
    }

    public static void setSettingsZoneCapacity(String settingsZoneCapacity) {
        Utils.settingsZoneCapacity = settingsZoneCapacity;
    }

    static String settingsPrefix = "";

    public static String getSettingsPrefix() {
        return settingsPrefix;
    }

    public static void setSettingsPrefix(String settingsPrefix) {
        Utils.settingsPrefix = settingsPrefix;
    }

    /**
     * Treats the argument as a package name for getPackageInfo. A NameNotFoundException is the
     * only way this method reports "not installed", and the activity info fetched by
     * GET_ACTIVITIES is thrown away.
     */
    public static boolean isAppInstalled(String uri, Context context) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * True for null, for whitespace-only text, for text that trims to "null", and for the exact
     * all-zero GUID text. For example, "  null " gives true and " 0 " gives false. The GUID
     * comparison is not trimmed, so that GUID with surrounding spaces gives false.
     */
    public static boolean isEmptyString(String text) {
        return (text == null || text.trim().equals("null") || text.trim().length() <= 0 || text.equals("00000000-0000-0000-0000-000000000000") || text.equals(""));
    }

    /**
     * Null input returns null. Otherwise one bold StyleSpan covers the whole text, from index 0 to
     * its length; no colour span is added.
     */
    public static SpannableString buildBoldFontAndColorString(final String string) {
        if (string == null) return null;
        SpannableString spannable = new SpannableString(string);
        spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Strips only leading '0' characters: "00120" becomes "120" and "000" becomes "". The length
     * check stops the scan from running past the end of an all-zero string. Null input throws.
     */
    public static String removeZero(String text) {
        int count = 0;
        while (count < text.length() && text.charAt(count) == '0') {
            count++;
        }
        StringBuilder sb = new StringBuilder(text);
        sb.replace(0, count, "");
        return sb.toString();
    }

    /**
     * True if a '0' appears anywhere, not just at the start, so "120" gives true while "12" gives
     * false. For "120", removeZero would return the text unchanged. The single-character branch
     * gives the same answer the loop would.
     */
    public static boolean shouldRemoveZeroFromString(String text) {
        boolean should = false;
        if (text.toCharArray().length == 1) {
            if (text.charAt(0) == '0') should = true;
        } else {
            for (int i = 0; i < text.toCharArray().length; i++) {
                if (text.charAt(i) == '0') should = true;
            }
        }
        return should;
    }

    /**
     * The all-zero comparison repeats a case that isEmptyString already returns true for; the
     * result is also cached in loginState.
     */
    public static boolean isLoggedIn() {
        if (isEmptyString(GUID) || GUID.equals("00000000-0000-0000-0000-000000000000")) {
            loginState = false;
        } else loginState = true;
        return loginState;
    }

    /**
     * Picks an asset by the exact locale string. "pl" and "pl_PL" read the Polish file; "en" and
     * the four listed English regions read the English one. Any other locale, such as "en_IE" or
     * "de_DE", returns "" without reading anything. The locale is logged at error level on every
     * call.
     */
    public static String showFileContent(String fileNamePL, String fileNameEN, Context context) {
        String fileContentToReturn = "";
        String myLocale =
                context.getResources().getConfiguration().locale.toString();
        Log.e("LANGUAGE", context.getResources().getConfiguration().locale.toString());
        if (myLocale.equals("pl") || myLocale.equals("pl_PL")) {
            fileContentToReturn = readFile(fileNamePL, context);
        } else if (myLocale.equals("en") || myLocale.equals("en_GB") || myLocale.equals("en_US") || myLocale.equals("en_AU") || myLocale.equals("en_CA")) {
            fileContentToReturn = readFile(fileNameEN, context);
        }
        return fileContentToReturn;
    }

    /**
     * Sizes the buffer from available() and reads it once, then decodes the bytes with the
     * platform default charset. A missing asset or any IOException returns "". An empty asset
     * gives a zero-length read that returns 0 rather than -1, so it also yields "".
     */
    public static String readFile(String fileName, Context context) {
        String fileContentToReturn = "";
        try {
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            // An EOFException thrown here is caught by the IOException handler below, so the
            // method logs "Cannot read file" and returns "".
            if (is.read(buffer) == -1)
                throw new EOFException();
            is.close();
            fileContentToReturn = new String(buffer);
        } catch (FileNotFoundException ex) {
            Log.i("Main Activity", "File not found");
        } catch (IOException ex) {
            Log.i("Main Activity", "Cannot read file");
        }
        return fileContentToReturn;
    }


    /**
     * An instance method, unlike the rest of the class. It serialises only the envelope body into
     * UTF-8 bytes, then encrypts them with AES. An IOException from writing the XML reaches the
     * caller, but any failure in AES is only printed, and "" is returned. Callers therefore see an
     * empty token instead of an exception.
     */
    protected String createAndEncryptRequestData(ExtendedSoapSerializationEnvelope envelope) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        XmlSerializer xs = new KXmlSerializer();

        xs.setOutput(bos, "UTF-8");

        envelope.writeBody(xs);
        // The serializer has to be flushed before toByteArray, or output still buffered in the
        // serializer would be missing from the bytes that get encrypted.
        xs.flush();
        bos.flush();
        byte[] result = bos.toByteArray();
        String encryptedMessageToken = "";
        try {
            AES aes = new AES(messageTokenEncryptionKey);
            try {
                encryptedMessageToken = aes.encrypt(result);
            } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException
                    | InvalidAlgorithmParameterException | IllegalBlockSizeException
                    | BadPaddingException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedMessageToken;
    }

    /**
     * Copies the IP, port and context into the timer's static fields and clears stopTimer, and
     * only then calls startTimer.
     */
    public static void runRogerCloudIsAliveTickTimer(String settingsRogerCloudIP, String settingsRogerCloudPort, Context context) {
        RogerCloudIsAliveTickTimer.settingsRogerCloudIP = settingsRogerCloudIP;
        RogerCloudIsAliveTickTimer.settingsRogerCloudPort = settingsRogerCloudPort;
        RogerCloudIsAliveTickTimer.stopTimer = false;
        RogerCloudIsAliveTickTimer.context = context;
        RogerCloudIsAliveTickTimer.startTimer();
    }
    /**
     * Reads IP and port from the preferences, not from the in-memory settings fields. It then
     * opens a TCPClient on a new thread, so the method returns at once. The token is read when
     * that thread builds the message, and an empty token is sent as "raf=logout&ratk=&". The
     * replies are only logged.
     */
    public static void closeSession (Context context){
        String settingsRogerCloudIP = PrefUtils.getPref("refRogerCloudIP", context);
        String settingsRogerCloudPort = PrefUtils.getPref("refRogerCloudPort", context);

        new Thread(new Runnable() {
            @Override
            public void run() {
                new TCPClient(new TCPClient.OnMessageReceived() {
                    @Override
                    public void messageReceived(final String message) {
                        if (isEmptyString(message)) {
                            Log.e("RESPONSE", "Invalid response from server");
                        } else {
                            // Any reply without "raf=logout" is ignored without a log line.
                            if (message.contains("raf=logout")) {
                                if (message.contains("result=OK&")) {
                                    Log.e("RESPONSE", "Success");
                                } else {
                                    Log.e("RESPONSE", "Unknown RATK");
                                }
                            }
                        }
                    }
                }, settingsRogerCloudIP, settingsRogerCloudPort,
                        "raf=logout&ratk=" + Utils.rogerCloudSessionToken + "&", context);
            }
        }).start();
    }
    /**
     * Reloads settingsIP from the preferences, then runs one ping and blocks until it exits; only
     * exit code 0 counts as available. A host starting with "-" is never pinged, so ping cannot
     * read it as an option, and the result stays false. Errors are printed and give false.
     */
    public static boolean IPserverAvailable(Context context){
        boolean serverAvailable = false;
        settingsIP = PrefUtils.getPref("prefIntegrationServerIP", context);
        Runtime runtime = Runtime.getRuntime();
        try
        {
            String host = String.valueOf(settingsIP).trim();
            if (!host.startsWith("-")) {
                Process pingProcess = runtime.exec(new String[]{"/system/bin/ping", "-c", "1", host});
                int exitValue = pingProcess.waitFor();
                if(exitValue==0) {
                    serverAvailable = true;
                } else {
                    serverAvailable = false;
                }
            }

        } catch (InterruptedException e){
            e.printStackTrace();
        } catch (IOException e){
            e.printStackTrace();
        }
        Utils.serverAvailable = serverAvailable;
        return serverAvailable;
    }

    public static void changeOldWifiIPWithNewWifiIP(final String ipFromReceiver){
        IpWifiString = ipFromReceiver;
    }

    public static String getWifiIPFromActivity(){
        return IpWifiString;
    }
    public static String getWifiIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String ipAddress = "";
        if (wifiManager != null) {
            int ip = wifiManager.getConnectionInfo().getIpAddress();

            // WifiManager reports the address in little-endian order
            if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
                ip = Integer.reverseBytes(ip);
            }

            byte[] ipByteArray = BigInteger.valueOf(ip).toByteArray();

            try {
                ipAddress = InetAddress.getByAddress(ipByteArray).getHostAddress();
            } catch (UnknownHostException ex) {
                Log.e("WIFIIP", "Unable to get host address.");
                ipAddress = "x";
            } finally {
                // Turns the "x" set by the catch into "", so a failed lookup returns empty text
                // rather than the marker.
                if (ipAddress.equals("x")) ipAddress = "";
            }
        } else {
            ipAddress = null;
        }
        return ipAddress;
    }
    /**
     * Writes the same field as changeOldWifiIPWithNewWifiIP.
     */
    public static void pushWifiIPToReceiver(String mIpToReceiver) {
        IpWifiString = mIpToReceiver;
    }

    /**
     * The ^ and $ anchors make find a whole-string match, so "8080" passes while "65536" and "080"
     * fail. The pattern is compiled again on every call, and a null port throws when the matcher
     * is built.
     */
    public static boolean isPortValid(String port){
        // The branches cover 65530-65535, 65500-65529, 65000-65499, 60000-64999, 10000-59999 and
        // 1-9999, so "", "0" and a leading zero are refused.
        String PORT_PATTERN_STRING = "^((6553[0-5])|(655[0-2][0-9])|(65[0-4][0-9]{2})|(6[0-4][0-9]{3})|([1-5][0-9]{4})|([1-9][0-9]{0,3}))$";
        Pattern portPattern = Pattern.compile( PORT_PATTERN_STRING );

        Matcher matcher = portPattern.matcher( port );
        return matcher.find();

    }
}
