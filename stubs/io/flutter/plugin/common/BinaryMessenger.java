/* Stand-in for Flutter's BinaryMessenger: channels register their handler under the channel name.
 * No engine runs here, so no message ever arrives. */
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, Object handler);
}
