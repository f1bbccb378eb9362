// Stand-in for the event transport's SQLite event store: events by context, dropped-event counts, and
// the last metrics upload; it creates its own tables.
package F3;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.function.Function;

public final class i_2 extends SQLiteOpenHelper {
    public interface Clock {
        long e();
    }

    /** The store's settings: d is the age in ms past which an event is dropped. */
    public static final class Config {
        public final long d;

        public Config(long maxAgeMs) {
            d = maxAgeMs;
        }
    }

    public final Clock Y;
    public final Config j0;

    public i_2(Context context, String name, Clock clock, Config config) {
        super(context, name, null, 1);
        Y = clock;
        j0 = config;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, extras TEXT,"
                + " transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, payload BLOB)");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL,"
                + " events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)");
        db.execSQL("INSERT INTO global_log_event_state VALUES (0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase a() {
        return getWritableDatabase();
    }

    /** Adds {@code count} to the events of {@code source} dropped for {@code reason}. */
    public void e(long count, B3.d_2 reason, String source) {
        SQLiteDatabase db = a();
        db.execSQL("INSERT OR IGNORE INTO log_event_dropped VALUES (?, ?, 0)", new Object[]{source, reason.ordinal()});
        db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ?"
                + " WHERE log_source = ? AND reason = ?", new Object[]{count, source, reason.ordinal()});
    }

    /** Reads {@code cursor} with {@code reader}, then closes it. */
    public static Object j(Cursor cursor, Function<Cursor, Object> reader) {
        try {
            return reader.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** The contexts that have events, read by {@code reader}. */
    public Object c(Function<Cursor, Object> reader) {
        // Reads no priority, unlike the transport's store, which loads each context's priority
        // too.
        return j(a().rawQuery("SELECT DISTINCT backend_name, extras FROM events", null), reader);
    }
}
