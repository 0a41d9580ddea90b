/*
 * Plays an HLS stream picked from two parallel lists passed in the launching intent, and lets the
 * user move the player view between its normal frame and a full-screen dialog. onCreate pairs the
 * resolution and URL lists and keeps the last URL. onResume builds the HLS source once, creates a
 * fresh player and reopens full-screen mode if it was active. onPause records the window and
 * position and releases the player. The resume window, position and full-screen flag live in
 * fields and in the saved instance state, so playback continues where it stopped after a pause or
 * a recreation.
 */
package com.obnetro.shwestream;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PlayVideo extends AppCompatActivity {

    /**
     * Null until the first onResume looks it up; onResume treats null as the signal to do its
     * one-time setup.
     */
    private SimpleExoPlayerView mExoPlayerView;
    /**
     * Created once in onResume; onPause dismisses it but keeps the object for the next resume.
     */
    private Dialog mFullScreenDialog;
    private FrameLayout mFullScreenButton;
    private ImageView mFullScreenIcon;
    /**
     * Content position in milliseconds captured in onPause and used by initExoPlayer to seek.
     */
    private long mResumePosition;
    /**
     * Window index captured in onPause; it starts at 0, so without saved state the seek in
     * initExoPlayer targets window 0.
     */
    private int mResumeWindow;

    /**
     * Built once in the first onResume; the same object is passed to every new player, since
     * onPause releases the player but keeps the source.
     */
    private MediaSource mVideoSource;

    //Strings for onSaveInstanceState;
    private final String STATE_RESUME_WINDOW = "resumeWindow";
    /**
     * These keys are written in onSaveInstanceState and read in onCreate, so both sides must use
     * the same constants or restoring silently yields defaults.
     */
    private final String STATE_RESUME_POSITION = "resumePosition";
    private final String STATE_PLAYER_FULLSCREEN = "playerFullscreen";


    /**
     * True while the player view sits inside the full-screen dialog; onResume reopens the dialog
     * when this is true.
     */
    private boolean mExoPlayerFullscreen = false;

    /**
     * Parallel lists from the intent extras "resolution" and "url"; entry i of one belongs with
     * entry i of the other.
     */
    ArrayList<String> reso = new ArrayList();
    ArrayList<String> link = new ArrayList();
    /**
     * URL of the last entry in the url list, which is the stream onResume plays.
     */
    String best = "";
    /**
     * Maps each resolution label to its URL; a repeated label keeps the URL of its last occurrence
     * because put overwrites.
     */
    Map<String,String> playMap = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);

        // Non-null only when the activity is recreated, for example after rotation, and then holds
        // what onSaveInstanceState wrote.
        if (savedInstanceState != null) {
            mResumeWindow = savedInstanceState.getInt(STATE_RESUME_WINDOW);
            mResumePosition = savedInstanceState.getLong(STATE_RESUME_POSITION);
            mExoPlayerFullscreen = savedInstanceState.getBoolean(STATE_PLAYER_FULLSCREEN);
        }

        Intent intent = getIntent();
        reso = intent.getStringArrayListExtra("resolution");
        link = intent.getStringArrayListExtra("url");
        // The loop runs over link, so reso needs at least as many entries or get(i) throws
        // IndexOutOfBoundsException. For reso ["360","720"] and link ["a","b"], playMap gets two
        // entries and best ends as "b".
        for (int i = 0; i < link.size(); i++) {
            playMap.put(reso.get(i), link.get(i));
            // The episode details list the resolutions in rising order, so the last link is the best.
            best = link.get(i);


        }


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //Save player states
        outState.putInt(STATE_RESUME_WINDOW, mResumeWindow);
        // The fields hold what the most recent onPause captured, or the restored values if no
        // pause has updated them yet.
        outState.putLong(STATE_RESUME_POSITION, mResumePosition);
        outState.putBoolean(STATE_PLAYER_FULLSCREEN, mExoPlayerFullscreen);


        super.onSaveInstanceState(outState);
    }

    /**
     * In full-screen mode the back handler first returns the player view to the activity frame,
     * then lets the default back action run.
     */
    private void initFullscreenDialog() {
        mFullScreenDialog =
                new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
                    public void onBackPressed() {
                        if (mExoPlayerFullscreen)
                            closeFullscreenDialog();
                        super.onBackPressed();
                    }
                };
    }

    /**
     * The view must be detached from its current parent first; adding a view that still has a
     * parent throws IllegalStateException.
     */
    private void openFullscreenDialog() {

        ((ViewGroup) mExoPlayerView.getParent()).removeView(mExoPlayerView);
        mFullScreenDialog.addContentView(mExoPlayerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The shrink icon turns the same button into the exit control.
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_skrink));
        mExoPlayerFullscreen = true;
        mFullScreenDialog.show();
    }


    /**
     * Reverses openFullscreenDialog and assumes the player view currently sits in the dialog.
     */
    private void closeFullscreenDialog() {

        ((ViewGroup) mExoPlayerView.getParent()).removeView(mExoPlayerView);
        ((FrameLayout) findViewById(R.id.main_media_frame)).addView(mExoPlayerView);
        mExoPlayerFullscreen = false;
        mFullScreenDialog.dismiss();
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_expand));
    }

    private void initFullscreenButton() {

        // The icon and button are looked up inside the player's controller layout, so that layout
        // must contain views with these ids.
        PlaybackControlView controlView = mExoPlayerView.findViewById(R.id.exo_controller);
        mFullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
        mFullScreenButton = controlView.findViewById(R.id.exo_fullscreen_button);
        mFullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag alone decides the direction, so it must stay in step with where the
                // view really is.
                if (!mExoPlayerFullscreen)
                    openFullscreenDialog();
                else
                    closeFullscreenDialog();
            }
        });

    }

    /**
     * The player gets the track selector built here; the load control is not handed on.
     */
    private void initExoPlayer() {
        // Adaptive selection uses the bandwidth meter's estimate to switch among the stream's
        // variant tracks during playback.
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
        LoadControl loadControl = new DefaultLoadControl();
        // A new player on every resume, because onPause releases the previous one.
        SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        player.prepare(mVideoSource);
        mExoPlayerView.setPlayer(player);

        // C.INDEX_UNSET is -1 and mResumeWindow defaults to 0, so on a first start this is true
        // and seeks to window 0 at position 0.
        boolean haveResumePosition = mResumeWindow != C.INDEX_UNSET;
        if (haveResumePosition) {
            mExoPlayerView.getPlayer().seekTo(mResumeWindow, mResumePosition);
        }
        mExoPlayerView.getPlayer().setPlayWhenReady(true);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Views, dialog, button and media source are created on the first resume only; later
        // resumes reuse them and only build a new player.
        if (mExoPlayerView == null) {
            mExoPlayerView = findViewById(R.id.exoplayer);

            initFullscreenDialog();
            initFullscreenButton();

            // The URL comes from best, the link of the best resolution handed over in the intent.
            String streamUrl = best;

            // Util.getUserAgent combines the package name with app and library version details.
            String userAgent = Util.getUserAgent(this, getApplicationContext().getApplicationInfo().packageName);
            // No transfer listener, 8000 ms connect and read timeouts, and redirects between http
            // and https allowed.
            DefaultHttpDataSourceFactory defaultHttpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null, 8000, 8000, true);
            // Delegates http and https URIs to the HTTP factory while also handling local schemes
            // such as file and asset.
            DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, null, defaultHttpDataSourceFactory);

            Uri uri = Uri.parse(streamUrl);

            // This is the MediaSource representing the media to be played.
            mVideoSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);

        }

        initExoPlayer();

        // Same steps as openFullscreenDialog minus setting the flag, which is already true when
        // restoring after a pause or recreation.
        if (mExoPlayerFullscreen) {
            ((ViewGroup) mExoPlayerView.getParent()).removeView(mExoPlayerView);
            mFullScreenDialog.addContentView(mExoPlayerView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_skrink));
            mFullScreenDialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Covers a pause that comes before onResume finished setting up the view and player.
        if (mExoPlayerView != null && mExoPlayerView.getPlayer() != null) {
            mResumeWindow = mExoPlayerView.getPlayer().getCurrentWindowIndex();
            // Math.max keeps a negative reading from being saved as the resume point.
            mResumePosition = Math.max(0, mExoPlayerView.getPlayer().getContentPosition());

            // After release the player cannot be reused, which is why onResume always calls
            // initExoPlayer.
            mExoPlayerView.getPlayer().release();
        }

        // The flag stays true, so the next onResume reattaches the view and shows the dialog
        // again.
        if (mFullScreenDialog != null)
            mFullScreenDialog.dismiss();
    }

}
