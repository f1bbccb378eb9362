/*
 * Defers one of twenty small pieces of work (kinds 0 to 19, plus a default) until an executor,
 * handler or UI thread calls run, by capturing up to three values and a kind code when the object
 * is built. The work includes scheduling transport events, starting an emoji font load, completing
 * result futures, copying a content URI into a cache file, and pumping framed local socket traffic
 * for a Bluetooth peer session. The run method switches on the kind and casts the captured values
 * back to the types that branch expects. A constructor must therefore pair each kind with values
 * of matching types, or the cast in that branch throws ClassCastException.
 */
package app.tasks;

import collect.ItemCollection;
import collect.ItemList;
import collect.SessionState;

import common.ColorState;
import common.PathUtil;

import delivery.ResultDelivery;

import emoji.EmojiLoadCallback;
import emoji.EmojiLoadTask;
import emoji.EmojiProviderState;
import emoji.FontRequestResult;

import events.EventBus;

import executors.EventExecutor;

import fonts.FontCallback;
import fonts.FontProvider;

import futures.ResultFuture;

import handlers.ImportCallback;
import handlers.ResponseDispatcher;

import handles.CallbackHandle;

import image.ImageConfig;

import playback.ActivityUpdate;
import playback.AudioSink;

import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;

import androidx.lifecycle.A_2;
import androidx.lifecycle.B_2;

import backends.TransportRegistry;

import bluetooth.ImportResultTask;
import bluetooth.SocketPumpTask;

import nearby.BluetoothPeerManager;
import nearby.BluetoothPeerSession;

import preview.PreviewPlayer;
import preview.PreviewSession;

import remote.TransportBackend;

import render.RenderTarget;
import render.RouteRequest;

import resources.ResourceCloser;

import results.ResultCallback;

import routing.MediaItem;
import routing.ResultListener;
import routing.RouteHandler;

import player.AudioPlayerHost;
import player.AudioPlayerRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

import peer.ChannelMessage;
import peer.ConnectionHolder;
import peer.PeerRequest;
import peer.PeerSession;
import peer.SessionConfig;
import peer.SessionController;

import org.localsend.localsend_app.MainActivity;
import org.webrtc.EglRenderer;
import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoFrame;

import screen.ScreenCallback;

import state.PreviewState;

import subscriptions.SubscriptionTarget;

import support.TaskUtil;

import text.NameMatcher;

import values.ValueHolder;

import transport.TransportContext;
import transport.TransportEvent;

