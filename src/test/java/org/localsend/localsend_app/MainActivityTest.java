/*
 * Sends calls to MainActivity's two nearby channels and to "main" as Dart would, then checks the
 * answers. Snapshots and unknown methods are answered within send, so their results are read at
 * once. importOriginal answers later, so those tests go through await. An import either answers
 * with the path of a copy in the cache folder "miaochuan-original-imports", or answers IMPORT and
 * leaves that folder empty.
 */
package org.localsend.localsend_app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: MainActivity answers on its three channels, and imports through "main". */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    private final BinaryMessenger dart = activity.getFlutterEngine().getDartExecutor();

    /** Idles the main thread until {@code reply} is answered. */
    static U5.r_2 await(U5.r_2 reply) throws InterruptedException {
        // Each round sleeps 10 ms of real time and then runs whatever the main looper has queued;
        // 500 rounds cap the wait near 5 s before the assertion fails.
        for (int i = 0; i < 500 && !reply.answered; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(reply.answered);
        return reply;
    }

    /** Also the start command: prints both snapshot replies. */
    @Test
    public void answersOnEachChannel() {
        // These results are read without idling, so both snapshots must be answered during send.
        U5.r_2 bluetooth = dart.send("nearby/bluetooth", "snapshot", null);
        U5.r_2 wifi = dart.send("nearby/wifi_direct", "snapshot", null);
        System.out.println("nearby/bluetooth snapshot: " + bluetooth.result);
        System.out.println("nearby/wifi_direct snapshot: " + wifi.result);
        assertEquals(Boolean.FALSE, ((Map) bluetooth.result).get("authorized"));
        assertTrue(((Map) wifi.result).containsKey("peers"));
        assertEquals("notImplemented", dart.send("main", "unknown", null).errorCode);
    }

    @Test
    public void importsAnOriginal() throws Exception {
        File source = new File(activity.getFilesDir(), "photo.jpg");
        byte[] bytes = new byte[5000];
        // A nonzero last byte tells a full copy apart from a same-length file of zeros.
        bytes[4999] = 7;
        Files.write(source.toPath(), bytes);
        U5.r_2 reply = await(dart.send("main", "importOriginal", Map.of("uri", Uri.fromFile(source).toString())));
        assertArrayEquals(bytes, Files.readAllBytes(new File((String) reply.result).toPath()));
        // Exactly one entry: the import leaves only its copy in the folder.
        assertEquals(1, new File(activity.getCacheDir(), "miaochuan-original-imports").list().length);
    }

    @Test
    public void failedImportAnswersImportAndLeavesNoFile() throws Exception {
        // No provider serves this authority here, so the import cannot read the uri.
        U5.r_2 reply = await(dart.send("main", "importOriginal", Map.of("uri", "content://nobody/photo")));
        assertEquals("IMPORT", reply.errorCode);
        // list() gives null for a missing folder, so this also requires the folder to exist, and
        // be empty, after a failure.
        assertEquals(0, new File(activity.getCacheDir(), "miaochuan-original-imports").list().length);
    }
}
