package render;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

/** A request whose answer is an entry. */
public final class RouteRequest extends CompletableFuture<Map.Entry> {
}
