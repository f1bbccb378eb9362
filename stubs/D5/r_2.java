// Stand-in for the scanner plug-in's camera scanner: its settings, callbacks, camera and detector.
package D5;

import android.graphics.Bitmap;
import android.media.Image;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.common.InputImage;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Ref;

public final class r_2 {
    public interface ImageFactory {
        Object e(Image image, int rotationDegrees);
    }

    public final j_2 c;
    public final u_2 d;
    public final ImageFactory g = InputImage::fromMediaImage;
    public b0.b_2 i;
    public BarcodeScanner l;
    public volatile boolean n;
    public boolean r;
    public E5.c s = E5.c.NORMAL;
    public long t = 250;

    public r_2(j_2 results, u_2 errors) {
        c = results;
        d = errors;
    }

    /** Releases a frame and its bitmap once, however many listeners ask. */
    public static void a(AtomicBoolean closed, Ref.ObjectRef bitmap, F.w0_2 frame) {
        if (closed.compareAndSet(false, true)) {
            frame.close();
            if (bitmap.element != null) {
                ((Bitmap) bitmap.element).recycle();
            }
        }
    }
}
