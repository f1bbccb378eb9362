// Stand-in for the scanner plug-in's failure listener: reports the error, then releases the frame.
package D5;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Ref;

public final class m_2 implements f4.e_2 {
    private final r_2 scanner;
    private final AtomicBoolean closed;
    private final Ref.ObjectRef bitmap;
    private final F.w0_2 frame;

    public m_2(r_2 scanner, AtomicBoolean closed, Ref.ObjectRef bitmap, F.w0_2 frame) {
        this.scanner = scanner;
        this.closed = closed;
        this.bitmap = bitmap;
        this.frame = frame;
    }

    @Override
    public void onFailure(Exception e) {
        String message = e.getLocalizedMessage();
        scanner.d.a(message == null ? e.toString() : message);
        r_2.a(closed, bitmap, frame);
    }
}
