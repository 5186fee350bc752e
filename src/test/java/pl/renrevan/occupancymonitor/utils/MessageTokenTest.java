/*
 * Swaps Utils.messageTokenEncryptionKey for another 16-character key and checks that Connect is
 * refused with the token-mismatch message. It then restores the key and checks that Connect
 * returns a UUID other than new UUID(0, 0).
 */
package pl.renrevan.occupancymonitor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.renrevan.occupancymonitor.AppTestSupport;
import pl.renrevan.occupancymonitor.soap.BasicHttpBinding_ISessionManagementService;

/**
 * Every SOAP call carries the request body encrypted as its MESSAGE-TOKEN, which the server checks.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTokenTest {
    /**
     * Captured when the test instance is built and put back after each test, so a failure cannot
     * leave the other key set for later tests.
     */
    final String key = Utils.messageTokenEncryptionKey;

    @After
    public void restoreKey() {
        Utils.messageTokenEncryptionKey = key;
    }

    @Test
    public void callWithATokenUnderAnotherKeyIsRefused() throws Exception {
        String url = "http://127.0.0.1:" + AppTestSupport.standIns().integrationPort + "/SessionManagement";
        // Sixteen characters, the same length as a 16-byte AES key, so the refusal is expected
        // from the server's mismatch check.
        Utils.messageTokenEncryptionKey = "ANOTHER_16B_KEY!";
        try {
            new BasicHttpBinding_ISessionManagementService(null, url, 5000).Connect("Admin", "admin1");
            fail("the server took a token it cannot decrypt");
        } catch (Exception refused) {
            assertEquals("The MESSAGE-TOKEN header does not match the request", refused.getMessage());
        }
        Utils.messageTokenEncryptionKey = key;
        assertEquals(false, new UUID(0, 0).equals(new BasicHttpBinding_ISessionManagementService(null, url, 5000).Connect("Admin", "admin1")));
    }
}