/** Runs one of several small tasks, chosen by {@code kind}, on up to three captured values. */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run; any value without its own case falls through to the default
     * branch, which delivers an update through a route handler.
     */
    public final int kind;
    /**
     * The meaning and type of first, second and third depend entirely on kind, so each branch of
     * run reads them with its own casts.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Stores the handler as first and the value holder as second, the layout that kind 19 and the
     * default branch expect.
     */
    public TaskRunnable(RouteHandler handler, TaskUtil util, ValueHolder valueHolder, Object third, int kind) {
        this.kind = kind;
        this.first = handler;
        this.second = valueHolder;
        this.third = third;
    }

    /**
     * Fixes kind 5, so run submits the handle to the render target's session handler and completes
     * the future.
     */
    public TaskRunnable(RenderTarget target, CallbackHandle handle, ResultFuture future) {
        this.kind = 5;
        this.first = target;
        this.second = handle;
        this.third = future;
    }

    /**
     * Fixes kind 7, the screen-callback counterpart of kind 5.
     */
    public TaskRunnable(ScreenCallback screen, CallbackHandle handle, ResultFuture future) {
        this.kind = 7;
        this.first = screen;
        this.second = handle;
        this.third = future;
    }

    /**
     * General form, used when no typed constructor fits; the caller is responsible for choosing
     * values whose types match the branch for the given kind.
     */
    public TaskRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes kind 0 and captures the transport, event and context that the event-scheduling branch
     * reads.
     */
    public TaskRunnable(TransportHost transport, TransportEvent event, AudioPlayerHost host, TransportContext context) {
        this.kind = 0;
        this.first = transport;
        this.second = event;
        this.third = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                TransportHost host = (TransportHost) this.first;
                TransportEvent event = (TransportEvent) this.second;
                String transportName = event.backendName;
                TransportContext context = (TransportContext) this.third;
                Logger logger = TransportHost.LOGGER;
                try {
                    // Looks up the backend by the name carried in the event; an unknown name only
                    // logs a warning and schedules nothing.
                    TransportRegistry registry = host.backendRegistry.get(transportName);
                    if (registry == null) {
                        logger.warning("Transport backend '" + transportName + "' is not registered");
                    } else {
                        // The backend decorates the context before the EventTask is built, so the
                        // event runs with the backend-specific context rather than the raw one.
                        TransportContext backendContext = ((TransportBackend) registry).decorate(context);
                        EventBus eventBus = host.eventBus;
                        EventTask task = new EventTask(host, event, backendContext, 0);
                        ((EventExecutor) eventBus).execute(task);
                    }
                } catch (Exception ex) {
                    // Any Exception during lookup or scheduling is logged and swallowed, so this
                    // branch never propagates it to the caller of run.
                    logger.warning("Error scheduling event " + ex.getMessage());
                }
                return;
            }
            case 1: {
                EmojiLoadTask loadTask = (EmojiLoadTask) this.first;
                FontCallback callback = (FontCallback) this.second;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.third;
                try {
                    FontRequestResult result = FontProvider.create(loadTask.context);
                    // A missing font provider is turned into an exception so that it reaches the
                    // same Throwable handler as every other failure below.
                    if (result == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    EmojiProviderState state = result.loader;
                    // The executor is stored in the loader state under that state's own lock
                    // before load starts.
                    synchronized (state.lock) {
                        state.executor = executor;
                    }
                    result.loader.load(new EmojiLoadCallback(callback, executor));
                } catch (Throwable t) {
                    // On any failure the callback is told and the executor is shut down here; on
                    // success the executor is handed to the EmojiLoadCallback instead.
                    callback.onFailed(t);
                    executor.shutdown();
                }
                return;
            }
            case 2: {
                Throwable error = (Throwable) this.first;
                ResultListener listener = (ResultListener) this.second;
                List results = (List) this.third;
                // A non-null error takes precedence, and in that case the results list is not
                // delivered at all.
                if (error != null) {
                    listener.callback.onError(error);
                } else {
                    listener.callback.onResult(results);
                }
                return;
            }
            case 3: {
                ArrayList list = (ArrayList) this.first;
                B_2 observer = (B_2) this.second;
                String key = (String) this.third;
                try {
                    int size = list.size();
                    int i = 0;
                    Object item = null;
                    // Linear search for the first element whose key matches; every element is cast
                    // to MediaItem, so the list must hold only MediaItems.
                    while (i < size) {
                        Object next = list.get(i);
                        i++;
                        if (NameMatcher.matches(((MediaItem) next).key(), key)) {
                            item = next;
                            break;
                        }
                    }
                    MediaItem match = (MediaItem) item;
                    // The observer is attached only when a match exists and it has a live-data
                    // object; otherwise the branch does nothing.
                    if (match != null) {
                        A_2 liveData = match.liveData();
                        if (liveData != null) {
                            liveData.i(observer);
                        }
                    }
                } catch (IllegalArgumentException ignored) {
                }
                // Any IllegalArgumentException raised during the search or registration is
                // dropped, leaving no observer registered.
                return;
            }
            case 4: {
                RenderTarget target = (RenderTarget) this.first;
                Runnable runnable = (Runnable) this.second;
                Runnable other = (Runnable) this.third;
                // The opened flag is read when the task runs, not when it was built, so the branch
                // chosen reflects the state at that moment.
                if (target.opened) {
                    runnable.run();
                } else {
                    other.run();
                }
                return;
            }
            case 5: {
                RenderTarget target = (RenderTarget) this.first;
                CallbackHandle handle = (CallbackHandle) this.second;
                        ResultFuture future = (ResultFuture) this.third;
                try {
                    target.sessionHandler.submit(handle);
                    // The future completes with null once the handle has been submitted; only a
                    // RuntimeException is routed to the future as a failure.
                    future.set(null);
                } catch (RuntimeException ex) {
                    future.setException(ex);
                }
                return;
            }
            // Forwards the request and map entry to the dispatcher, with no error handling of its
            // own.
            case 6:
                ((ResponseDispatcher) this.first).dispatch((RouteRequest) this.second, (Map.Entry) this.third);
                return;
            case 7: {
                ScreenCallback screen = (ScreenCallback) this.first;
                CallbackHandle handle = (CallbackHandle) this.second;
                        ResultFuture future = (ResultFuture) this.third;
                try {
                    screen.sessionHandler.submit(handle);
                    future.set(null);
                } catch (RuntimeException ex) {
                    future.setException(ex);
                }
                return;
            }
            case 8: {
                ScreenCallback screen = (ScreenCallback) this.first;
                Runnable runnable = (Runnable) this.second;
                Runnable other = (Runnable) this.third;
                // Same choice as kind 4, driven by the screen callback's opened flag.
                if (screen.opened) {
                    runnable.run();
                } else {
                    other.run();
                }
                return;
            }
            case 9: {
                MainActivity activity = (MainActivity) this.first;
                Uri uri = (Uri) this.second;
                ImportCallback callback = (ImportCallback) this.third;
                // Copies the content behind the URI into a fresh UUID-named cache file, writing to
                // a .part sibling first so that the final name appears only after a complete,
                // synced copy.
                File cacheDir = new File(activity.getCacheDir(), "miaochuan-original-imports");
                File finalFile = new File(cacheDir, UUID.randomUUID().toString());
                File partFile = new File(PathUtil.concat(finalFile.getPath(), ".part"));
                try {
                    cacheDir.mkdirs();
                    InputStream input = activity.getContentResolver().openInputStream(uri);
                    // The resolver can return null for an unavailable URI; that is treated as an
                    // I/O failure and ends in the cleanup path.
                    if (input == null) {
                        throw new IOException("Original unavailable");
                    }
                    try {
                        FileOutputStream output = new FileOutputStream(partFile);
                        try {
                            byte[] buffer = new byte[65536];
                            long total = 0L;
                            while (true) {
                                int count = input.read(buffer);
                                if (count < 0) {
                                    break;
                                }
                                total += count;
                                // The limit is 10737418240 bytes, which is 10 × 1024³. The running
                                // total is checked before each write, so the chunk that crosses
                                // the limit is never written, and the part file stays at or below
                                // the limit.
                                if (total > 10737418240L) {
                                    throw new IOException("Original exceeds offline transfer limit");
                                }
                                output.write(buffer, 0, count);
                            }
                            // Forces the written bytes to storage before the rename, so the final
                            // file never names a partially flushed copy.
                            output.getFD().sync();
                        } catch (Throwable t) {
                            // On failure the stream is closed with the original throwable
                            // preserved, then the throwable is rethrown to the outer handlers.
                            ResourceCloser.closeFinally(output, t);
                            throw t;
                        }
                        output.close();
                    } catch (Throwable t) {
                        ResourceCloser.closeFinally(input, t);
                        throw t;
                    }
                    input.close();
                    // The rename publishes the file under its final name; if it fails, the import
                    // is treated as failed and both paths are deleted.
                    if (!partFile.renameTo(finalFile)) {
                        throw new IOException("Unable to finalize original");
                    }
                    // The success result is posted to the UI thread, and the return skips the
                    // cleanup below.
                    activity.runOnUiThread(new ActivityUpdate(1, callback, finalFile));
                    return;
                } catch (Exception ex) {
                    // Any failure drops the partial import and reports it below.
                }
                // Reached after any Exception. Both the part file and the final file are deleted,
                // since a failure can happen before or after the rename, and then a failure result
                // is posted to the UI thread.
                partFile.delete();
                finalFile.delete();
                activity.runOnUiThread(new ImportResultTask(callback, 0));
                return;
            }
            case 10: {
                BluetoothPeerManager transport = (BluetoothPeerManager) this.first;
                BluetoothPeerSession session = (BluetoothPeerSession) this.second;
                String address = (String) this.third;
                // The address is applied only if this session is still the manager's active one,
                // so a callback from a replaced session has no effect.
                if (transport.activeSession == session) {
                    transport.remoteAddress = address;
                    transport.refresh();
                }
                return;
            }
            case 11: {
                BluetoothPeerSession session = (BluetoothPeerSession) this.first;
                ServerSocket server = (ServerSocket) this.second;
                BluetoothPeerManager transport = (BluetoothPeerManager) this.third;
                while (true) {
                    boolean open;
                    // If isOpen throws, the loop breaks to the final check; if it returns false,
                    // the branch returns without reporting a failure.
                    try {
                        open = session.isOpen();
                    } catch (Exception ex) {
                        break;
                    }
                    ConcurrentHashMap sockets = session.streams;
                    if (!open) {
                        return;
                    }
                    try {
                        Socket client = server.accept();
                        // At most 4 streams may be open at once; extra clients are accepted and
                        // then closed immediately.
                        if (sockets.size() >= 4) {
                            client.close();
                            continue;
                        }
                        int nextId = session.nextStreamId;
                        // Ids are the low 16 bits of a counter that advances by 2, so locally
                        // accepted streams keep the counter's parity. For example, a counter of
                        // 65535 gives id 65535 and then id 1.
                        int id = 0xffff & nextId;
                        session.nextStreamId = nextId + 2;
                        sockets.put(id, client);
                        session.executor.execute(new SocketPumpTask(session, id, client, 0));
                    } catch (Exception ex) {
                        break;
                    }
                }
                // An accept failure while the session is still open means the listening channel
                // died, so the session is failed; a closed session ends quietly.
                if (session.isOpen()) {
                    transport.fail(session, "本地传输通道已关闭");
                }
                return;
            }
            case 12: {
                BluetoothPeerSession session = (BluetoothPeerSession) this.first;
                // The frame's length was counted into pendingBytes when it was queued, and the
                // finally block subtracts it on every exit path, including the early returns.
                AtomicInteger pending = session.pendingBytes;
                byte[] bytes = (byte[]) this.second;
                BluetoothPeerManager transport = (BluetoothPeerManager) this.third;
                try {
                    try {
                        boolean open = session.isOpen();
                        ConcurrentHashMap sockets = session.streams;
                        if (!open) {
                            return;
                        }
                        // Frame layout: type byte, 16-bit stream id, then payload.
                        byte type = bytes[0];
                        // Type 9 is a peer disconnect notice and fails the whole session.
                        if (type == 9) {
                                    transport.fail(session, "对方已断开蓝牙连接");
                            return;
                        }
                        // The stream id is big-endian in bytes 1 and 2; for example, 0x01 followed
                        // by 0x02 gives 258. A frame shorter than 3 bytes throws here and fails
                        // the session through the outer catch.
                        int id = (bytes[1] & 0xff) << 8 | bytes[2] & 0xff;
                        if (type == 1) {
                            // A type 1 open request is honoured only for a new, even id while
                            // fewer than 4 streams exist; otherwise it is silently ignored.
                            if (!sockets.containsKey(id) && sockets.size() < 4 && id % 2 == 0) {
                                Socket newSocket = new Socket();
                                try {
                                    newSocket.connect(new InetSocketAddress("127.0.0.1", transport.localPort), 5000);
                                    // The session may close during the connect, which can take up
                                    // to 5000 ms, so it is checked again before the socket is
                                    // registered.
                                    if (!session.isOpen()) {
                                        newSocket.close();
                                    } else {
                                        sockets.put(id, newSocket);
                                        session.executor.execute(new SocketPumpTask(session, id, newSocket, 1));
                                    }
                                } catch (Exception e2) {
                                    // The two-argument remove deletes the entry only if it still
                                    // maps to this socket, then the socket is closed and the error
                                    // is rethrown to fail the session.
                                    sockets.remove(Integer.valueOf(id), newSocket);
                                    newSocket.close();
                                    throw e2;
                                }
                            }
                            return;
                        }
                        // Frames for an unknown stream id are dropped. Type 3 closes and
                        // unregisters the stream, any type other than 2 is ignored, and type 2
                        // writes the payload after the 3 header bytes.
                        Socket socket = (Socket) sockets.get(id);
                        if (socket == null) {
                            return;
                        }
                        if (type != 2) {
                            if (type == 3) {
                                sockets.remove(Integer.valueOf(id));
                                socket.close();
                            }
                            return;
                        }
                        socket.getOutputStream().write(bytes, 3, bytes.length - 3);
                    } catch (Exception ex) {
                        // Errors fail the session only while it is still open, so a receive error
                        // that happens during shutdown is not reported.
                        if (session.isOpen()) {
                                    transport.fail(session, "蓝牙接收通道已断开");
                        }
                    }
                    return;
                } finally {
                    pending.addAndGet(-bytes.length);
                }
            }
            case 13: {
                PreviewSession session = (PreviewSession) this.first;
                SessionState state = (SessionState) this.second;
                SubscriptionTarget target = (SubscriptionTarget) this.third;
                PreviewState previewState = session.state;
                ItemCollection items = state.items();
                ColorState colors = previewState.colorState;
                ImageConfig config = previewState.imageConfig;
                // The item list is always replaced. The first item and target are updated only
                // when the list is non-empty, so an empty state leaves the previous ones in place.
                colors.items = ItemList.copyOf(items);
                if (!items.isEmpty()) {
                    colors.first = (SubscriptionTarget) items.get(0);
                    colors.target = target;
                }
                // The current colour value is resolved only once, the first time it is missing,
                // and later runs keep it.
                if (colors.current == null) {
                    colors.current = ColorState.resolve(config, colors.items, colors.first, colors.spec);
                }
                // Pushes the preview player's current snapshot into the colour state after the
                // items are refreshed.
                colors.update(((PreviewPlayer) config).snapshot());
                return;
            }
            case 14: {
                AudioTrack track = (AudioTrack) this.first;
                Handler handler = (Handler) this.second;
                AudioSink sink = (AudioSink) this.third;
                try {
                    track.flush();
                    track.release();
                } finally {
                    // Posting is skipped if the handler's looper thread has already ended, since
                    // that thread would never process the message.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new com.cloudwebrtc.webrtc.record.b_2(3, sink));
                    }
                    // Releases this player's share of the shared executor under the registry lock;
                    // the last release shuts the executor down and clears the field.
                    synchronized (AudioPlayerRegistry.lock) {
                        AudioPlayerRegistry.activeCount--;
                        if (AudioPlayerRegistry.activeCount == 0) {
                            ExecutorService executor = AudioPlayerRegistry.executor;
                            executor.shutdown();
                            AudioPlayerRegistry.executor = null;
                        }
                    }
                }
                return;
            }
            case 15: {
                PeerSession session = (PeerSession) this.first;
                String id = (String) this.second;
                PeerRequest request = (PeerRequest) this.third;
                ConnectionHolder holder = session.owner.connection;
                SessionController controller = holder.controller;
                // The current id is recorded even when the request carries no message.
                holder.currentId = id;
                ChannelMessage message = request.message();
                if (message != null) {
                    SessionConfig config = controller.config;
                    int peerId = request.peerIndex();
                    // Stores the message under the peer's index and marks the controller dirty
                    // before update is called; update runs in both cases.
                    config.cache.messages.put(peerId, message);
                    controller.dirty = true;
                }
                controller.update();
                return;
            }
            case 16:
                // Each of kinds 16 to 18 only casts the three values and passes them in order to
                // the static helper.
                EglRenderer.f((EglRenderer) this.first, (CountDownLatch) this.second, (EglRenderer.FrameListener) this.third);
                return;
            case 17:
                EglRenderer.b((EglRenderer) this.first, (CountDownLatch) this.second, (EglRenderer.RenderListener) this.third);
                return;
            case 18:
                VideoFileRenderer.d((VideoFileRenderer) this.first, (VideoFrame.I420Buffer) this.second, (VideoFrame) this.third);
                return;
            case 19: {
                RouteHandler handler = (RouteHandler) this.first;
                ValueHolder valueHolder = (ValueHolder) this.second;
                ResultCallback callback = (ResultCallback) this.third;
                // Kind 19 and the default branch share the same layout: they unwrap the holder and
                // differ only in whether a result or an update is delivered.
                handler.deliverResult(TaskUtil.unwrap(valueHolder), callback);
                return;
            }
            default: {
                RouteHandler handler = (RouteHandler) this.first;
                ValueHolder valueHolder = (ValueHolder) this.second;
                ResultDelivery delivery = (ResultDelivery) this.third;
                handler.deliverUpdate(TaskUtil.unwrap(valueHolder), delivery);
                return;
            }
        }
    }
}
