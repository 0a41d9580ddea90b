/*
 * Activity that mirrors content to a secondary display chosen through the system MediaRouter's
 * live-video route. onResume registers routerCallback and calls updatePresentation, which compares
 * the selected route's presentation display with the current CastPresentation and dismisses or
 * creates one as needed. Route selection, unselection and display changes each re-run that same
 * method. onPause unregisters the callback, onStop dismisses any presentation, and dismissListener
 * clears the field when the tracked presentation goes away. updateStatusViews then shows whether
 * output is remote or local and hides the remote image while paused.
 */
package com.obnetro.shwestream.tools;

import android.app.Presentation;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.media.MediaRouter;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obnetro.shwestream.R;

/**
 * Presentation with android.app.MediaRouter, shows how to cast something to a second screen
 */

public class CastMediaRouter extends AppCompatActivity implements  MediaRecorder.OnInfoListener {
    /**
     * Filled in onCreate from the stored width and high_px values; each is 0 if never saved.
     */
    int width, height;
    AppPreferences prefs;
    public TextView titleView;
    private MediaRouter mediaRouter;
    private TextView statusView;
    private boolean paused;
    private final String tag = "PresentationWithMediaRouterActivity";
    private CastPresentation presentation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.presentation_with_media_router_activity);
        prefs = new AppPreferences(this);
        width = prefs.getWidth();
        height = prefs.getHighPx();
        // The platform MediaRouter service. routerCallback is attached to it only between onResume
        // and onPause.
        mediaRouter = (MediaRouter)getSystemService(MEDIA_ROUTER_SERVICE);
        titleView = new TextView(this);
        titleView.setText("ShweStream");
        titleView.setWidth(width);
        titleView.setHeight(height);
        titleView.setBackgroundColor(getResources().getColor(android.R.color.background_dark));
        statusView = new TextView(this);
        statusView.setWidth(width);
        statusView.setHeight(height);
    }

    @Override
    public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
        Log.e("ReccordInfo>>",what+"  "+extra+"  "+mediaRecorder);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
    }


    @Override
    protected void onPause() {
        super.onPause();
        mediaRouter.removeCallback(routerCallback);
        paused = true;
        // paused is set before updateStatusViews so the remote image is set to GONE rather than
        // VISIBLE.
        updateStatusViews();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        Log.e("ReccordInfo>>","isreccording >>> "+hasCapture);
        // Gaining pointer capture finishes the activity; losing it only logs.
        if(hasCapture){
           finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mediaRouter.addCallback(MediaRouter.ROUTE_TYPE_LIVE_VIDEO, routerCallback);
        paused = false;
        // paused must be cleared first, because the updateStatusViews call inside
        // updatePresentation makes the image visible only when not paused.
        updatePresentation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // If the route still has a display, the next onResume creates a new presentation through
        // updatePresentation.
        if (presentation != null) {
            Log.i("routerCallback", "Dismissing presentation because the activity is no longer visible.");
            presentation.dismiss();
            presentation = null;
        }
    }

    private void updateStatusViews() {
        int visibility;
        if (presentation != null) {
            // The label and the display name are joined with no separator.
            statusView.setText("playing_remotely" + presentation.getDisplay().getName());
            this.titleView.setVisibility(View.INVISIBLE);
            // getImageView is null until the presentation's onCreate has run, which happens
            // during show().
            if (paused) {
                visibility = View.GONE;
                presentation.getImageView().setVisibility(visibility);
            } else {
                presentation.getImageView().invalidate();
                visibility = View.VISIBLE;
                presentation.getImageView().setVisibility(visibility);
            }
        }
        else{
            statusView.setText("playing_locally"+getWindowManager().getDefaultDisplay().getName());
            this.titleView.setVisibility(View.VISIBLE);
        }
    }

    private void updatePresentation() {
        // Get the current route and its presentation display.
        MediaRouter.RouteInfo route = mediaRouter.getSelectedRoute(
                MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
        Display presentationDisplay = route != null ? route.getPresentationDisplay() : null;

        // Dismiss the current presentation if the display has changed.
        if (presentation != null && presentation.getDisplay() != presentationDisplay) {
            Log.i("updatePresentation", "Dismissing presentation because the current route no longer "
                    + "has a presentation display.");
            presentation.dismiss();
            presentation = null;
        }

        // Show a new presentation if needed.
        if (presentation == null && presentationDisplay != null) {
            Log.i("updatePresentation", "Showing presentation on display: " + presentationDisplay);
            presentation = new CastPresentation(this, presentationDisplay);
            // The listener is attached before show, so a dismissal at any later point clears the
            // field.
            presentation.setOnDismissListener(dismissListener);
            try {
                presentation.show();
            } catch (WindowManager.InvalidDisplayException ex) {
                Log.w("Cast>>", "Couldn't show presentation!  Display was removed in "
                        + "the meantime.", ex);
                // If the display vanished between lookup and show, the field is reset so the
                // status falls back to local playback.
                presentation = null;
            }
        }

        // Update the contents playing in this activity.
        updateStatusViews();
    }

    /**
     * Each route event re-derives all state through updatePresentation instead of using the route
     * info passed in.
     */
    private final MediaRouter.SimpleCallback routerCallback =
            new MediaRouter.SimpleCallback() {
                @Override
                public void onRouteSelected(MediaRouter router, int type,
                                            MediaRouter.RouteInfo info) {
                    Log.d("routerCallback", "onRouteSelected: type=" + type + ", info=" + info);
                    updatePresentation();
                }

                @Override
                public void onRouteUnselected(MediaRouter router, int type,
                                              MediaRouter.RouteInfo info) {
                    Log.d("routerCallback", "onRouteUnselected: type=" + type + ", info=" + info);
                    updatePresentation();
                }

                @Override
                public void onRoutePresentationDisplayChanged(MediaRouter router,
                                                              MediaRouter.RouteInfo info) {
                    Log.d("routerCallback","onRoutePresentationDisplayChanged: info=" + info);
                    updatePresentation();
                }
            };

    private final DialogInterface.OnDismissListener dismissListener =
            new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Only the currently tracked presentation resets state; dismissal of an older,
                    // already replaced presentation is ignored.
                    if (dialog == presentation) {
                        Log.i("routerCallback", "Presentation was dismissed.");
                        presentation = null;
                        updateStatusViews();
                    }
                }
            };

    /**
     * Shows the content of a Presentation on a second display.
     */
    private static final class CastPresentation extends Presentation {
        /**
         * Stays null until onCreate sets it.
         */
        private ImageView imageView;

        public CastPresentation(Context context, Display display) {
            super(context, display);
        }
        public ImageView getImageView() {
            return imageView;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getContext().getResources();
            setContentView(R.layout.presentation_with_media_router_content);
            // The activity reads this view through getImageView, which is only non-null after
            // show() has run this method.
            imageView = findViewById(R.id.surface_view);
        }
    }
}
