/* Stand-in for Flutter's generated plugin registrant: no Flutter plugins exist here, so it registers none. */
package io.flutter.plugins;

import io.flutter.plugin.common.PluginRegistry;

public final class GeneratedPluginRegistrant {
    public static void registerWith(PluginRegistry registry) {
    }
}
