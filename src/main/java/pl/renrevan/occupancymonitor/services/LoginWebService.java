package pl.renrevan.occupancymonitor.services;

import android.content.Context;

import java.util.UUID;

import pl.renrevan.occupancymonitor.soap.BasicHttpBinding_ISessionManagementService;
import pl.renrevan.occupancymonitor.utils.PrefUtils;
import pl.renrevan.occupancymonitor.utils.Utils;

public class LoginWebService
{
    /**
     * Replaced on every login call, so it always refers to the most recently built client.
     */
    private static BasicHttpBinding_ISessionManagementService sessionManagementService;
    private static final String NAMESPACE = "http://www.vendor.example/configuration";
    private static final String URL = "http://203.0.113.10:8892/ConfigurationQuery?singleWsdl";
    private static final String METHOD_NAME = "GetCompositeCommands";
    private static final String SOAP_ACTION = "http://www.vendor.example/configuration/IConfigurationQueryService/GetCompositeCommands";
    static boolean isLoggedIn;
    /**
     * Last GUID result as text, shared by the two string-returning login methods.
     */
    static String GUIDinString;

    /**
     * Logins into RogerCloud
     *
     * @param login
     *            User login
     * @param password
     *            User password
     * @param cloudSessionToken
     *            Token needed to log on to RogerCloud
     * @param context
     *            Context
     * @return Session GUID or null
     */

    public static String loginWithStringInRogerCloud(final String login, final String password, String cloudSessionToken, Context context)
    {
        // The cloud login reads its own preference keys, distinct from the integration-server
        // ones, and passes the session token to the client.
        String settingsRogerCloudIP = PrefUtils.getPref("refRogerCloudIP", context);
        String settingsRogerCloudPort = PrefUtils.getPref("refRogerCloudPort", context);

        sessionManagementService = new BasicHttpBinding_ISessionManagementService(null,
                "http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/SessionManagement",Utils.getTimeOut(),cloudSessionToken);
        UUID GUID = null;
        try
        {
            GUID = sessionManagementService.Connect(login,password);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Any exception from Connect has already been swallowed, so a failed login shows up only
        // as this null result.
        if(GUID != null)
        {
            GUIDinString = GUID.toString();
        }
        else
        {
            GUIDinString = null;
        }
        return GUIDinString;
    }

    public static String loginWithString(final String login, final String password, Context context)
    {
        String settingsIP = PrefUtils.getPref("prefIntegrationServerIP", context);
        String settingsPort = PrefUtils.getPref("prefIntegrationServerPort", context);

        sessionManagementService = new BasicHttpBinding_ISessionManagementService(null,
                "http://" + settingsIP + ":" + settingsPort + "/SessionManagement",Utils.getTimeOut());
        UUID GUID = null;
        try
        {
            GUID = sessionManagementService.Connect(login,password);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        if(GUID != null)
        {
            GUIDinString = GUID.toString();
        }
        else
        {
            // A failed login returns an empty string here, where the cloud variant returns null.
            GUIDinString = "";
        }
        return GUIDinString;
    }

    public static boolean loginWithBoolean(final String login, final String password,Context context) throws Exception
    {
        String settingsIP = PrefUtils.getPref("prefIntegrationServerIP", context);
        String settingsPort = PrefUtils.getPref("prefIntegrationServerPort", context);

        sessionManagementService = new BasicHttpBinding_ISessionManagementService(null,
                "http://" + settingsIP + ":" + settingsPort + "/SessionManagement",Utils.getTimeOut());

        // Unlike the other two methods, this call is not wrapped in try, so connection errors
        // reach the caller.
        UUID GUID = sessionManagementService.Connect(login,password);
        // The GUID is stored globally before it is checked, so even a rejected login replaces the
        // stored value.
        Utils.setGUID(GUID.toString());

        // A GUID made only of zeros is treated as a rejected login and yields false.
        if (Utils.getGUID().equals("00000000-0000-0000-0000-000000000000"))
        {
            isLoggedIn = false;
        }
        else
        {
            isLoggedIn = true;
        }

        return isLoggedIn;
    }

}
