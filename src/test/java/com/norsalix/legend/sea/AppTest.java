package com.norsalix.legend.sea;

import com.android.billingclient.api.BillingStandIn;
import com.norsalix.legend.sea.host.Device;
import com.norsalix.legend.sea.host.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app started by Robolectric from its manifest, with the game-server stand-in; the page and a person drive it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * JUnit creates a new instance for every test, so this runs before each one.
     */
    protected final GameServer server = GameServer.start();
    protected Device device;

    @Before
    public void freshStandIns() {
        server.reset();
        BillingStandIn.reset();
    }

    @After
    public void closeApp() {
        // Null when a test never called start().
        if (device != null) {
            device.close();
        }
    }

    protected void start() {
        device = Device.start();
    }

    /** Waits for the page's next reply of that type after the ones it already had. */
    protected JSONObject reply(String type) {
        device.waitFor(() -> device.payload(type) != null);
        return device.payload(type);
    }
}
