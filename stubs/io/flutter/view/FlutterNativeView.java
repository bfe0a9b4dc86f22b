/* Stand-in for Flutter's FlutterNativeView: the engine cannot run here, so it holds nothing. */
package io.flutter.view;

public class FlutterNativeView {
}
