// Stand-in for the scanner plug-in's success listener: delivers the decoded texts, then releases the frame.
package D5;

import com.google.mlkit.vision.common.InputImage;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Ref;

public final class l_2 {
    private final r_2 scanner;
    private final F.w0_2 frame;
    private final AtomicBoolean closed;
    private final Ref.ObjectRef bitmap;

    public l_2(r_2 scanner, F.w0_2 frame, InputImage image, AtomicBoolean closed, Ref.ObjectRef bitmap) {
        this.scanner = scanner;
        this.frame = frame;
        this.closed = closed;
        this.bitmap = bitmap;
    }

    public void a(Object value) {
        if (!((List) value).isEmpty()) {
            scanner.c.a(value);
        }
        r_2.a(closed, bitmap, frame);
    }
}
