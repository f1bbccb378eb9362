/*
 * Shared state for transport tasks: EventTask reaches the store through here, and the registry is
 * a ConcurrentHashMap, so it can be read and changed from several threads.
 */
package app.tasks;

import backends.TransportRegistry;

import events.EventBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

/** The event transport: backends by name, the bus its work runs on, and the event store. */
public final class TransportHost {
    public static final Logger LOGGER = Logger.getLogger("TransportHost");

    public final Map<String, TransportRegistry> backendRegistry = new ConcurrentHashMap<>();
    public final EventBus eventBus;
    public final F3.i_2 store;

    public TransportHost(EventBus eventBus, F3.i_2 store) {
        this.eventBus = eventBus;
        this.store = store;
    }
}
