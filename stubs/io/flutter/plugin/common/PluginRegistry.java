/* Stand-in for Flutter's v1 PluginRegistry: plugin keys and the registrar that hands out a messenger. */
package io.flutter.plugin.common;

public interface PluginRegistry {
    Registrar registrarFor(String pluginKey);

    boolean hasPlugin(String pluginKey);

    <T> T valuePublishedByPlugin(String pluginKey);

    interface Registrar {
        BinaryMessenger messenger();
    }
}
