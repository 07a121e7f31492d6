/*
 * Checks the app's startup against the in-memory game server: startup calls initsdk and
 * versionUpdate with game version 103 and answers sdkInitBack with status 0; a second sdkInit from
 * the page is answered at once without a new server call; a newer latestVersion gives status 1 and
 * shows the update dialog.
 */
package com.norsalix.legend.sea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.galremex.sdk.ui.dialog.PixUpDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartupTest extends AppTest {

    @Test
    public void initSdkActivatesAndChecksTheVersionAndSdkInitAnswersAtOnce() throws Exception {
        start();

        assertEquals("0", reply("sdkInitBack").getString("status"));
        assertTrue(server.services().contains("sdk.dungeons.initsdk"));
        assertTrue(server.services().contains("sdk.dungeons.versionUpdate"));
        assertEquals(103, server.lastData("versionUpdate").getInt("gameversion"));

        device.payloads().clear();
        int calls = server.calls().size();
        device.call("sdkInit");
        assertEquals("0", reply("sdkInitBack").getString("status"));
        assertEquals(calls, server.calls().size());
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialog() throws Exception {
        // The server's versionUpdate reports an update only when the sent gameversion is below
        // latestVersion, whose default is 103, so 104 makes startup find one.
        server.setting("latestVersion", "104");
        start();

        assertEquals("1", reply("sdkInitBack").getString("status"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PixUpDialog && dialog.isShowing());
    }
}
