package com.obnetro.shwestream.m;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;

import io.flutter.embedding.android.e_2;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

// Singleton that passes incoming deep links
// to the Flutter app.



public class DeepLinkHandler {
    private static final DeepLinkHandler INSTANCE = new DeepLinkHandler();
    /**
     * Fixed request code exposed for activity results.
     */
    public final int REQUEST_CODE = 1038;
    /**
     * Set only in register(); before that it is null, so register must run before handleIntent or
     * dispatchIntent.
     */
    private Context context;
    /**
     * Holds the latest link so Flutter can pull it later with "initialUrl" when no listener was
     * attached yet.
     */
    private String initialUrl;
    public MethodChannel methodChannel;
    private EventChannel eventChannel;
    private BroadcastReceiver receiver;
    private EventChannel.EventSink eventSink;

    // The channel names must match the ones used in Flutter.
    // The methodChannel is used to send
    // the initialUrl to Flutter if the Flutter
    // application was launched by a deep link,
    // that is why no arguments are sent while invoking
    final MethodChannel.MethodCallHandler methodCallHandler = new MethodChannel.MethodCallHandler() {
        @Override
        public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
            if (methodCall.method.equals("initialUrl")) {
                result.success(initialUrl);
            } else {
                result.notImplemented();
            }
        }
    };


    // The eventChannel is to stream the Intent's
    // dataString (the deep link) when the Flutter
    // application is active
    final EventChannel.StreamHandler streamHandler = new EventChannel.StreamHandler() {
        @Override
        public void onListen(Object o, final EventChannel.EventSink eventSink_) {
            eventSink = eventSink_;
            // The receiver is only created once Flutter listens; until then dispatchIntent
            // forwards nothing.
            receiver = createReceiver(eventSink);
        }

        @Override
        public void onCancel(Object o) {
        }
    };

    private BroadcastReceiver createReceiver(final EventChannel.EventSink eventSink) {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only ACTION_VIEW intents with a non-null data string are forwarded.
                if (!Intent.ACTION_VIEW.equals(intent.getAction())) {
                    return;
                }
                String url = intent.getDataString();
                if (url != null) {
                    eventSink.success(url);
                }
            }
        };
    }

    public static DeepLinkHandler getInstance() {
        return INSTANCE;
    }

    // constructor
    private DeepLinkHandler() {
    }

    // this retrieves the intent the
    // activity was started with
    private Intent getLaunchIntent(e_2 activity) {
        return activity.getIntent();
    }

    // this sends the incoming deep link
    // to Flutter if the eventsink is available
    // (when the stream is listening)
    private boolean sendUrlToSink(String url) {
        // Returns false when nothing is listening or the URL is null; the URL then remains only in
        // initialUrl.
        if (eventSink != null && url != null) {
            eventSink.success(url);
            return true;
        } else {
            return false;
        }
    }

    // if the launch intent's action
    // is view, its datastring is stored
    // and sent to the sink; deferred
    // Facebook app links are fetched as well
    public void handleIntent(e_2 activity) {
        Intent intent = getLaunchIntent(activity);
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            String dataString = intent.getDataString();
            // Stored even when null, replacing any earlier link.
            initialUrl = dataString;
            sendUrlToSink(dataString);
        }

        FacebookSdk.sdkInitialize(activity);
        // A deferred link arriving later overwrites initialUrl from the launch intent.
        AppLinkData.fetchDeferredAppLinkData(context, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                // A null result means no deferred link; the current initialUrl is kept.
                if (appLinkData == null) {
                    return;
                }

                initialUrl = appLinkData.getTargetUri().toString();
                sendUrlToSink(initialUrl);

            }
        });
    }

    // this resend the received intent to the
    // receiver, if it's not null
    public boolean dispatchIntent(Intent intent) {
        if (receiver != null) {
            receiver.onReceive(context, intent);
        }
        // Always returns false, whether or not a receiver handled the intent.
        return false;
    }

    // this register the Flutter channel in the
    // Android app
    public void register(BinaryMessenger messenger, Context context) {
        this.context = context;
        // These channel names must match those used on the Flutter side.
        methodChannel = new MethodChannel(messenger, "shwestream/fb_dlinks/channel");
        methodChannel.setMethodCallHandler(methodCallHandler);
        eventChannel =
                new EventChannel(messenger, "shwestream/fb_dlinks/events");
        eventChannel.setStreamHandler(streamHandler);
    }
}
