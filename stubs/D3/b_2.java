// Stand-in for two transport steps: kind 1 releases a scanned frame once its task completes; kind 4
// reads the dropped-event rows into metrics, one entry a source with its counts by reason.
package D3;

import android.database.Cursor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

import kotlin.jvm.internal.Ref;

public final class b_2 implements f4.d_2, Function<Cursor, Object> {
    private final Object a;
    private final Object b;
    private final Object c;
    private final int kind;

    public b_2(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    public void onComplete(f4.i_2 task) {
        D5.r_2.a((AtomicBoolean) a, (Ref.ObjectRef) b, (F.w0_2) c);
    }

    @Override
    public Object apply(Cursor cursor) {
        Map<String, Map<B3.d_2, Long>> bySource = (Map) b;
        while (cursor.moveToNext()) {
            bySource.computeIfAbsent(cursor.getString(0), source -> new HashMap<>())
                    .put(B3.d_2.values()[cursor.getInt(1)], cursor.getLong(2));
        }
        List<Object> sources = (List) ((B3.a_2) c).Z;
        sources.addAll(bySource.entrySet());
        return new B3.b_2(sources);
    }
}
