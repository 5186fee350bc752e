/*
 * Calls the SOAP client classes against the server at AppTestSupport.standIns().integrationPort,
 * each test with the session that Connect returned before it. The tests check typed array results,
 * clients built without a timeout, faults thrown as SoapFault, the async callback form, and
 * Helper's reading of date strings.
 */
package pl.renrevan.occupancymonitor.soap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.SoapFault;
import org.robolectric.RobolectricTestRunner;

import pl.renrevan.occupancymonitor.AppTestSupport;

/**
 * The four clients against the integration server stand-in, as the app builds them.
 */
@RunWith(RobolectricTestRunner.class)
public class SoapClientsTest {
    String url;
    UUID session;

    @Before
    public void connect() throws Exception {
        url = "http://127.0.0.1:" + AppTestSupport.standIns().integrationPort;
        // Runs before each test; every later call passes this session, because the server code
        // refuses other operations without a live session token.
        session = new BasicHttpBinding_ISessionManagementService(null, url + "/SessionManagement", 5000).Connect("Admin", "admin1");
    }

    @Test
    public void zonesAndOccupancyArriveAsData() throws Exception {
        ArrayOfAttendanceZoneData zones = new BasicHttpBinding_IConfigurationQueryService(null, url + "/ConfigurationQuery", 5000).GetAttendanceZones(session);
        assertEquals(4, zones.size());
        assertEquals("Warehouse", zones.get(1).Name);
        assertEquals(Integer.valueOf(30), zones.get(1).MonitoringTime);
        assertTrue(zones.get(2).Deleted);

        ArrayOfAccessGrantedLogViewData inside = new BasicHttpBinding_ISystemReportingService(url + "/SystemReporting", 5000)
                .GetAccessGrantedLogViewDataForUsersInsideAttendanceZone(1, session);
        assertEquals(4, inside.size());
        assertEquals("Anna Nowak", inside.get(0).UserName);
        assertEquals(Integer.valueOf(1028), inside.get(3).UserType);
        // Compared through getMillis, so only the instant counts and not the time zone the parsed
        // value carries.
        assertEquals(new DateTime("2026-12-17T07:58:12.123+01:00").getMillis(), inside.get(0).LoggedOn.getMillis());
    }

    @Test
    public void clientsBuiltWithoutATimeoutSendTheirHeadersToo() throws Exception {
        // These constructors take no timeout, yet the server refuses any call that lacks its
        // CLIENT-NAME or MESSAGE-TOKEN header, so each call succeeding shows the headers are sent.
        assertEquals(4, new BasicHttpBinding_IConfigurationQueryService(null, url + "/ConfigurationQuery").GetAttendanceZones(session).size());
        assertEquals(Integer.valueOf(4), new BasicHttpBinding_IIntegrationService(null, url + "/Integration").GetAttendanceZoneOccupancy(1, 60, session));
        assertEquals(Boolean.TRUE, new BasicHttpBinding_ICommunicationService(null, url + "/Communication").GrantRemoteAuthorization(42, "door", session));
        assertEquals(Boolean.TRUE, new BasicHttpBinding_ISessionManagementService(null, url + "/SessionManagement").Disconnect(session));
    }

    @Test(expected = SoapFault.class)
    public void faultReachesTheCallerAsAnException() throws Exception {
        // A random UUID is not a live session, so the server answers with a SOAP Fault, which the
        // client throws.
        new BasicHttpBinding_ISystemReportingService(url + "/SystemReporting", 5000).GetAccessGrantedLogs(UUID.randomUUID());
    }

    @Test
    public void otherOperationsReturnTheirResultShapes() throws Exception {
        BasicHttpBinding_ICommunicationService communication = new BasicHttpBinding_ICommunicationService(null, url + "/Communication", 5000);
        assertEquals(Integer.valueOf(1), communication.RemoteCommand(1, 2, 3, "x", true, true, false, false, 4, session));
        assertEquals(Boolean.TRUE, communication.GrantRemoteAuthorization(42, "door", session));
        assertEquals(2, communication.GetTaskLogs(7, session).size());
        assertEquals(Integer.valueOf(4), new BasicHttpBinding_IIntegrationService(null, url + "/Integration", 5000)
                .GetAttendanceZoneOccupancy(1, 60, session));

        ArrayOfAccessDoorStateData doors = new BasicHttpBinding_ISystemReportingService(url + "/SystemReporting", 5000)
                .GetAccessDoorStatesWhichLatestUpdateIsSince(new DateTime("2026-12-17T10:00:00+01:00"), session);
        assertEquals(1, doors.size());
        assertEquals("Back door", doors.get(0).DoorName);

        // The call fails on the unknown session; the exception is swallowed because only the
        // message the server stored for it is checked next.
        try {
            communication.RunProcess(1, UUID.randomUUID());
        } catch (Exception expected) {
        }
        // GetLastErrorMessage needs no session and returns the text of the last fault.
        assertEquals("The session token is not valid", communication.GetLastErrorMessage());
    }

    @Test
    public void asyncFormReachesCompleted() throws Exception {
        // A one-element array carries the result from the callback back to the test thread.
        final OperationResult[] completed = new OperationResult[1];
        new BasicHttpBinding_ISessionManagementService(new IServiceEvents() {
            public void Starting() {
            }

            public void Completed(OperationResult result) {
                completed[0] = result;
            }
        }, url + "/SessionManagement", 5000).DisconnectAsync(session);
        // DisconnectAsync returns before the call finishes, so the test waits for Completed.
        AppTestSupport.waitUntil(() -> completed[0] != null);
        assertEquals(Boolean.TRUE, completed[0].Result);
        assertEquals("Disconnect", completed[0].MethodName);
    }

    @Test
    public void helperReadsDotNetDateTimes() {
        // Seven fractional digits must be cut to the three that Joda keeps, so .1234567 compares
        // equal to .123.
        assertEquals(new DateTime("2026-12-17T07:58:12.123+01:00").getMillis(), Helper.ConvertFromWebService("2026-12-17T07:58:12.1234567+01:00").getMillis());
        assertEquals(new DateTime("2026-12-17T06:58:12Z").getMillis(), Helper.ConvertFromWebService("2026-12-17T06:58:12Z").getMillis());
        // With no offset, both sides are read in the same default zone, so they must agree.
        assertEquals(new DateTime("2026-12-17T07:58:12").getMillis(), Helper.ConvertFromWebService("2026-12-17T07:58:12").getMillis());
    }
}
