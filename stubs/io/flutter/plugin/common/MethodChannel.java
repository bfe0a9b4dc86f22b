/* Stand-in for Flutter's MethodChannel: keeps its handler on the messenger; no calls are delivered. */
package io.flutter.plugin.common;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** A later handler under the same name replaces the earlier one. */
    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler);
    }

    /** Marker only: no Dart side exists to call it. */
    public interface MethodCallHandler {
    }
}
