// Stand-in for Flutter's BinaryMessenger, the engine's link to the Dart side: a caller plays the Dart
// side through it, sending method calls on a channel by name and reading what Android sends back.
package io.flutter.plugin.common;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BinaryMessenger {
    final Map<String, MethodChannel.MethodCallHandler> handlers = new ConcurrentHashMap<>();
    /** "channel/method" of each call Android sent to the Dart side, oldest first. */
    public final List<String> toDart = new CopyOnWriteArrayList<>();

    /** Sends a method call from the Dart side on {@code channel}; the reply is answered on it. */
    public U5.r_2 send(String channel, String method, Object arguments) {
        U5.r_2 reply = new U5.r_2();
        // No handler throws here; Flutter gives an unhandled channel an empty reply.
        handlers.get(channel).onMethodCall(new MethodCall(method, arguments), reply);
        return reply;
    }
}
