// Stand-in for the Flutter embedding's reply to one incoming method call: keeps what the handler
// answered, for the Dart side to read.
package U5;

import io.flutter.plugin.common.MethodChannel;

public final class r_2 implements MethodChannel.Result {
    public volatile boolean answered;
    public volatile Object result;
    public volatile String errorCode;
    public volatile String errorMessage;

    @Override
    public void success(Object result) {
        this.result = result;
        answered = true;
    }

    @Override
    public void error(String code, String message, Object details) {
        errorCode = code;
        errorMessage = message;
        answered = true;
    }

    @Override
    public void notImplemented() {
        error("notImplemented", null, null);
    }
}
