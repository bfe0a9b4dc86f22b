/* Stand-in for Flutter's v1 facade: makes a plain FlutterView opened on the given route. */
package io.flutter.facade;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;

import io.flutter.view.FlutterView;

public final class Flutter {
    public static FlutterView createView(Activity activity, Lifecycle lifecycle, String initialRoute) {
        FlutterView view = new FlutterView(activity, null, null);
        view.setInitialRoute(initialRoute);
        return view;
    }
}
