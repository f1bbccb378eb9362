package org.localsend.localsend_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: MainActivity answers on its three channels. Also prints both snapshot replies. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void answersOnEachChannel() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        BinaryMessenger dart = activity.getFlutterEngine().getDartExecutor();
        U5.r_2 bluetooth = dart.send("nearby/bluetooth", "snapshot", null);
        U5.r_2 wifi = dart.send("nearby/wifi_direct", "snapshot", null);
        System.out.println("nearby/bluetooth snapshot: " + bluetooth.result);
        System.out.println("nearby/wifi_direct snapshot: " + wifi.result);
        assertEquals(Boolean.FALSE, ((Map) bluetooth.result).get("authorized"));
        assertTrue(((Map) wifi.result).containsKey("peers"));
        assertEquals("notImplemented", dart.send("main", "unknown", null).errorCode);
    }
}
