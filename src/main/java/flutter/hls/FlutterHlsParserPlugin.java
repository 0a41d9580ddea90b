/*
 * Registers a method channel named flutter_hls_parser and answers its calls. getPlatformVersion
 * returns "Android " followed by the device's release string, and every other method name gets
 * notImplemented.
 */
package flutter.hls;

import android.os.Build;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class FlutterHlsParserPlugin implements MethodChannel.MethodCallHandler {
  /** Plugin registration. */
  public static void registerWith(PluginRegistry.Registrar registrar) {
    // The channel name must match the one used on the Dart side.
    final MethodChannel channel = new MethodChannel(registrar.messenger(), "flutter_hls_parser");
    channel.setMethodCallHandler(new FlutterHlsParserPlugin());
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    if (call.method.equals("getPlatformVersion")) {
      result.success("Android " + Build.VERSION.RELEASE);
    } else {
      result.notImplemented();
    }
  }
}
