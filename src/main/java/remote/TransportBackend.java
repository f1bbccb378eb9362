/*
 * decorate builds a new context that keeps the given context's backend name but replaces its
 * extras with this backend's own. Any extras already on the given context are dropped.
 */
package remote;

import backends.TransportRegistry;

import transport.TransportContext;

/** An upload backend; it adds its extras to the context of each event it takes. */
public final class TransportBackend implements TransportRegistry {
    private final String extras;

    public TransportBackend(String extras) {
        this.extras = extras;
    }

    public TransportContext decorate(TransportContext context) {
        return new TransportContext(context.backendName, extras);
    }
}
