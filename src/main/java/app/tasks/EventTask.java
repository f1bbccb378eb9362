/*
 * Builds one row for the events table from the context's backend name and extras and the event's
 * transport name and payload, then inserts it through the host's store.
 */
package app.tasks;

import android.content.ContentValues;

import transport.TransportContext;
import transport.TransportEvent;

/** Kind 0 stores an event under its context in the event store, stamped with the store's clock. */
public final class EventTask implements Runnable {
    private final TransportHost host;
    private final TransportEvent event;
    private final TransportContext context;
    private final int kind;

    public EventTask(TransportHost host, TransportEvent event, TransportContext context, int kind) {
        this.host = host;
        this.event = event;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        values.put("backend_name", context.backendName);
        values.put("extras", context.extras);
        values.put("transport_name", event.transportName);
        // The timestamp is read when run executes, not when the task is built, so a queued task
        // gets the time it was stored.
        values.put("timestamp_ms", host.store.Y.e());
        values.put("payload", event.payload);
        host.store.a().insert("events", null, values);
    }
}
