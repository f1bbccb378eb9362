// Stand-in for the event transport's cursor readers: kind 6 reads contexts (backend name, extras).
package A1;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class a_2 implements Function<Cursor, Object> {
    private final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Cursor cursor) {
        List<y3.i_2> contexts = new ArrayList<>();
        while (cursor.moveToNext()) {
            contexts.add(new y3.i_2(cursor.getString(0), cursor.getString(1)));
        }
        return contexts;
    }
}
