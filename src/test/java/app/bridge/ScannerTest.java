/*
 * Drives the D5.r_2 scanner with synthetic 120 by 120 luma frames drawn from zxing QR codes. It
 * checks what the scanner reports and that every frame ends up closed. scan passes a frame to a
 * kind 3 dispatcher's c and then idles the main looper, so anything posted reaches the results and
 * errors lists. Other tests cover dropped frames at the default speed, error reporting, sizing the
 * preview surface from a request, and zoom through D5.x_2.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.media.Image;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import io.flutter.view.TextureRegistry;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Barcode scanning of camera frames, the preview surface and zoom. */
@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    /** A camera frame: its luma plane only. */
    static class Frame extends Image {
        /**
         * Pixel (x, y) sits at index y * 120 + x. That layout matches the single plane's row
         * stride of 120 and pixel stride of 1 reported below.
         */
        final byte[] luma;
        boolean closed;

        Frame(String text, boolean lightOnDark) throws Exception {
            luma = new byte[120 * 120];
            // A null text gives an empty matrix, so the frame is one flat color with no code in
            // it.
            BitMatrix code = text == null ? new BitMatrix(120) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 120, 120);
            for (int i = 0; i < luma.length; i++) {
                // A set module becomes 0 when lightOnDark is false and 255 when it is true, so
                // false draws dark modules on a light ground and true inverts that. A blank matrix
                // with false therefore gives every byte 255.
                luma[i] = (byte) (code.get(i % 120, i / 120) == lightOnDark ? 255 : 0);
            }
        }

        @Override public int getFormat() { return 35; }
        @Override public int getWidth() { return 120; }
        @Override public int getHeight() { return 120; }
        @Override public long getTimestamp() { return 0; }
        @Override public int getTransform() { return 0; }
        @Override public int getScalingMode() { return 0; }
        @Override public void close() { closed = true; }

        @Override
        public Plane[] getPlanes() {
            return new Plane[]{new Plane() {
                @Override public int getRowStride() { return 120; }
                @Override public int getPixelStride() { return 1; }
                // Each call wraps luma afresh, so every reader starts at position 0 without moving
                // another reader's position.
                @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(luma); }
            }};
        }
    }

    private final List<Object> results = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private final D5.r_2 scanner = new D5.r_2(results::add, errors::add);

    private Frame scan(Frame frame) {
        new ChannelDispatcher(3, scanner).c(new F.w0_2(frame, 90));
        // Idling the main looper runs whatever the scanner posted, so results, errors and closed
        // are settled before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return frame;
    }

    @Test
    public void scansCodesAndReleasesFrames() throws Exception {
        scanner.l = new BarcodeScanner();
        scanner.s = E5.c.UNRESTRICTED;
        assertTrue(scan(new Frame("hello", false)).closed);
        // With r set, the inverted frame is expected to decode as well. The blank frame then
        // yields no result, but it is still closed.
        scanner.r = true;
        assertTrue(scan(new Frame("hello", true)).closed);
        assertTrue(scan(new Frame(null, false)).closed);
        assertEquals(List.of(List.of("hello"), List.of("hello")), results);
    }

    @Test
    public void normalSpeedSkipsFramesAndFailuresReport() throws Exception {
        scanner.l = new BarcodeScanner();
        scan(new Frame("hello", false));
        // Without s set to UNRESTRICTED, a frame that arrives right after a decode is dropped: it
        // is closed, but "late" never reaches results.
        assertTrue(scan(new Frame("late", false)).closed);
        assertEquals(List.of(List.of("hello")), results);
        // Lets t milliseconds of main-looper time pass, after which n is expected to be false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(scanner.t));
        assertFalse(scanner.n);
        // A frame with no planes cannot be read. It must still be closed, and it must produce
        // exactly one error.
        Frame broken = new Frame(null, false) {
            @Override public Plane[] getPlanes() { return new Plane[0]; }
        };
        assertTrue(scan(broken).closed);
        assertEquals(1, errors.size());
    }

    @Test
    public void previewSurfaceAndZoom() {
        List<Integer> sizes = new ArrayList<>();
        Surface surface = new Surface(new SurfaceTexture(0));
        F.D0_2 request = new F.D0_2(new Size(640, 480));
        // g is expected to size the producer to the request's 640 by 480 and to hand the
        // producer's surface to the request.
        new ChannelDispatcher(scanner, new TextureRegistry.SurfaceProducer() {
            @Override public void setCallback(Callback callback) { }
            @Override public void setSize(int width, int height) { sizes.add(width); sizes.add(height); }
            @Override public Surface getSurface() { return surface; }
        }).g(request);
        assertEquals(List.of(640, 480), sizes);
        assertSame(surface, request.surface);

        D5.x_2 handler = new D5.x_2();
        handler.q0 = scanner;
        // setZoom answers false until the scanner's i is set. Afterward it answers true and passes
        // the ratio 2 on to control.
        assertFalse(new ChannelDispatcher(0, handler).setZoom(2f));
        L.b_2 control = new L.b_2();
        scanner.i = new b0.b_2(control);
        assertTrue(new ChannelDispatcher(0, handler).setZoom(2f));
        assertEquals(2f, control.zoomRatio, 0f);
    }
}
