/*
 * Exercises many TaskRunnable tasks by building each one over a different set of arguments,
 * calling run on the test thread, and checking the visible effects. Asynchronous parts are settled
 * by idling the main looper, awaiting an executor's termination, or reading futures. got collects
 * callback output in order, so each test can assert the full sequence at its end.
 */
package app.tasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import androidx.lifecycle.A_2;

import collect.ItemCollection;
import collect.SessionState;

import emoji.EmojiLoadTask;

import fonts.FontCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.EglRenderer;
import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoFrame;

import peer.ChannelMessage;
import peer.ConnectionHolder;
import peer.PeerRequest;
import peer.PeerSession;

import player.AudioPlayerRegistry;

import preview.PreviewPlayer;
import preview.PreviewSession;

import routing.MediaItem;

import state.PreviewState;

import subscriptions.SubscriptionTarget;

/** The emoji font, media, WebRTC and result tasks of TaskRunnable. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> got = new ArrayList<>();

    /** The system's emoji font provider: one font file, "file/1". */
    public static class SystemFonts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Answers one row with file_id 1, whatever the query asks.
            MatrixCursor cursor = new MatrixCursor(new String[]{"file_id"});
            cursor.addRow(new Object[]{1});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Every request opens the same emoji.ttf in the app's files directory, read-only.
            return ParcelFileDescriptor.open(new File(getContext().getFilesDir(), "emoji.ttf"), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    private void loadEmojiFont() throws InterruptedException {
        // One worker thread. Core threads do not time out by default, so this pool ends only once
        // something shuts it down.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        new TaskRunnable(new EmojiLoadTask(app), new FontCallback() {
            @Override public void onLoaded(byte[] font) { got.add(font); }
            @Override public void onFailed(Throwable error) { got.add(error.getMessage()); }
        }, executor, 1).run();
        // awaitTermination can return true only after a shutdown, so the load is expected to shut
        // its executor down when it ends, within five seconds.
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
    }

    @Test
    public void emojiFontWithoutAndWithProvider() throws Exception {
        loadEmojiFont();
        // Without a matching provider, the load fails with this message. remove drops it, so the
        // next result lands at index 0.
        assertEquals("EmojiCompat font provider not available on this device.", got.remove(0));
        Files.write(new File(app.getFilesDir(), "emoji.ttf").toPath(), new byte[]{0, 1, 0, 0});
        ResolveInfo info = new ResolveInfo();
        info.providerInfo = new ProviderInfo();
        info.providerInfo.authority = "system.fonts";
        info.providerInfo.applicationInfo = new ApplicationInfo();
        // The provider is presented as part of a system app, resolved for the emoji font intent.
        info.providerInfo.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), info);
        // Registers the provider under the same authority, so the second load reads the four bytes
        // written above.
        Robolectric.setupContentProvider(SystemFonts.class, "system.fonts");
        loadEmojiFont();
        assertArrayEquals(new byte[]{0, 1, 0, 0}, (byte[]) got.get(0));
    }

    @Test
    public void mediaItemsPreviewAndAudioRelease() throws Exception {
        ArrayList<Object> items = new ArrayList<>(List.of(new MediaItem("a", new A_2("A")), new MediaItem("b", new A_2("B"))));
        // Only the item keyed "b" is expected to reach the callback, carrying the value "B" its
        // constructor received.
        new TaskRunnable(items, (androidx.lifecycle.B_2) got::add, "b", 3).run();
        assertEquals(List.of("B"), got);

        PreviewPlayer player = new PreviewPlayer();
        player.state = "playing";
        PreviewSession session = new PreviewSession(new PreviewState(player));
        ItemCollection shown = new ItemCollection();
        SubscriptionTarget first = new SubscriptionTarget();
        shown.add(first);
        new TaskRunnable(session, new SessionState(shown), null, 13).run();
        // A second run with an empty collection is expected to leave current at first rather than
        // clear it.
        new TaskRunnable(session, new SessionState(new ItemCollection()), null, 13).run();
        assertEquals(first, session.state.colorState.current);
        // snapshot holds the player's state as it was during the run.
        assertEquals("playing", session.state.colorState.snapshot);

        // The registry's static fields are set directly: two live players sharing one executor.
        AudioPlayerRegistry.activeCount = 2;
        AudioPlayerRegistry.executor = Executors.newSingleThreadExecutor();
        java.util.concurrent.ExecutorService shared = AudioPlayerRegistry.executor;
        for (int i = 0; i < 2; i++) {
            // Checked before each release. The first release brings the count from 2 to 1 and must
            // leave the executor running.
            assertFalse(shared.isShutdown());
            new TaskRunnable(new AudioTrack(3, 8000, 4, 2, 1024, 1), new Handler(Looper.getMainLooper()),
                    (playback.AudioSink) () -> got.add("released"), 14).run();
        }
        // Release notices are posted to the main handler, so they run only when the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        // After the second release the count reaches 0 and the shared executor is shut down.
        assertTrue(shared.isShutdown());
        assertEquals(List.of("B", "released", "released"), got);
    }

    @Test
    public void peerMessageAndRenderers() {
        ConnectionHolder holder = new ConnectionHolder();
        PeerSession session = new PeerSession(new PeerSession.Owner(holder));
        ChannelMessage message = new ChannelMessage();
        new TaskRunnable(session, "id1", new PeerRequest(message, 3), 15).run();
        // The null message at index 4 is not expected in applied, a ConcurrentHashMap that takes
        // no null values. Its id still replaces currentId.
        new TaskRunnable(session, "id2", new PeerRequest(null, 4), 15).run();
        assertEquals("id2", holder.currentId);
        // update is the method that fills applied, and it clears dirty first. The expected map and
        // flag therefore mean an update ran after message 3 was cached.
        assertEquals(java.util.Map.of(3, message), holder.controller.applied);
        assertFalse(holder.controller.dirty);

        EglRenderer renderer = new EglRenderer();
        EglRenderer.RenderListener render = new EglRenderer.RenderListener() { };
        renderer.renderListeners.add(render);
        CountDownLatch latch = new CountDownLatch(2);
        EglRenderer.FrameListener frames = new EglRenderer.FrameListener() { };
        // Kind 16 adds frames as a frame listener and kind 17 removes render. Each counts the
        // latch down once, so two runs bring it from 2 to 0.
        new TaskRunnable(renderer, latch, frames, 16).run();
        new TaskRunnable(renderer, latch, render, 17).run();
        assertEquals(0, latch.getCount());
        assertEquals(List.of(frames), renderer.frameListeners);
        assertTrue(renderer.renderListeners.isEmpty());

        ByteArrayOutputStream file = new ByteArrayOutputStream();
        new TaskRunnable(new VideoFileRenderer(file), new VideoFrame.I420Buffer() {
            @Override public ByteBuffer getDataY() { return ByteBuffer.wrap(new byte[]{1, 2, 3, 4}); }
            @Override public ByteBuffer getDataU() { return ByteBuffer.wrap(new byte[]{5}); }
            @Override public ByteBuffer getDataV() { return ByteBuffer.wrap(new byte[]{6}); }
            @Override public void release() { got.add("released"); }
        }, new VideoFrame(), 18).run();
        // The Y, U and V planes are written in that order: bytes 1 to 4, then 5, then 6. The
        // buffer is released once afterward.
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6}, file.toByteArray());
        assertEquals(List.of("released"), got);
    }

    @Test
    public void resultAndHandleTasks() throws Exception {
        results.ResultCallback callback = new results.ResultCallback() {
            @Override public void onResult(Object value) { got.add(value); }
            @Override public void onError(Throwable error) { got.add(error.getMessage()); }
        };
        routing.ResultListener listener = new routing.ResultListener(callback);
        // With an error present, only onError runs. List.of(1) appears once in got, and that entry
        // comes from the next run.
        new TaskRunnable(new Exception("bad"), listener, List.of(1), 2).run();
        // A null error delivers the value through onResult.
        new TaskRunnable(null, listener, List.of(1), 2).run();
        render.RenderTarget target = new render.RenderTarget(Executors.newSingleThreadExecutor());
        target.opened = true;
        screen.ScreenCallback screen = new screen.ScreenCallback(Executors.newSingleThreadExecutor());
        // screen keeps opened false and its executor is shut down, while target is opened and has
        // a live executor.
        screen.sessionHandler.shutdown();
        Runnable open = () -> got.add("open");
        Runnable closed = () -> got.add("closed");
        // The expected list gets "open" from the target run and "closed" from the screen run.
        new TaskRunnable(target, open, closed, 4).run();
        new TaskRunnable(screen, open, closed, 8).run();
        futures.ResultFuture submitted = new futures.ResultFuture();
        futures.ResultFuture refused = new futures.ResultFuture();
        // target's live executor runs the handle, and submitted completes with null. screen's
        // shut-down executor rejects the submission, so refused completes exceptionally.
        new TaskRunnable(target, new handles.CallbackHandle(() -> { }), submitted).run();
        new TaskRunnable(screen, new handles.CallbackHandle(() -> { }), refused).run();
        assertEquals(null, submitted.get());
        assertTrue(refused.isCompletedExceptionally());
        render.RouteRequest request = new render.RouteRequest();
        // The request is expected to complete with exactly the entry passed in.
        new TaskRunnable(new handlers.ResponseDispatcher(), request, java.util.Map.entry("k", 1), 6).run();
        assertEquals(java.util.Map.entry("k", 1), request.get());
        routing.RouteHandler handler = new routing.RouteHandler();
        // The holder's value is expected at callback's onResult for kind 19, and at the delivery,
        // here got::add, for kind 20.
        new TaskRunnable(handler, new support.TaskUtil(), new values.ValueHolder("result"), callback, 19).run();
        new TaskRunnable(handler, new support.TaskUtil(), new values.ValueHolder("update"), (delivery.ResultDelivery) got::add, 20).run();
        assertEquals(List.of("bad", List.of(1), "open", "closed", "result", "update"), got);
    }
}
