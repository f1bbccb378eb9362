/*
 * Routes many unrelated callback interfaces through one class, where the integer kind fixed at
 * construction and the object held as target decide what each call does. Most interface methods
 * switch on kind and cast target to the type that branch needs, and a few ignore kind. Camera
 * frames reach the barcode scanner through c, which registers new dispatchers as task listeners,
 * so one frame flows through several instances. Other paths run SQLite maintenance for logged
 * events, hand completers to futures during camera shutdown, and answer Flutter method calls that
 * drive Bluetooth LE and Wi-Fi Direct peer managers. Callers must pair each kind with the matching
 * target type, because a mismatch fails at the cast.
 */
package app.bridge;

import B0.i_2;
import B0.j_2;

import D5.l_2;
import D5.m_2;
import D5.u_2;
import D5.x_2;
import D5.y_2;

import F.D0_2;
import F.Z_2;
import F.k0_2;
import F.n0_2;
import F.s0_2;
import F.w0_2;
import F.w_2;

import L.B_2;
import L.E_2;
import L.h0_2;
import L.i0_2;

import T2.F_2;

import X0.H_2;

import a4.G4_2;
import a4.N_2;
import a4.Q_2;
import a4.e6_2;
import a4.t4_2;
import a4.y4_2;

import app.tasks.ResetTask;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ClipData;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.Image;
import android.net.wifi.WpsInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.inputmethod.InputConnection;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions;
import com.google.mlkit.vision.common.InputImage;

import f4.k_2;
import f4.n_2;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.TextureRegistry;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import k.q_2;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import nearby.BluetoothPeerManager;
import nearby.BluetoothPeerSession;
import nearby.ConnectTimeoutTask;
import nearby.ConnectActionListener;
import nearby.ResultActionListener;
import nearby.WifiDirectManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.localsend.localsend_app.MainActivity;

import z1.r_2;

/**
 * Shared callback object; {@code kind} selects which behaviour runs on {@code target}.
 */
