/* Stand-in for Flutter's v1 FlutterView: a plain FrameLayout (no engine) that keeps its initial
 * route, the channel handlers and the plugin keys registered on it. */
package io.flutter.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;

public class FlutterView extends FrameLayout implements BinaryMessenger {
    private String initialRoute;
    private final Map<String, Object> handlers = new HashMap<>();
    private final Set<String> plugins = new HashSet<>();
    private final PluginRegistry registry = new PluginRegistry() {
        @Override
        public Registrar registrarFor(String pluginKey) {
            plugins.add(pluginKey);
            return new Registrar() {
                @Override
                public BinaryMessenger messenger() {
                    return FlutterView.this;
                }
            };
        }

        @Override
        public boolean hasPlugin(String pluginKey) {
            return plugins.contains(pluginKey);
        }

        @Override
        public <T> T valuePublishedByPlugin(String pluginKey) {
            return null; // no plugin publishes values
        }
    };

    public FlutterView(Context context, AttributeSet attrs, FlutterNativeView nativeView) {
        super(context, attrs);
    }

    public void setInitialRoute(String route) {
        initialRoute = route;
    }

    public String getInitialRoute() {
        return initialRoute;
    }

    public PluginRegistry getPluginRegistry() {
        return registry;
    }

    @Override
    public void setMessageHandler(String channel, Object handler) {
        handlers.put(channel, handler);
    }

    /** Only the initial route is ever shown, so popping it leaves the hosting activity. */
    public void popRoute() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    public interface Provider {
        FlutterView getFlutterView();
    }
}
