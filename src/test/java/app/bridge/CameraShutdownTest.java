/*
 * Checks that a shutdown started through a4.e6_2.a on a kind 13 dispatcher waits for every
 * camera's released future. It also checks that a repeated call shares the one pending future kept
 * in a.d, and that the field is cleared once all cameras are done. The second test covers a
 * shutdown with no cameras, kind 19 passing a future's value through, and d on two targets.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.OrientationEventListener;

import androidx.lifecycle.A_2;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Camera shutdown futures (ChannelDispatcher m) and image readers (d). */
@RunWith(RobolectricTestRunner.class)
public class CameraShutdownTest {
    @Test
    public void shutdownWaitsForEveryCameraAndSharesDeinit() {
        F.w_2 cameraX = new F.w_2(a4.y4_2.a(), () -> { }, new A_2());
        L.E_2 first = new L.E_2();
        L.E_2 second = new L.E_2();
        cameraX.a.b.put("0", first);
        cameraX.a.b.put("1", second);
        ListenableFuture<?> shutdown = a4.e6_2.a(new ChannelDispatcher(13, cameraX));
        // Captures the pending future now held in a.d, so the next call can be compared against
        // it.
        ListenableFuture<?> deinit = cameraX.a.d;
        first.released.set(null);
        ListenableFuture<?> again = a4.e6_2.a(new ChannelDispatcher(13, cameraX));
        // A second shutdown while camera "1" is still unreleased reuses the same a.d instead of
        // replacing it.
        assertSame(deinit, cameraX.a.d);
        assertFalse(shutdown.isDone() || again.isDone());
        second.released.set(null);
        // Releasing the last camera completes both returned futures and leaves a.d null.
        assertTrue(shutdown.isDone() && again.isDone());
        assertNull(cameraX.a.d);
    }

    @Test
    public void noCameraShutdownPropagationAndReaders() throws Exception {
        F.s0_2 rotation = new F.s0_2(new OrientationEventListener(RuntimeEnvironment.getApplication()) {
            @Override
            public void onOrientationChanged(int orientation) {
            }
        });
        F.w_2 cameraX = new F.w_2(a4.y4_2.a(), () -> { }, new A_2(rotation));
        // With no cameras in the map, the returned future is already complete, and rotation's d is
        // left at -1.
        assertTrue(a4.e6_2.a(new ChannelDispatcher(13, cameraX)).isDone());
        assertEquals(-1, rotation.d);

        SettableFuture<Object> source = SettableFuture.create();
        ListenableFuture<?> passed = a4.e6_2.a(new ChannelDispatcher(19, source));
        source.set("frame");
        assertEquals("frame", passed.get());

        F.k0_2 analysis = new F.k0_2();
        // A supplier that returns null must not make d fail; Z is expected to be 1 afterward.
        new ChannelDispatcher(15, analysis).d(() -> null);
        assertEquals(1, analysis.Z);
        AtomicBoolean closed = new AtomicBoolean();
        // The test expects the object the supplier returns to have been closed by the time d
        // returns; closing it sets closed.
        new ChannelDispatcher(0, null).d(() -> () -> closed.set(true));
        assertTrue(closed.get());
    }
}