public final class ChannelDispatcher implements n0_2, f4.f_2, f4.e_2, f4.d_2, ZoomSuggestionOptions.ZoomCallback, z1.g,
        G3.b_2, e0.i_2, h0_2, V5.c, X0.g, MethodChannel.MethodCallHandler {
    /**
     * Read by each switching method. A value with no case in that method falls to its default
     * branch, so the same kind can mean different things in different methods.
     */
    public final int kind;
    /**
     * Its concrete type is never checked in advance. Each method casts it on use, so the wrong
     * type surfaces as a ClassCastException only when that path runs.
     */
    public final Object target;

    /**
     * Performs no validation. The caller is responsible for supplying a target that fits every
     * method it will invoke with this kind.
     */
    public ChannelDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 2 is the success listener that c registers on the scanner task, so results for that
     * path go to l_2. Every other kind is sent to a D5.j_2 target.
     */
    @Override
    public void a(Object value) {
        switch (kind) {
            case 2:
                ((l_2) target).a(value);
                return;
            default:
                ((D5.j_2) target).a(value);
                return;
        }
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 23: {
                W1.h_2 sink = (W1.h_2) target;
                W1.a_2 cues = (W1.a_2) value;
                long duration = cues.b;
                ImmutableList cueList = cues.a;
                // Serialises the cue list together with cues.c into bytes, which are then stored
                // with the duration in one W1.g sample.
                byte[] encoded = F_2.r(cues.c, cueList);
                W1.g sample = new W1.g(duration, encoded);
                // The sample is added to sink.c before the forwarding check, so the buffer holds
                // forwarded samples as well as held ones.
                sink.c.add(sample);
                long limit = sink.j;
                // Forwards straight away when limit equals the sentinel or cues.d has reached it.
                // For example, with limit 5,000,000 a cue with d 4,000,000 is only buffered, while
                // d 5,000,000 is also passed to f.
                if (limit == -9223372036854775807L || cues.d >= limit) {
                    sink.f(sample);
                }
                return;
            }
            default:
                ((ImmutableList.Builder) target).add((W1.a_2) value);
                return;
        }
    }

    /**
     * Ignores kind. It rescales timeUs by e per million before passing the result to H_2.k, with
     * bounds 0 and j - 1.
     */
    @Override
    public long b(long timeUs) {
        r_2 seekSource = (r_2) target;
        // Multiplying before dividing keeps fractional precision. For example, timeUs 2,500,000
        // with e 48,000 gives 120,000 before the bounds are applied, and with j 100,000 the upper
        // bound is 99,999.
        return H_2.k(timeUs * seekSource.e / 1000000L, 0L, seekSource.j - 1L);
    }

    public void c(w0_2 imageProxy) {
        // Kind 3 analyses one frame for the scanner. Any other kind hands the proxy to the
        // dispatcher held as target, which then applies its own kind.
        switch (kind) {
            case 3: {
                Z_2 imageInfo = imageProxy.k0;
                D5.r_2 scanner = (D5.r_2) target;
                Image image = imageProxy.Y.s();
                // A proxy without an underlying Image is closed and the frame is skipped without
                // reporting an error.
                if (image == null) {
                    imageProxy.close();
                } else {
                    E5.c speed = scanner.s;
                    u_2 errorCallback = scanner.d;
                    // In NORMAL speed, while n is already set, each further frame is closed
                    // unprocessed. The first frame to get through sets n and posts ResetTask on
                    // the main looper after scanner.t milliseconds.
                    if (speed == E5.c.NORMAL && scanner.n) {
                        imageProxy.close();
                    } else {
                        if (speed == E5.c.NORMAL) {
                            scanner.n = true;
                            new Handler(Looper.getMainLooper()).postDelayed(new ResetTask(4, scanner), scanner.t);
                        }
                        // The bitmap holder and the closed flag are shared by every cleanup call
                        // and listener for this frame, so they all act on the same state.
                        Ref.ObjectRef bitmapRef = new Ref.ObjectRef();
                        AtomicBoolean closed = new AtomicBoolean(false);
                        InputImage inputImage;
                        try {
                            // When r is set, the frame is converted to a bitmap and passed through
                            // Q_2.a. The intermediate bitmap is recycled in finally even if Q_2.a
                            // throws, and imageInfo.d() supplies the rotation in degrees.
                            if (scanner.r) {
                                Bitmap bitmap = G4_2.a(imageProxy);
                                try {
                                    bitmapRef.element = Q_2.a(bitmap);
                                } finally {
                                    bitmap.recycle();
                                }
                                inputImage = InputImage.fromBitmap((Bitmap) bitmapRef.element, imageInfo.d());
                            } else {
                                inputImage = (InputImage) scanner.g.e(image, imageInfo.d());
                            }
                        } catch (Exception e) {
                            D5.r_2.a(closed, bitmapRef, imageProxy);
                            String localizedMessage = e.getLocalizedMessage();
                            errorCallback.a(localizedMessage == null ? e.toString() : localizedMessage);
                            return;
                        }
                        // Both branches above assign inputImage. This check throws a
                        // NullPointerException if scanner.g.e returned null.
                        Intrinsics.checkNotNull(inputImage);
                        BarcodeScanner barcodeScanner = scanner.l;
                        // With no scanner instance the frame is released without being processed
                        // or reported.
                        if (barcodeScanner == null) {
                            D5.r_2.a(closed, bitmapRef, imageProxy);
                        } else {
                            try {
                                f4.i_2 task = barcodeScanner.process(inputImage);
                                // A kind-2 dispatcher wrapping l_2 receives the result through
                                // a().
                                ChannelDispatcher successListener = new ChannelDispatcher(2,
                                        new l_2(scanner, imageProxy, inputImage, closed, bitmapRef));
                                n_2 taskImpl = (n_2) task;
                                P.d_2 mainExecutor = k_2.a;
                                // Three listeners are registered on the same k_2.a executor, and
                                // each receives the shared closed flag, bitmap holder and proxy.
                                taskImpl.d(mainExecutor, successListener);
                                taskImpl.c(mainExecutor, new m_2(scanner, closed, bitmapRef, imageProxy));
                                taskImpl.a(mainExecutor, new D3.b_2(closed, bitmapRef, imageProxy, 1));
                            } catch (Exception e) {
                                D5.r_2.a(closed, bitmapRef, imageProxy);
                                String localizedMessage = e.getLocalizedMessage();
                                errorCallback.a(localizedMessage == null ? e.toString() : localizedMessage);
                            }
                        }
                    }
                }
                return;
            }
            default:
                ((ChannelDispatcher) target).c(imageProxy);
                return;
        }
    }

    @Override
    public void d(i0_2 reader) {
        // The outer catch rethrows any Throwable without wrapping it, because
        // AutoCloseable.close() declares a checked Exception.
        try {
            switch (kind) {
                case 15: {
                    // Kind 15 increments Z while holding the X lock, releases the lock, and only
                    // then lets f consume the reader.
                    k0_2 analysis = (k0_2) target;
                    synchronized (analysis.X) {
                        analysis.Z++;
                    }
                    analysis.f(reader);
                    return;
                }
                default: {
                    try {
                        // The default branch handles an image that arrives while no request is
                        // current. It logs whether acquisition returned null, closes any acquired
                        // image, and ignores an IllegalStateException from the reader.
                        AutoCloseable image = reader.acquireLatestImage();
                        N_2.a("CaptureNode",
                                new StringBuilder("OnImageAvailableListener: mCurrentRequest ID = null, image.isNull = ")
                                        .append(image == null).toString());
                        if (image != null) {
                            t4_2.a();
                            N_2.k("CaptureNode",
                                    "Discarding ImageProxy which was inadvertently acquired: " + image);
                            image.close();
                        }
                    } catch (IllegalStateException e) {
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Ignores kind. The target must itself be a dispatcher whose target is a y_2.
     */
    @Override
    public void e(Object reply) {
        ChannelDispatcher inner = (ChannelDispatcher) target;
        boolean handled = false;
        // A null reply or malformed JSON leaves handled false, so the event is reported as not
        // handled.
        if (reply != null) {
            try {
                handled = ((JSONObject) reply).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((y_2) inner.target).h(handled);
    }

    @Override
    public Object f() {
        // Each branch returns its value as Object. Kind 10 returns the deleted row count boxed as
        // an Integer, and kinds 11 and the default return null.
        switch (kind) {
            case 9: {
                F3.i_2 store = (F3.i_2) target;
                B3.a_2 builder = new B3.a_2(0, false);
                builder.Y = null;
                builder.Z = new ArrayList<>();
                builder.j0 = null;
                builder.k0 = "";
                HashMap map = new HashMap<>();
                // The read runs inside a transaction, and endTransaction in finally rolls it back
                // if setTransactionSuccessful was not reached.
                SQLiteDatabase database = store.a();
                database.beginTransaction();
                B3.b_2 metrics;
                try {
                    // Each row of log_source, reason and dropped count is handed to D3.b_2
                    // together with map and builder, and F3.i_2.j produces the returned B3.b_2.
                    metrics = (B3.b_2) F3.i_2.j(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            new String[0]), new D3.b_2(store, map, builder, 4));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return metrics;
            }
            case 10: {
                F3.i_2 store = (F3.i_2) target;
                // The cutoff is store.Y.e() minus store.j0.d. For example, 1,000,000 minus 604,800
                // selects rows with timestamp_ms below 395,200.
                long cutoff = store.Y.e() - store.j0.d;
                SQLiteDatabase database = store.a();
                database.beginTransaction();
                int deleted;
                try {
                    String[] args = {String.valueOf(cutoff)};
                    // Counting before deleting lets each transport's old rows be recorded through
                    // store.e with MESSAGE_TOO_OLD. Both statements share args, so they use the
                    // identical cutoff.
                    Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            args);
                    try {
                        while (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            String transportName = cursor.getString(1);
                            store.e(count, B3.d_2.MESSAGE_TOO_OLD, transportName);
                        }
                    } finally {
                        // Closing the cursor in finally releases it even when store.e throws
                        // partway through the rows.
                        cursor.close();
                    }
                    // Returns the number of rows removed, which becomes this branch's result.
                    deleted = database.delete("events", "timestamp_ms < ?", args);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return deleted;
            }
            case 11: {
                F3.i_2 store = (F3.i_2) ((E3.k_2) target).i;
                SQLiteDatabase database = store.a();
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    // Both statements run in one transaction, so the clear and the timestamp
                    // update are committed together or rolled back together. The current
                    // store.Y.e() value is embedded directly in the SQL text.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.Y.e())
                            .execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
            default: {
                B3.a_2 initializer = (B3.a_2) target;
                // Every context returned by store.c for this A1.a_2 filter is passed to C with 1
                // and false.
                for (y3.i_2 context : (Iterable<y3.i_2>) ((F3.i_2) initializer.Z).c(new A1.a_2(6))) {
                    ((i_2) initializer.j0).C(context, 1, false);
                }
                return null;
            }
        }
    }

    /**
     * Ignores kind. It serves a surface request from a Flutter surface producer.
     */
    @Override
    public void g(D0_2 request) {
        TextureRegistry.SurfaceProducer producer = (TextureRegistry.SurfaceProducer) target;
        // The callback is attached before resizing and fetching the surface, so it is in place
        // when the surface is handed over.
        producer.setCallback(new A.b_2(11, request));
        Size resolution = request.b;
        producer.setSize(resolution.getWidth(), resolution.getHeight());
        Surface surface = producer.getSurface();
        // A new single-thread executor is created on each call, and D5.k_2 receives the same
        // surface passed to the request.
        request.a(surface, Executors.newSingleThreadExecutor(), new D5.k_2(0, surface));
    }

    /**
     * Ignores kind. It commits IME-supplied content to the q_2 target and returns true when
     * z0.J_2.f returns null.
     */
    public boolean h(A.b_2 contentInfo, int flags, Bundle opts) {
        q_2 editText = (q_2) target;
        int sdk = Build.VERSION.SDK_INT;
        // The read URI permission flag asks for permission first. If that request fails, the content
        // is not inserted and false is returned.
        if (sdk >= Build.VERSION_CODES.N_MR1
                && (flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                ((j_2) contentInfo.Y).c();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = ((j_2) contentInfo.Y).f();
            if (opts == null) {
                opts = new Bundle();
            } else {
                // Copying the bundle means the caller's opts is not modified when the extra is
                // added.
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        j_2 impl = (j_2) contentInfo.Y;
        // The clip takes its description from e() and a single item from b().
        ClipData data = new ClipData(impl.e(), new ClipData.Item(impl.b()));
        z0.c builder;
        // Android 12 and later use q1.i_2 and older versions use z0.d_2. Both receive the clip and
        // the source value 2 before the shared builder calls.
        if (sdk >= Build.VERSION_CODES.S) {
            builder = new q1.i_2(data, 2);
        } else {
            z0.d_2 legacyBuilder = new z0.d_2();
            builder = legacyBuilder;
            legacyBuilder.Y = data;
            legacyBuilder.Z = 2;
        }
        builder.m(impl.d());
        builder.setExtras(opts);
        return z0.J_2.f(editText, builder.build()) == null;
    }

    @Override
    public Object m(e0.h_2 completer) {
        // Each branch stores or links the completer and returns a label string, which the caller
        // uses as a description of the future.
        switch (kind) {
            case 13: {
                w_2 cameraX = (w_2) target;
                // When o reports a() as true, its value is disabled, its collection cleared and d
                // set to -1, all under that value's lock.
                cameraX.n.f();
                if (cameraX.o.a()) {
                    s0_2 value = (s0_2) cameraX.o.getValue();
                    synchronized (value.a) {
                        value.b.disable();
                        value.c.clear();
                        value.d = -1;
                    }
                }
                L.N_2 repository = cameraX.a;
                ListenableFuture deinitFuture;
                // The whole repository update happens while holding repository.a, so concurrent
                // shutdowns see either the old camera map or the cleared one.
                synchronized (repository.a) {
                    // With no cameras, an existing deinit future is reused. If none exists,
                    // Q.h_2.Z is used and nothing is cached.
                    if (repository.b.isEmpty()) {
                        deinitFuture = repository.d;
                        if (deinitFuture == null) {
                            deinitFuture = Q.h_2.Z;
                        }
                    } else {
                        deinitFuture = repository.d;
                        if (deinitFuture == null) {
                            // The future is created once and cached in repository.d. Its resolver
                            // is a kind-18 dispatcher, which stores the completer in repository.e.
                            deinitFuture = e6_2.a(new ChannelDispatcher(18, repository));
                            repository.d = deinitFuture;
                        }
                        // Cameras are copied into c, release is started on each with an A.l_2
                        // listener, and then b is cleared.
                        repository.c.addAll(repository.b.values());
                        for (E_2 camera : repository.b.values()) {
                            camera.release().addListener(new A.l_2(16, repository, camera), y4_2.a());
                        }
                        repository.b.clear();
                    }
                }
                // After deinit finishes, A.l_2 runs on cameraX.d with this call's completer.
                deinitFuture.addListener(new A.l_2(9, cameraX, completer), cameraX.d);
                return "CameraX shutdownInternal";
            }
            case 18: {
                L.N_2 repository = (L.N_2) target;
                synchronized (repository.a) {
                    repository.e = completer;
                }
                return "CameraRepository-deinit";
            }
            case 19: {
                ListenableFuture future = (ListenableFuture) target;
                // Kind 19 links the future to the completer through Q.f_2.e with false. The label
                // includes the future's own toString().
                Q.f_2.e(false, future, completer, y4_2.a());
                return "nonCancellationPropagating[" + future + "]";
            }
            case 21: {
                V.j_2 settableFuture = (V.j_2) target;
                // Kinds 21 and the default keep the completer in a field so their owner can
                // complete it later.
                settableFuture.o = completer;
                return "SettableFuture hashCode: " + settableFuture.hashCode();
            }
            default:
                ((V.l_2) target).r0 = completer;
                return "SurfaceOutputImpl close future complete";
        }
    }

    /**
     * Ignores both kind and the task outcome. The scanner is closed on any completion.
     */
    @Override
    public void onComplete(f4.i_2 task) {
        BarcodeScanner scanner = (BarcodeScanner) target;
        scanner.close();
    }

    /**
     * Reports the localized message, falling back to toString() when that message is null.
     */
    @Override
    public void onFailure(Exception e) {
        A6.l_2 errorCallback = (A6.l_2) target;
        String localizedMessage = e.getLocalizedMessage();
        errorCallback.a(localizedMessage == null ? e.toString() : localizedMessage);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Kind 26 is handled by MainActivity, kind 27 by the Bluetooth manager, and every other
        // kind by the Wi-Fi Direct manager.
        switch (kind) {
            case 26:
                MainActivity.handleMethodCall((MainActivity) target, call, result);
                return;
            case 27: {
                BluetoothPeerManager manager = (BluetoothPeerManager) target;
                try {
                    String method = call.method;
                    // A null or unrecognised method name reaches result.notImplemented().
                    if (method != null) {
                        switch (method) {
                            case "stopDiscovery":
                                manager.stopDiscovery();
                                result.success(null);
                                return;
                            case "start": {
                                // A missing port becomes 0. Only values from 1 through 65535 are
                                // accepted, so 0 or 70000 throws, and the generic catch reports
                                // that as a BLUETOOTH error.
                                int port = 0;
                                Integer portArgument = call.argument("port");
                                if (portArgument != null) {
                                    port = portArgument;
                                }
                                if (1 > port || port >= 65536) {
                                    throw new IllegalStateException("\u8bf7\u5148\u5f00\u542f\u52a0\u5bc6\u63a5\u6536\u670d\u52a1");
                                }
                                // The port is stored before the permission check, so it is kept
                                // while a permission request is pending.
                                manager.localPort = port;
                                if (!manager.hasPermissions()) {
                                    // Only one permission request can be pending at a time. A
                                    // second start gets BUSY, while the first call's result is
                                    // stored and left unanswered here.
                                    if (manager.pendingResult != null) {
                                        result.error("BUSY", "\u8bf7\u5b8c\u6210\u84dd\u7259\u6388\u6743", null);
                                        return;
                                    }
                                    manager.pendingResult = result;
                                    // Android 12 and later request scan and connect permissions,
                                    // and older versions request fine location. The code 772
                                    // travels with the permission result.
                                    manager.activity.requestPermissions(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                            ? new String[]{"android.permission.BLUETOOTH_SCAN",
                                                    "android.permission.BLUETOOTH_CONNECT"}
                                            : new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 772);
                                    return;
                                }
                                manager.startDiscovery();
                                result.success(null);
                                return;
                            }
                            case "snapshot": {
                                // The snapshot reports adapter presence, enabled state,
                                // permissions, the stored enabled preference, the last error and
                                // one entry per known device.
                                Pair supported = new Pair("supported", manager.adapter != null);
                                BluetoothAdapter adapter = manager.adapter;
                                Pair enabled = new Pair("enabled", adapter != null && adapter.isEnabled());
                                Pair authorized = new Pair("authorized", manager.hasPermissions());
                                Pair remembered = new Pair("remembered", manager.preferences.getBoolean("enabled", false));
                                Pair error = new Pair("error", manager.lastError);
                                Iterable ids = manager.devices.keySet();
                                // collectionSizeOrDefault gives the size of ids when it is a
                                // Collection and 10 otherwise, and is used only as the initial
                                // capacity.
                                ArrayList peers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(ids, 10));
                                for (String id : (Iterable<String>) ids) {
                                    Pair idEntry = new Pair("id", id);
                                    Pair nameEntry = new Pair("name", manager.deviceNames.get(id));
                                    BluetoothPeerSession session = manager.activeSession;
                                    Integer port = null;
                                    // A peer's port is non-null only for the active session's
                                    // device while that session has a server socket.
                                    if (session != null && session.id.equals(id)) {
                                        ServerSocket serverSocket = session.serverSocket;
                                        if (serverSocket != null) {
                                            port = serverSocket.getLocalPort();
                                        }
                                    }
                                    peers.add(MapsKt.mapOf(idEntry, nameEntry, new Pair("port", port)));
                                }
                                Map map = MapsKt.mapOf(supported, enabled, authorized, remembered, error, new Pair("peers", peers));
                                result.success(map);
                                return;
                            }
                            case "disconnect":
                                manager.disconnect();
                                result.success(null);
                                return;
                            case "connect": {
                                // Checks run in this order: permission, then an enabled adapter,
                                // then a known device. Each failure throws an
                                // IllegalStateException carrying its own message.
                                if (!manager.hasPermissions()) {
                                    throw new IllegalStateException("\u8bf7\u5141\u8bb8\u84dd\u7259\u9644\u8fd1\u8bbe\u5907\u6743\u9650");
                                }
                                BluetoothAdapter adapter = manager.adapter;
                                if (adapter == null || !adapter.isEnabled()) {
                                    throw new IllegalStateException("\u8bf7\u5f00\u542f\u84dd\u7259");
                                }
                                String id = call.argument("id");
                                // A missing id becomes an empty string, which then fails the
                                // device lookup as an unknown device.
                                if (id == null) {
                                    id = "";
                                }
                                BluetoothDevice device = manager.devices.get(id);
                                if (device == null) {
                                    throw new IllegalStateException("\u8bbe\u5907\u5df2\u79bb\u5f00\uff0c\u8bf7\u91cd\u65b0\u641c\u7d22");
                                }
                                // Any previous connection is torn down and lastError cleared
                                // before the new session is created and registered as
                                // activeSession.
                                manager.disconnect();
                                manager.lastError = null;
                                BluetoothPeerSession session = new BluetoothPeerSession(manager, id, manager.listener);
                                manager.activeSession = session;
                                // autoConnect is false.
                                session.gatt = device.connectGatt(manager.activity, false, session.gattCallback,
                                        BluetoothDevice.TRANSPORT_LE);
                                // A 20-second ConnectTimeoutTask is posted. Success is returned
                                // immediately, before the GATT connection completes.
                                manager.handler.postDelayed(new ConnectTimeoutTask(2, manager, session), 20000L);
                                result.success(null);
                                return;
                            }
                            default:
                                break;
                        }
                    }
                    result.notImplemented();
                } catch (SecurityException e) {
                    result.error("PERMISSION",
                                    "\u8bf7\u5141\u8bb8\u84dd\u7259\u9644\u8fd1\u8bbe\u5907\u6743\u9650", null);
                } catch (Exception e) {
                    String message = e.getMessage();
                    String errorMessage = message == null ? "\u84dd\u7259\u6682\u4e0d\u53ef\u7528" : message;
                    result.error("BLUETOOTH", errorMessage, null);
                }
                return;
            }
            default: {
                WifiDirectManager manager = (WifiDirectManager) target;
                // These manager fields are read once before dispatching, so every case below uses
                // the same handler, channel and p2p manager.
                Handler handler = manager.handler;
                WifiP2pManager.Channel channel = manager.channel;
                WifiP2pManager p2pManager = manager.manager;
                ResetTask stopDiscoveryTask = manager.stopDiscoveryTask;
                try {
                    String method = call.method;
                    if (method != null) {
                        switch (method) {
                            case "stopDiscovery":
                                // Runs the stop task now and removes any delayed run of it, so
                                // discovery does not stop a second time later.
                                manager.discovering = false;
                                stopDiscoveryTask.run();
                                handler.removeCallbacks(stopDiscoveryTask);
                                result.success(null);
                                return;
                            case "discover": {
                                // The result is answered later by ResultActionListener, not here.
                                // Auto-stop is rescheduled for 45 seconds after the latest
                                // discover call.
                                manager.ensureReady();
                                manager.refresh();
                                manager.discovering = true;
                                Intrinsics.checkNotNull(p2pManager);
                                p2pManager.discoverPeers(channel, new ResultActionListener(result));
                                handler.removeCallbacks(stopDiscoveryTask);
                                handler.postDelayed(stopDiscoveryTask, 45000L);
                                return;
                            }
                            case "snapshot": {
                                // The manager state is refreshed before the snapshot is built.
                                // Each peer entry holds only its device address as id and its
                                // name.
                                manager.refresh();
                                Pair supported = new Pair("supported", manager.isSupported());
                                Pair enabled = new Pair("enabled", manager.enabled);
                                Pair authorized = new Pair("authorized", manager.hasPermissions());
                                Pair connected = new Pair("connected", manager.connected);
                                Pair managed = new Pair("managed", manager.managed);
                                Pair ownerAddress = new Pair("ownerAddress", manager.ownerAddress);
                                Iterable peerDevices = manager.peers;
                                ArrayList peers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(peerDevices, 10));
                                Iterator iterator = peerDevices.iterator();
                                while (iterator.hasNext()) {
                                    WifiP2pDevice device = (WifiP2pDevice) iterator.next();
                                    peers.add(MapsKt.mapOf(new Pair("id", device.deviceAddress), new Pair("name", device.deviceName)));
                                }
                                Map map = MapsKt.mapOf(supported, enabled, authorized, connected, managed, ownerAddress,
                                        new Pair("peers", peers));
                                result.success(map);
                                return;
                            }
                            case "disconnect":
                                stopDiscoveryTask.run();
                                handler.removeCallbacks(stopDiscoveryTask);
                                // An unmanaged connection is left untouched and the call succeeds
                                // at once.
                                if (!manager.managed) {
                                    result.success(null);
                                    return;
                                }
                                manager.ensureReady();
                                Intrinsics.checkNotNull(p2pManager);
                                // Any pending connect is cancelled without a listener, the group
                                // removal answers the result through its listener, and managed is
                                // cleared without waiting for that answer.
                                p2pManager.cancelConnect(channel, null);
                                p2pManager.removeGroup(channel, new ResultActionListener(result));
                                manager.managed = false;
                                return;
                            case "connect": {
                                manager.ensureReady();
                                String id = call.argument("id");
                                // Connection is allowed only to an address in the current peer
                                // list, using push-button WPS. A missing or unknown id throws and
                                // is reported as UNAVAILABLE.
                                if (id != null) {
                                    List peers = manager.peers;
                                    Iterator iterator = peers.iterator();
                                    while (iterator.hasNext()) {
                                        if (Intrinsics.areEqual(((WifiP2pDevice) iterator.next()).deviceAddress, id)) {
                                            WifiP2pConfig config = new WifiP2pConfig();
                                            config.deviceAddress = id;
                                            config.wps.setup = WpsInfo.PBC;
                                            Intrinsics.checkNotNull(p2pManager);
                                            p2pManager.connect(channel, config, new ConnectActionListener(manager, result));
                                            return;
                                        }
                                    }
                                }
                                throw new IllegalStateException("\u8bbe\u5907\u5df2\u79bb\u5f00\uff0c\u8bf7\u91cd\u65b0\u641c\u7d22");
                            }
                            case "authorize":
                                // Succeeds immediately when permission is already held. Otherwise
                                // one pending request is allowed, using NEARBY_WIFI_DEVICES on
                                // Android 13 and later, fine location before that, and the code
                                // 771.
                                if (manager.hasPermissions()) {
                                    result.success(null);
                                    return;
                                }
                                if (manager.pendingResult != null) {
                                    result.error("BUSY", "\u8bf7\u5b8c\u6210\u7cfb\u7edf\u6388\u6743", null);
                                    return;
                                }
                                manager.pendingResult = result;
                                manager.activity.requestPermissions(new String[]{Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                                        ? "android.permission.NEARBY_WIFI_DEVICES"
                                        : "android.permission.ACCESS_FINE_LOCATION"}, 771);
                                return;
                            default:
                                break;
                        }
                    }
                    result.notImplemented();
                } catch (SecurityException e) {
                    result.error("PERMISSION",
                                    "\u8bf7\u5141\u8bb8\u9644\u8fd1\u8bbe\u5907\u6743\u9650\uff1b\u65e7\u7cfb\u7edf\u8fd8\u9700\u8981\u5b9a\u4f4d\u6743\u9650",
                                    null);
                } catch (IllegalStateException e) {
                    String message = e.getMessage();
                    result.error("UNAVAILABLE", message, null);
                }
                return;
            }
        }
    }

    @Override
    public boolean setZoom(float zoomRatio) {
        x_2 handler = (x_2) target;
        try {
            D5.r_2 scanner = handler.q0;
            Intrinsics.checkNotNull(scanner);
            b0.b_2 camera = scanner.i;
            // A missing camera is signalled with D5.E_2 and turned into false. A camera without a
            // control still returns true, though no zoom is applied.
            if (camera == null) {
                throw new D5.E_2();
            }
            B_2 cameraControl = camera.j();
            if (cameraControl != null) {
                ((L.b_2) cameraControl).d(zoomRatio);
            }
            return true;
        } catch (D5.E_2 e) {
            return false;
        }
    }

    /**
     * Fixes kind at 1 and stores the producer as target, which is the target type g expects.
     */
    public ChannelDispatcher(D5.r_2 scanner, TextureRegistry.SurfaceProducer producer) {
        kind = 1;
        target = producer;
    }

    // Lets checked exceptions from AutoCloseable.close() pass through unchanged.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw at the call site.
        throw (T) thrown;
    }
}
