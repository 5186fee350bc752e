/*
 * Logs in to the relay on AppTestSupport.standIns().relayPort through TCPClient, whose callback
 * stores the reply's token in Utils.rogerCloudSessionToken. The test then checks that the
 * keep-alive timer toasts "token alive", stops and resets Utils.GUID after Utils.closeSession, and
 * sends keep-alives again after startTimer.
 */
package pl.renrevan.occupancymonitor.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pl.renrevan.occupancymonitor.AppTestSupport;
import pl.renrevan.occupancymonitor.utils.Utils;

/**
 * The keep-alive after a cloud login; each interrupt cuts the 3-minute wait short.
 */
@RunWith(RobolectricTestRunner.class)
public class RogerCloudIsAliveTickTimerTest {

    private static void interruptTheWait() {
        Thread keepAlive = RogerCloudIsAliveTickTimer.myThread;
        keepAlive.interrupt();
    }

    @Test
    public void keepAliveGoesOnForALiveTokenAndStopsOnceTheSessionIsClosed() throws Exception {
        Context context = AppTestSupport.pointAtStandIns(true);
        String port = String.valueOf(AppTestSupport.standIns().relayPort);
        // A reply of "raf=login&result=OK&ratk=abc&" splits into [raf=login, result=OK, ratk=abc],
        // and substring(5) drops "ratk=", leaving "abc".
        new TCPClient(message -> Utils.rogerCloudSessionToken = message.split("&")[2].substring(5), "127.0.0.1", port,
                "raf=login&rau=service@company.example&rap=cloud1&rais=SERVER-1&", context);
        Utils.GUID = "6f1c8f0e-2b43-4d0a-9a55-1f0b2f3c4d5e";

        Utils.runRogerCloudIsAliveTickTimer("127.0.0.1", port, context);
        interruptTheWait();
        AppTestSupport.waitUntil(() -> "token alive".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(RogerCloudIsAliveTickTimer.stopTimer);

        Utils.closeSession(context);
        // Gives closeSession time to finish before the timer is woken, so the next round finds the
        // session closed.
        Thread.sleep(500);
        interruptTheWait();
        AppTestSupport.waitUntil(() -> RogerCloudIsAliveTickTimer.stopTimer);
        assertEquals("00000000-0000-0000-0000-000000000000", Utils.GUID);

        // a start after the stop sends keep-alives again
        ShadowToast.reset();
        // Toasts were reset just before, so the earlier "token alive" cannot satisfy the wait
        // below, and a new login is needed because closeSession ended the old session.
        new TCPClient(message -> Utils.rogerCloudSessionToken = message.split("&")[2].substring(5), "127.0.0.1", port,
                "raf=login&rau=service@company.example&rap=cloud1&rais=SERVER-1&", context);
        RogerCloudIsAliveTickTimer.startTimer();
        interruptTheWait();
        AppTestSupport.waitUntil(() -> "token alive".equals(ShadowToast.getTextOfLatestToast()));
    }
}
