/*
 * A FragmentActivity base that hosts Flutter through one FlutterActivityDelegate. The activity
 * forwards its lifecycle, permission, activity-result, intent and memory events to the delegate,
 * which also serves as the view provider and plugin registry. The delegate is built with this
 * activity as its ViewFactory, so subclasses shape the view by overriding createFlutterView and
 * createFlutterNativeView. The view and the registrar exist only after onCreate has passed the
 * saved state to the delegate. The plugin registration and the channel helpers therefore depend on
 * that call having run first.
 */
package zalnemex.net.tyagco.ag_user.shoping.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import io.flutter.app.FlutterActivityDelegate;
import io.flutter.app.FlutterActivityEvents;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugins.GeneratedPluginRegistrant;
import io.flutter.view.FlutterNativeView;
import io.flutter.view.FlutterView;

public abstract class CustomFlutterActivity extends FragmentActivity
        implements FlutterView.Provider, PluginRegistry, FlutterActivityDelegate.ViewFactory {
    /**
     * One delegate object; the next three fields are the same instance seen through its narrower
     * interfaces.
     */
    private final FlutterActivityDelegate delegate = new FlutterActivityDelegate(this, this);
    private final FlutterActivityEvents eventDelegate = delegate;
    private final FlutterView.Provider viewProvider = delegate;
    private final PluginRegistry pluginRegistry = delegate;
    /**
     * 是否注入router
     */
    protected boolean injectRouter() {
        return false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate asks createFlutterView for a view, builds a default one when that returns
        // null, and starts Flutter.
        eventDelegate.onCreate(savedInstanceState);
        // Must follow the delegate's onCreate, because registrarFor goes through the FlutterView
        // that the delegate has just created.
        GeneratedPluginRegistrant.registerWith(CustomFlutterActivity.this);
    }

    @Override
    public FlutterView getFlutterView() {
        return viewProvider.getFlutterView();
    }

    @Override
    public final boolean hasPlugin(String key) {
        return pluginRegistry.hasPlugin(key);
    }

    @Override
    public final <T> T valuePublishedByPlugin(String pluginKey) {
        return pluginRegistry.valuePublishedByPlugin(pluginKey);
    }

    @Override
    public final Registrar registrarFor(String pluginKey) {
        return pluginRegistry.registrarFor(pluginKey);
    }

    @Override
    protected void onStart() {
        super.onStart();
        eventDelegate.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        eventDelegate.onResume();
    }

    @Override
    protected void onDestroy() {
        // The delegate tears down its view before the activity's own destroy runs; onStop below
        // keeps the same order.
        eventDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The delegate returns true when Flutter handled back itself, for example by popping a
        // route; only otherwise does the activity take the default back action.
        if (!eventDelegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        eventDelegate.onStop();
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        eventDelegate.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        eventDelegate.onPostResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Permission results go only to the delegate, which passes them to registered plugins.
        eventDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results not claimed by any plugin fall through to the normal FragmentActivity handling.
        if (!eventDelegate.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        eventDelegate.onNewIntent(intent);
    }

    @Override
    public void onUserLeaveHint() {
        eventDelegate.onUserLeaveHint();
    }

    @Override
    public void onTrimMemory(int level) {
        eventDelegate.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        eventDelegate.onLowMemory();
    }

    @Override
    public boolean retainFlutterNativeView() {
        // Returning false makes the delegate destroy the native Flutter view along with the
        // activity instead of keeping it for reuse.
        return false;
    }

    @Override
    public FlutterView createFlutterView(Context context) {
        // Null tells the delegate to build and install its own full-screen FlutterView;
        // ShopCityActivity overrides this.
        return null;
    }

    @Override
    public FlutterNativeView createFlutterNativeView() {
        // With null, FlutterView creates its own native view when constructed.
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        eventDelegate.onConfigurationChanged(newConfig);
    }

    public void setMethodCallHandler(final MethodChannel.MethodCallHandler handler, String name) {
        // Builds a channel on the current FlutterView each time, so a second call with the same
        // name replaces the earlier handler.
        MethodChannel methodChannel = new MethodChannel(getFlutterView(), name);
        methodChannel.setMethodCallHandler(handler);
    }

    public void setStreamHandler(EventChannel.StreamHandler handler, String name) {
        // name serves both as the plugin registrar key and as the channel name. The registry
        // rejects a key already in use, so each name can be passed here only once per view.
        EventChannel eventChannel = new EventChannel(registrarFor(name).messenger(), name);
        eventChannel.setStreamHandler(handler);
    }

}
