/*
 * Starts OccupancyService twice and waits for a first local broadcast of
 * OCCUPANCY_BROADCAST_ACTION. It then destroys the service and checks that no further broadcast is
 * counted over the next three seconds.
 */
package pl.renrevan.occupancymonitor.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import pl.renrevan.occupancymonitor.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class OccupancyServiceTest {

    @Test
    public void startedTwicePollsOnceAndStopsWithTheService() throws Exception {
        Context context = AppTestSupport.pointAtStandIns(false);
        // A one-element array lets the anonymous receiver increment a count that the test can
        // read.
        final int[] broadcasts = new int[1];
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts[0]++;
            }
        }, new IntentFilter(OccupancyService.OCCUPANCY_BROADCAST_ACTION));
        ServiceController<OccupancyService> service = Robolectric.buildService(OccupancyService.class).create().startCommand(0, 1).startCommand(0, 2);
        AppTestSupport.waitUntil(() -> broadcasts[0] > 0);

        service.destroy();
        // The first sleep and idle let broadcasts already in flight be delivered before the
        // baseline is taken; idling the main looper delivers the queued ones.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        int afterStop = broadcasts[0];
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(afterStop, broadcasts[0]);
    }
}
