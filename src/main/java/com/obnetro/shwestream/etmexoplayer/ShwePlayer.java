/*
 * Video player view on top of JzvdStd, with its own layout, its control handling and its track
 * menus, plus a nested ExoPlayer-based media engine. ExoPlayerEngine.prepare creates the player
 * and one DefaultTrackSelector in static fields. The view's menu builders read that selector, fill
 * jzDataSource.urlsMap and store the selector, the mapped track info, a renderer index and a video
 * size in PlayerHolder. playTrack and the item listeners read those back. The engine's player
 * events are re-posted to the main thread and forwarded to JzvdMgr's current view. The progress
 * bars, subtitle view, bottom layout and battery state are static, so all instances share them.
 */
package com.obnetro.shwestream.etmexoplayer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUserAction;
import cn.jzvd.JZUserActionStd;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;
import cn.jzvd.JzvdStd;

import com.obnetro.shwestream.MainActivity;
import com.obnetro.shwestream.NotificationState;
import com.obnetro.shwestream.R;
import com.obnetro.shwestream.ShowVideo;
import com.obnetro.shwestream.tools.AppPreferences;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.ui.TrackSelectionView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.offline.TrackKey;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.video.VideoListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;

/**
 * Player view built on JzvdStd. It binds its own layout, builds the track and quality pop-up menus,
 * shows clock and battery, and moves a floating title label. The nested ExoPlayerEngine drives the
 * player itself.
 */
public class ShwePlayer extends JzvdStd implements View.OnClickListener {

    /**
     * Saved by init. It supplies assets, resources and the activity for dialogs in showClarityMenu
     * and onClickUiToggle.
     */
    Context context;
    AppPreferences appPreferences;
    TrackGroupArray trackGroupInfo;
    DefaultTrackSelector trackSelector;
    /**
     * Once set, playTrack uses it to choose between changeUrl and applying track-selection
     * parameters directly.
     */
    DefaultTrackSelector.SelectionOverride selectedOverride;
    DefaultTrackSelector.ParametersBuilder parametersBuilder;
    int rendererSupport;
    /**
     * These bound the floating label's random position. startFloatingTextTimer sets them with the
     * longer side as the width.
     */
    int viewWidth = 0;
    int viewHeight = 0;
    DisplayMetrics displayMetrics = new DisplayMetrics();
    MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    /**
     * Created once per instance, restarted by its own onFinish, and cancelled in onCompletion.
     */
    CountDownTimer floatingTimer;
    /**
     * Set by the first onProgress with a positive duration, so the floating timer is started only
     * once per instance.
     */
    boolean hasReportedDuration = false;
    public ImageView backButton;
    public ImageView thumbView;
    public ImageView backTinyButton;
    public ImageView batteryLevelView;
    public TextView titleView;
    public TextView floatingTextView1;
    public TextView floatingTextView2;
    public TextView floatingTextView3;
    public TextView floatingTextView4;
    public TextView floatingTextView5;
    public TextView clockView;
    public TextView replayView;
    public TextView qualityView;
    public TextView languageView;
    public TextView clarityView;
    public TextView retryButton;
    public LinearLayout retryLayout;
    public LinearLayout batteryTimeLayout;
    /**
     * These fields are static, and each init overwrites them. ExoPlayerEngine is a static nested
     * class, so it reaches subtitleView and bottomLayout only through these static fields.
     */
    public static ProgressBar loadingProgress;
    public static ProgressBar bottomProgress;
    public static SubtitleView subtitleView;
    /**
     * Shared by every instance, so the 30-second battery throttle in setSystemTimeAndBattery applies across all
     * players.
     */
    public static long lastBatteryCheckTime;
    /**
     * Until the first battery broadcast arrives, setBatteryLevel draws the 60 to 80 icon from this
     * starting value.
     */
    public static int batteryPercent = 70;

    /**
     * The menus close all three pop-ups before opening a new one, so at most one menu list is
     * showing at a time.
     */
    public PopupWindow qualityPopup;
    public PopupWindow languagePopup;
    public PopupWindow clarityPopup;
    public static ViewGroup bottomLayout;
    /**
     * One-shot receiver. After it reads the first battery broadcast it unregisters itself, so setSystemTimeAndBattery
     * registers it again each time it wants a fresh reading.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // Integer arithmetic truncates. A level of 45 on a scale of 50 gives 90, and 199
                // of 200 gives 99.
                batteryPercent = level * 100 / scale;
                setBatteryLevel();
                // Unregistering inside onReceive keeps a registration from building up each time
                // setSystemTimeAndBattery registers again.
                getContext().unregisterReceiver(batteryReceiver);
            }
        }
    };
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    /**
     * buildLanguageMenu and buildQualityMenu write these three fields. selectedGroupIndex holds a
     * renderer index, selectedTrackIndex a group index within that renderer, and
     * selectedQualityIndex a track index. playTrack combines them into a SelectionOverride.
     */
    int selectedQualityIndex = 0;
    int selectedTrackIndex = 0;
    int selectedGroupIndex = 0;
    String pendingUrl = "";
    boolean hasPendingLayout = false;
    boolean isPrepared = false;

    public ShwePlayer(Context context) {
        super(context);
    }

    public ShwePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the track override for renderer 0 from the override already set for trackGroupInfo.
     * With no existing override, the value from getCurrentUrl() must parse as an int, or parseInt throws
     * NumberFormatException. With one, a non-"Auto" key removes track i, or clears the override
     * when its type field is 1. An "Auto" key appends track i.
     */
    private DefaultTrackSelector.SelectionOverride selectQualityOverride(int i) {
        // The cast requires the current key to be a String. The comparison with "Auto" below
        // depends on it.
        String clarity = (String) jzDataSource.getCurrentKey();
        DefaultTrackSelector.SelectionOverride override;
        // Only renderer 0 is read here. The result is kept in selectedOverride even before the
        // branches replace it.
        override = trackSelector.getParameters().getSelectionOverride(0, trackGroupInfo);
        selectedOverride = override;
        if (override != null) {
            // The length field is the count of tracks in the override. With exactly one track,
            // removing it would leave an empty selection, so the override is set to null instead.
            int type = override.length;
            int[] indices = override.tracks;
            if (!clarity.equalsIgnoreCase("Auto")) {
                if (type == 1) {
                    selectedOverride = null;
                } else {
                    // Example: tracks {0, 2, 3} with i = 2 give {0, 3}.
                    selectedOverride = new DefaultTrackSelector.SelectionOverride(0,
                            removeTrack(indices, i));
                }
            } else {
                // Example: tracks {0, 3} with i = 2 give {0, 3, 2}. If i is already present it is
                // appended a second time.
                selectedOverride = new DefaultTrackSelector.SelectionOverride(0,
                        appendTrack(indices, i));
            }
        } else {
            selectedOverride = new DefaultTrackSelector.SelectionOverride(0,
                    Integer.parseInt((String) jzDataSource.getCurrentUrl()));
        }
        return selectedOverride;
    }

    /**
     * Both ends are inclusive, so (2, 4) yields 2, 3 or 4. nextInt throws IllegalArgumentException
     * when max is less than min.
     */
    private int randomInRange(int min, int max) {
        return new Random().nextInt(max - min + 1) + min;
    }

    /**
     * Returns a new array one slot longer with elem in the last slot. The caller's array keeps its
     * contents.
     */
    private static int[] appendTrack(int[] array, int elem) {
        array = Arrays.copyOf(array, array.length + 1);
        array[array.length - 1] = elem;
        return array;
    }

    /**
     * elem must occur exactly once in array, because the result has room for exactly one removal.
     * For example, {1, 4, 6} without 4 gives {1, 6}.
     */
    private static int[] removeTrack(int[] array, int elem) {
        int[] newarray = new int[array.length - 1];

        int i = 0;
        for (int x : array) {
            if (x != elem) {
                newarray[i++] = x;
            }
        }

        return newarray;
    }

    /**
     * Hides the control overlay and closes the quality pop-up. Bottom progress and subtitles come
     * back for every currentScreen but the tiny window.
     */
    private void hideControls() {
        bottomLayout.setVisibility(INVISIBLE);
        topContainer.setVisibility(INVISIBLE);
        startButton.setVisibility(INVISIBLE);
        if (qualityPopup != null) {
            qualityPopup.dismiss();
        }
        // In the tiny window the bottom progress bar and the subtitles stay hidden along with the
        // controls.
        if (currentScreen != SCREEN_WINDOW_TINY) {
            bottomProgress.setVisibility(VISIBLE);
            subtitleView.setVisibility(VISIBLE);
        }
    }


    /**
     * Lists one entry for each renderer that has track groups, and opens the list in qualityPopup
     * under qualityView. With a season link, tapping an entry switches the URL. Otherwise it opens
     * ExoPlayer's TrackSelectionView dialog for that renderer.
     */
    private void showClarityMenu(final LinearLayout ll) {
        ll.removeAllViews();
        // Both early returns happen after the layout has been emptied. No pop-up opens while the
        // engine has no player or no mapped tracks yet.
        if (ExoPlayerEngine.player == null) return;
        final DefaultTrackSelector selector = ExoPlayerEngine.sharedTrackSelector;
        final MappingTrackSelector.MappedTrackInfo trackInfo = selector.getCurrentMappedTrackInfo();
        if (trackInfo == null) return;
        android.view.View.OnClickListener onClickListener = new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the renderer index i from the loop below. With a season link,
                // changeUrl uses it as a urlsMap index.
                int which = (Integer) v.getTag();
                if (!TextUtils.isEmpty(ShowVideo.seasonLink)) {
                    seekToInAdvance = getCurrentPositionWhenPlaying();
                    changeUrl(which, getCurrentPositionWhenPlaying());
                } else {
                    CharSequence title = ((TextView) v).getText();
                    int trackIndex = (Integer) v.getTag();
                    int rendererType = trackInfo.getRendererType(trackIndex);
                    // Adaptive switching is allowed for video, or for audio when the video
                    // type has no tracks.
                    boolean allowAdaptiveSelections =
                            rendererType == C.TRACK_TYPE_VIDEO
                                    || (rendererType == C.TRACK_TYPE_AUDIO
                                    && trackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_NO_TRACKS);
                    // getDialog returns the AlertDialog as first and its TrackSelectionView as
                    // second. The view is set up with track names, no disable option and the
                    // adaptive flag before the dialog is shown.
                    Pair dialog = TrackSelectionView.getDialog(
                            JZUtils.scanForActivity(context),
                            title,
                            selector,
                            trackIndex);
                    ((TrackSelectionView) dialog.second)
                            .setTrackNameProvider(
                                    new TrackNameFormatter(context.getResources()));
                    ((TrackSelectionView) dialog.second)
                            .setShowDisableOption(false);
                    ((TrackSelectionView) dialog.second)
                            .setAllowAdaptiveSelections(allowAdaptiveSelections);
                    // The pop-up's list is emptied before the dialog appears.
                    ll.removeAllViews();
                    ((AlertDialog) dialog.first).show();

                }
            }
        };

        // The loop stops one renderer short of getRendererCount(), so the last renderer never gets an
        // entry.
        for (int i = 0; i < trackInfo.getRendererCount() - 1; i++) {
            if (trackInfo.getTrackGroups(i).length == 0) {
                continue;
            }
            Button btnItem = new Button(context);
            String name = "";
            // The type comes from the engine's static player. The default case continues the loop,
            // so renderers that are not video, audio or text add no entry.
            switch (ExoPlayerEngine.player.getRendererType(i)) {
                case C.TRACK_TYPE_VIDEO:
                    name = "Quality";
                    break;
                case C.TRACK_TYPE_AUDIO:
                    // Audio gets an empty label. The entry is still added and tagged, then hidden
                    // as GONE further down.
                    name = "";
                    break;
                case C.TRACK_TYPE_TEXT:
                    name = "Subtittle";
                    break;
                default:
                    continue;
            }
            jzDataSource.getKeyFromDataSource(i);

            TextView view = (TextView) View.inflate(getContext(), R.layout.jz_layout_clarity_item, null);
            view.setText(name);
            view.setTag(i);

            if (TextUtils.isEmpty(name)) {
                view.setVisibility(GONE);
            }

            // Appended, as skipped renderers leave fewer children than i.
            ll.addView(view);
            view.setOnClickListener(onClickListener);
            // The entry matching currentUrlIndex is coloured as the current choice.
            if (i == jzDataSource.currentUrlIndex) {
                view.setTextColor(Color.parseColor("#fff85959"));
            }
        }

        // Placement matches ClarityMenuListener. The list is shown under qualityView, then moved
        // left and up by a third of the anchor's measured size and widened to twice its own
        // measured width.
        qualityPopup = new PopupWindow(ll,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true);
        qualityPopup.setContentView(ll);//设置浮动窗口的内容
        qualityPopup.showAsDropDown(qualityView);//设置浮动窗口的位置
        qualityPopup.setIgnoreCheekPress();
        ll.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int xoff = qualityView.getMeasuredWidth() / 3;
        int yoff = qualityView.getMeasuredHeight() / 3;
        qualityPopup.update(qualityView, -xoff, -yoff,
                Math.round(ll.getMeasuredWidth() * 2f), ll.getMeasuredHeight());
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
    }

    /**
     * Switches to the entry at index and resumes at currentPosition. For "HD" and "AUTO" keys, changeUrl
     * is called only when an override already exists. Otherwise track-selection parameters are
     * rebuilt and applied directly.
     */
    public void playTrack(final int index, long currentPosition) {

        // The state is set to playing before any switch, so the view counts as playing while the
        // new selection loads.
        currentState = CURRENT_STATE_PLAYING;
        seekToInAdvance = currentPosition;
        jzDataSource.currentUrlIndex = index;
        // JZMediaManager receives the data source with the new currentUrlIndex, so the current key
        // and URL read below belong to the chosen entry.
        JZMediaManager.setDataSource(jzDataSource);
        loadingProgress.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        String clarity = (String) jzDataSource.getCurrentKey();
        Log.e("MYKEY", "Key is " + clarity);
        Log.e("MYValue", "MY VALU|E IS " + jzDataSource.getCurrentUrl());
        // In the quality menu, the Auto entry's value is a link rather than a track index. That is
        // why these keys avoid the parseInt calls in the other branch.
        if (clarity.equalsIgnoreCase("HD") || clarity.equalsIgnoreCase("AUTO")) {

            if (selectedOverride != null) {
                changeUrl(index, currentPosition);
            } else {
                // Without an override there is nothing to switch to, so the spinner is hidden and
                // the start button is shown again.
                loadingProgress.setVisibility(View.INVISIBLE);
                startButton.setVisibility(View.VISIBLE);
            }

        } else {
            // PlayerHolder must already hold a selector from buildQualityMenu, buildLanguageMenu
            // or prepare. The mappedTrackInfo field set here is the one buildLanguageMenu walks.
            trackSelector = PlayerHolder.getInstance().getTrackSelector();
            mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            parametersBuilder = trackSelector.getParameters().buildUpon();


            // selectedGroupIndex is a renderer index here, set by the last menu builder that ran.
            TrackGroupArray groupInfo = mappedTrackInfo.getTrackGroups(selectedGroupIndex);
            // The renderer support comes from the group index stored in PlayerHolder, not from
            // selectedGroupIndex.
            rendererSupport = mappedTrackInfo.getRendererSupport(PlayerHolder.getInstance().selectedIndex);
            // Its result is discarded. If getCurrentUrl() is not numeric, this still throws before any
            // parameters change.
            Integer.parseInt(jzDataSource.getCurrentUrl().toString());
            // PlayerHolder's video size is the format of the last video track buildQualityMenu
            // visited, for example 1280, 720 and its bitrate.
            int maxWidth = PlayerHolder.getInstance().getVideoSize().getWidth();
            int maxHeight = PlayerHolder.getInstance().getVideoSize().getHeight();
            int maxBitrate = PlayerHolder.getInstance().getVideoSize().getBitrate();

            // The built parameters are not applied; only the builder below is.
            trackSelector.getParameters().buildUpon()
                    .setMaxVideoBitrate(maxBitrate)
                    .setPreferredTextLanguage("zg")
                    .setMaxVideoSize(maxWidth, maxHeight)
                    .setExceedRendererCapabilitiesIfNecessary(true)
                    .build();
            // Work starts from a fresh builder taken from buildUponParameters(). Only this builder reaches setParameters further
            // down.
            parametersBuilder = trackSelector.buildUponParameters();


            // Both branches set the preferred language, the renderer flag and the override. They differ
            // only in whether setRendererDisabled or setSelectionOverride comes first.
            if (selectedOverride != null) {
                // In this branch getCurrentUrl() must be a numeric string. For example, "2"
                // selects track 2 and is passed on to selectQualityOverride.
                selectedQualityIndex = Integer.parseInt((String) jzDataSource.getCurrentUrl());
                selectedOverride = selectQualityOverride(selectedQualityIndex);

                parametersBuilder.setPreferredTextLanguage("en");
                parametersBuilder.setSelectionOverride(selectedGroupIndex, groupInfo, selectedOverride);
                parametersBuilder.setRendererDisabled(selectedGroupIndex, false);
            } else {

                // For Auto, the previous selectedQualityIndex is kept, because the Auto value is a
                // link and cannot be parsed.
                if (!((String) jzDataSource.getCurrentKey()).equalsIgnoreCase("Auto")) {
                    selectedQualityIndex = Integer.parseInt((String) jzDataSource.getCurrentUrl());
                }
                // The override pairs the group found by buildLanguageMenu or buildQualityMenu with the chosen
                // track.
                selectedOverride = new DefaultTrackSelector.SelectionOverride(selectedTrackIndex, selectedQualityIndex);

                parametersBuilder.setPreferredTextLanguage("en");
                parametersBuilder.setRendererDisabled(selectedGroupIndex, false);
                parametersBuilder.setSelectionOverride(selectedGroupIndex, groupInfo, selectedOverride);
            }

            // Applying the builder makes the running player choose tracks again, without a new
            // prepare.
            trackSelector.setParameters(parametersBuilder);
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
    }

    public void startFloatingTextTimer(long duration) {
        // The view's measured size is read at call time, so this needs a finished layout to
        // produce useful bounds.
        viewWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        viewHeight = measuredHeight;
        // Example: a view measured 1080 wide and 1920 high gives viewWidth 1920 and viewHeight
        // 1080.
        int width = viewWidth;
        // Keep the longer side as the width
        if (width < measuredHeight) {
            viewWidth = measuredHeight;
            viewHeight = width;
        }
        // The timer is built once. Later calls restart the same timer instead of creating another.
        if (floatingTimer == null) {
            // The count is 10⁹ ms and it ticks every 5000 ms. onFinish restarts it, so the ticks
            // keep going until onCompletion cancels the timer.
            floatingTimer = new CountDownTimer(1000000000L, 5000L) {
                @Override
                public void onFinish() {
                    DebugLog.log("Player>>>", "Timber Finsh");
                    floatingTimer.start();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    DebugLog.log("millisUntilFinished", "" + millisUntilFinished);
                    Random random = new Random();
                    getRootView();
                    int index = randomInRange(0, 4);
                    TextView[] views = new TextView[]{
                            floatingTextView1,
                            floatingTextView2,
                            floatingTextView3,
                            floatingTextView4,
                            floatingTextView5};
                    TextView view = views[index];
                    random.nextFloat();
                    random.nextFloat();
                    // x runs from 32 to viewWidth minus the label's width, which keeps the label
                    // inside the right edge. With viewWidth 1920 and a 300 px label, x is between
                    // 32 and 1620. y keeps 32 px clear at both top and bottom. randomInRange
                    // throws if the view is smaller than the label plus these margins.
                    float dx = randomInRange(32, viewWidth - floatingTextView1.getMeasuredWidth()) + 0.0F;
                    float dy = randomInRange(32, viewHeight - floatingTextView1.getMeasuredHeight() - 32);
                    DebugLog.log("PlayerXY>>", "dx is " + dx + " dy is " + dy);
                    new Timer();
                    floatingTextView1.invalidate();
                    floatingTextView1.setVisibility(VISIBLE);
                    // A duration of 0 makes the animation jump straight to the new spot.
                    floatingTextView1.animate().x(dx).y(dy).setDuration(0L).start();
                }
            };
        }
        floatingTimer.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.etm_player_view;
    }


    @Override
    public void init(Context context) {
        // super.init runs first so that this layout's views are in place before the lookups below.
        super.init(context);
        this.context = context;
        // showWifiDialog asks nothing here, so mobile data must not hold back start, thumb and retry.
        WIFI_TIP_DIALOG_SHOWED = true;
        appPreferences = new AppPreferences(context);
        batteryTimeLayout = findViewById(R.id.battery_time_layout);
        bottomProgress = findViewById(R.id.bottom_progress);
        titleView = findViewById(R.id.title);
        backButton = findViewById(R.id.back);
        thumbView = findViewById(R.id.thumb);
        loadingProgress = findViewById(R.id.loading);
        backTinyButton = findViewById(R.id.back_tiny);
        batteryLevelView = findViewById(R.id.battery_level);
        clockView = findViewById(R.id.video_current_time);
        replayView = findViewById(R.id.replay_text);
        // All three fields point at the one R.id.clarity view, so text set through any of them
        // appears on the same label.
        qualityView = findViewById(R.id.clarity);
        languageView = findViewById(R.id.clarity);
        clarityView = findViewById(R.id.clarity);
        retryButton = findViewById(R.id.retry_btn);
        retryLayout = findViewById(R.id.retry_layout);
        subtitleView = findViewById(R.id.jzsubtittle);
        // Static fields: the last instance to run init decides which views the engine and the
        // other instances update.
        bottomLayout = findViewById(R.id.layout_bottom);
        floatingTextView1 = findViewById(R.id.phoneTv);
        floatingTextView2 = findViewById(R.id.phoneTv1);
        floatingTextView3 = findViewById(R.id.phoneTv2);
        floatingTextView4 = findViewById(R.id.phoneTv3);
        floatingTextView5 = findViewById(R.id.phoneTv4);

        thumbView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        backTinyButton.setOnClickListener(this);
        qualityView.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        // All five floating labels show PlaybackState's current title.
        floatingTextView1.setText(PlaybackState.getInstance().getTitle());
        floatingTextView2.setText(PlaybackState.getInstance().getTitle());
        floatingTextView3.setText(PlaybackState.getInstance().getTitle());
        floatingTextView4.setText(PlaybackState.getInstance().getTitle());
        floatingTextView5.setText(PlaybackState.getInstance().getTitle());
        if (titleView != null) {
            titleView.setClickable(true);
            // This listener replaces the click listener on the title, which then leaves the player
            // through Jzvd.backPress.
            titleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Jzvd.backPress();
                }
            });
        }
    }


    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
    }


    @Override
    public void resetProgressAndTime() {
        super.resetProgressAndTime();
    }

    @Override
    public void setUp(JZDataSource dataSourceObjects, int screen) {
        // super.setUp sets currentScreen, which the branches below read.
        super.setUp(dataSourceObjects, screen);
        titleView.setText(dataSourceObjects.title);

        // Fullscreen shows the back button and the clock and battery bar. Normal and list mode
        // hide both. The tiny window hides all controls and the quality label.
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            fullscreenButton.setImageResource(R.drawable.jz_shrink);
            backButton.setVisibility(VISIBLE);
            backTinyButton.setVisibility(INVISIBLE);
            batteryTimeLayout.setVisibility(VISIBLE);
            dataSourceObjects.urlsMap.size();
            // The label shows the key from getCurrentKey() as the current choice.
            qualityView.setText(dataSourceObjects.getCurrentKey().toString());
            qualityView.setVisibility(View.VISIBLE);

            changeStartButtonSize((int) getResources().getDimension(R.dimen.jz_start_button_w_h_fullscreen));
        } else if (currentScreen == SCREEN_WINDOW_NORMAL || currentScreen == SCREEN_WINDOW_LIST) {
            fullscreenButton.setImageResource(R.drawable.jz_enlarge);
            backButton.setVisibility(GONE);
            backTinyButton.setVisibility(INVISIBLE);
            changeStartButtonSize((int) getResources().getDimension(R.dimen.jz_start_button_w_h_normal));
            batteryTimeLayout.setVisibility(View.GONE);
            qualityView.setText(dataSourceObjects.getCurrentKey().toString());
            qualityView.setVisibility(View.VISIBLE);
        } else if (currentScreen == SCREEN_WINDOW_TINY) {
            backTinyButton.setVisibility(View.VISIBLE);
            setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
            batteryTimeLayout.setVisibility(View.GONE);
            qualityView.setVisibility(View.GONE);
        }

        // This runs in every screen mode, including tiny, where the clock layout is hidden.
        setSystemTimeAndBattery();
    }

    @Override
    public void showBrightnessDialog(int state) {
        super.showBrightnessDialog(state);
    }

    @Override
    public void showProgressDialog(float speed, String textSpeed, long offset, String duration, long currentPosition) {
        super.showProgressDialog(speed, textSpeed, offset, duration, currentPosition);
    }

    @Override
    public void showVolumeDialog(float delta, int percent) {
        super.showVolumeDialog(delta, percent);
    }

    /**
     * Intentionally empty, so the parent's Wi-Fi dialog is suppressed here.
     */
    @Override
    public void showWifiDialog() {
    }

    @Override
    public void cancelDismissControlViewTimer() {
        super.cancelDismissControlViewTimer();
    }

    @Override
    public void changeStartButtonSize(int newSize) {
        // newSize comes from the dimension resources in setUp, truncated to whole pixels by the
        // int cast. The start button and the spinner get the same square size.
        ViewGroup.LayoutParams layoutParams = startButton.getLayoutParams();
        layoutParams.height = newSize;
        layoutParams.width = newSize;
        layoutParams = loadingProgress.getLayoutParams();
        layoutParams.height = newSize;
        layoutParams.width = newSize;
    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
    }

    @Override
    public void changeUiToError() {
        // setAllControlsVisiblity takes top, bottom, start, loading, thumb, bottom progress and
        // retry layout, in that order. Fullscreen keeps the top bar, the start button and the
        // retry layout visible. Normal and list mode show only the start button. The tiny window
        // changes nothing here.
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            setAllControlsVisiblity(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
            updateStartImage();
        } else if (currentScreen == SCREEN_WINDOW_NORMAL || currentScreen == SCREEN_WINDOW_LIST) {
            setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
            updateStartImage();
        }
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
    }

    @Override
    public void changeUrl(int index, long currentPosition) {
        super.changeUrl(index, currentPosition);
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
    }

    @Override
    public void changeUrl(JZDataSource dataSourceObjects, long currentPosition) {
        super.changeUrl(dataSourceObjects, currentPosition);
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
    }

    @Override
    public void clearFloatScreen() {

        // The action bar comes back before the fullscreen and tiny copies are removed from the
        // activity's content view.
        Jzvd.showSupportActionBar(getContext());
        ViewGroup vp = (ViewGroup)
                (JZUtils.scanForActivity(getContext())).
                        findViewById(Window.ID_ANDROID_CONTENT);
        Jzvd fullJzvd = vp.findViewById(R.id.jz_fullscreen_id);
        Jzvd tinyJzvd = vp.findViewById(R.id.jz_tiny_id);
        if (fullJzvd != null) {
            vp.removeView(fullJzvd);
            // A view can have only one parent. The shared TextureView is detached from each
            // removed copy so it can be attached to another player view.
            if (fullJzvd.textureViewContainer != null) {
                fullJzvd.textureViewContainer.removeView(JZMediaManager.textureView);
            }
        }
        if (tinyJzvd != null) {
            vp.removeView(tinyJzvd);
            if (tinyJzvd.textureViewContainer != null) {
                tinyJzvd.textureViewContainer.removeView(JZMediaManager.textureView);
            }
        }
        // Clears JzvdMgr's second floor, so it no longer refers to a removed copy.
        JzvdMgr.setSecondFloor(null);
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
    }

    /**
     * Builds the language menu in urlsMap. The key is "Audio", "Quality" or the text track's language,
     * and the value is the track index as a string. It walks mappedTrackInfo, the field set by
     * playTrack, not the selector read here. So it logs "NO TRACKS" until playTrack has run.
     */
    public void buildLanguageMenu() {
        LinkedHashMap<String, String> definitionUrl = new LinkedHashMap<String, String>();
        if (definitionUrl.size() > 0) {
            definitionUrl.clear();
        }
        DefaultTrackSelector selector = ExoPlayerEngine.sharedTrackSelector;
        ArrayList<Format> voices = new ArrayList<>();

        // The selector's current parameters are copied into parametersBuilder. Text tracks with a
        // language later edit and apply it.
        if (selector != null) {

            MappingTrackSelector.MappedTrackInfo trackInfo = selector.getCurrentMappedTrackInfo();
            // PlayerHolder receives this selector and its mapped info, which playTrack reads
            // afterwards.
            parametersBuilder = selector.getParameters().buildUpon();
            PlayerHolder.getInstance().setMappedTrackInfo(trackInfo);
            PlayerHolder.getInstance().setTrackSelector(selector);

        }
        // An empty or missing array leaves urlsMap empty instead of throwing.
        if (mappedTrackInfo != null && mappedTrackInfo.getRendererCount() != 0) {
            for (int groupIndex = 0; groupIndex < mappedTrackInfo.getRendererCount(); groupIndex++) {

                TrackGroupArray trackGroupInfo = mappedTrackInfo.getTrackGroups(groupIndex);


                int rendererSupport = mappedTrackInfo.getRendererSupport(groupIndex);

                for (int group = 0; group < trackGroupInfo.length; group++) {
                    TrackGroup trackGroup = trackGroupInfo.get(group);

                    for (int track = 0; track < trackGroup.length; track++) {
                        Format format = trackGroup.getFormat(track);
                        String urlQuality = String.valueOf(format.height) + "p";
                        Log.e("GETURL", "getUrl: resolution name " + urlQuality);

                        // put replaces the value while keeping the position. So Audio and Quality
                        // each end up holding the index of the last track of their type.
                        switch (ExoPlayerEngine.player.getRendererType(groupIndex)) {
                            case C.TRACK_TYPE_AUDIO:
                                definitionUrl.put("Audio", String.valueOf(track));
                                break;

                            case C.TRACK_TYPE_VIDEO:
                                definitionUrl.put("Quality", String.valueOf(track));
                                Log.e("GETURL", "getUrl: resolution name " + String.valueOf(track));
                                break;
                            case C.TRACK_TYPE_TEXT:

                                // A language is listed once. A later track with the same language
                                // replaces the index but keeps the menu position.
                                if (format.language != null) {
                                    definitionUrl.put(format.language, String.valueOf(track));
                                    // The three selection fields end up naming the last text track
                                    // that has a language.
                                    PlayerHolder.getInstance().setSelectedIndex(groupIndex);
                                    selectedTrackIndex = group;
                                    selectedGroupIndex = groupIndex;
                                    selectedQualityIndex = track;
                                    Log.e("GETURL", "getUrl: Language index " + String.valueOf(track));
                                    Log.e("SUb!!!", "Language =" + format.language + " \n Group Array index" + String.valueOf(groupIndex) + "\n group index" + String.valueOf(group) + "\n Track index" + String.valueOf(track) + "\n Label" + format.label + "Contain mime" + format.containerMimeType + " Simple Mime Type" + format.sampleMimeType + "\n width" + format.width + "\nheight" + format.height + "\n Bitrate" + String.valueOf(format.bitrate) + "\n" + format.toString());
                                    parametersBuilder.setRendererDisabled(track, false);
                                    // Enables the text renderer and applies the builder at once.
                                    // This happens for every text track that has a language.
                                    parametersBuilder.setRendererDisabled(groupIndex, false);
                                    selector.setParameters(parametersBuilder);


                                    // A track whose language is "zg" also gets an explicit
                                    // override on a fresh builder, which pins that group and track
                                    // for the text renderer.
                                    if (format.language.equalsIgnoreCase("zg")) {
                                        selector.getCurrentMappedTrackInfo().getTrackGroups(groupIndex);
                                        DefaultTrackSelector.ParametersBuilder zgBuilder = selector.buildUponParameters();
                                        DefaultTrackSelector.SelectionOverride override = new DefaultTrackSelector.SelectionOverride(group, track);
                                        zgBuilder.setSelectionOverride(groupIndex, trackGroupInfo, override);
                                        selector.setParameters(zgBuilder);
                                    }


                                } else {
                                    // Text tracks with no language get an override on the first
                                    // builder, but it is only applied if a later track with a
                                    // language calls setParameters.
                                    parametersBuilder.setSelectionOverride(groupIndex, trackGroupInfo, new DefaultTrackSelector.SelectionOverride(group, track));
                                }

                                break;
                            default:
                                break;
                        }
                    }
                }
            }

        } else {

            Log.e("JZVD", "NO TRACKS****************************");
        }

        // urlsMap is replaced even when the new map is empty, and the menu then lists nothing.
        jzDataSource.urlsMap = definitionUrl;
    }

    /**
     * Builds the quality menu in urlsMap. "Auto" always comes first with the current link. Each video
     * track then adds "<height>p", for example a height of 720 gives "720p", with the track index
     * as its value. Requires sharedTrackSelector to be set, since getCurrentMappedTrackInfo() is called on it unguarded.
     */
    public void buildQualityMenu() {
        LinkedHashMap<String, String> definitionUrl = new LinkedHashMap<String, String>();
        if (definitionUrl.size() > 0) {
            definitionUrl.clear();
        }
        // LinkedHashMap keeps insertion order, so Auto is entry 0, and a currentUrlIndex of 0
        // selects ShowVideo.currentLink.
        definitionUrl.put("Auto", ShowVideo.currentLink);
        DefaultTrackSelector selector = ExoPlayerEngine.sharedTrackSelector;
        new ArrayList<MappingTrackSelector.MappedTrackInfo>();

        MappingTrackSelector.MappedTrackInfo trackInfo = selector.getCurrentMappedTrackInfo();

        PlayerHolder.getInstance().setMappedTrackInfo(trackInfo);

        PlayerHolder.getInstance().setTrackSelector(selector);


        if (trackInfo != null && trackInfo.getRendererCount() != 0) {

            for (int groupIndex = 0; groupIndex < trackInfo.getRendererCount(); groupIndex++) {

                TrackGroupArray trackGroupInfo = trackInfo.getTrackGroups(groupIndex);


                int rendererSupport = trackInfo.getRendererSupport(groupIndex);

                for (int group = 0; group < trackGroupInfo.length; group++) {
                    TrackGroup trackGroup = trackGroupInfo.get(group);

                    for (int track = 0; track < trackGroup.length; track++) {
                        Format format = trackGroup.getFormat(track);

                        String urlQuality = String.valueOf(format.height) + "p";
                        Log.e("GETURL", "getUrl: resolution name " + urlQuality);

                        switch (ExoPlayerEngine.player.getRendererType(groupIndex)) {
                            case C.TRACK_TYPE_VIDEO:

                                // Two tracks with the same height share a key, and the later
                                // track's index replaces the earlier one. For example, two
                                // 720-high tracks leave a single "720p" entry.
                                definitionUrl.put(urlQuality, String.valueOf(track));
                                PlayerHolder.getInstance().setSelectedIndex(groupIndex);
                                // Each video track overwrites the stored size, so PlayerHolder
                                // keeps the width, height and bitrate of the last track visited.
                                // playTrack reads them as limits.
                                PlayerHolder.getInstance().setVideoSize(new PlayerController(format.width, format.height, format.bitrate == 0 ? 0 : format.bitrate));
                                selectedTrackIndex = group;
                                selectedGroupIndex = groupIndex;
                                Log.e("GETURL", "getUrl: resolution name " + String.valueOf(track));
                                break;
                            case C.TRACK_TYPE_TEXT:
                                // Text tracks with a language are listed too, in renderer order,
                                // after any video entries from earlier renderers.
                                if (format.language != null) {
                                    definitionUrl.put(format.language, String.valueOf(track));
                                }
                                Log.e("SUb!!!", format.language + " " + String.valueOf(track));
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

        } else {

            Log.e("JZVD", "NO TRACKS****************************");
        }

        // The new map replaces urlsMap even when only Auto is in it.
        jzDataSource.urlsMap = definitionUrl;
    }

    /**
     * Builds a menu from PlaybackState's formats and trackKeys. The two lists must be parallel
     * and at least equally long, since both are read at the same index.
     */
    public void buildVoiceMenu() {
        LinkedHashMap<String, String> definitionUrl = new LinkedHashMap<String, String>();
        if (definitionUrl.size() > 0) {
            definitionUrl.clear();
        }
        // Auto comes first with ShowVideo.currentLink as its value, so it is entry 0.
        definitionUrl.put("Auto", ShowVideo.currentLink);
        ArrayList<Format> voices = new ArrayList<>();
        List<Format> formats = null;
        formats = PlaybackState.formats;
        if (formats != null && formats.size() > 0) {
            for (int track = 0; track < PlaybackState.formats.size(); track++) {

                Format format = PlaybackState.formats.get(track);
                // The value stored is the TrackKey's trackIndex, not the loop position. trackKeys
                // must be at least as long as formats.
                TrackKey trackKey = PlaybackState.trackKeys.get(track);
                // Only formats whose codecs give an audio MIME type and that carry a label are
                // listed. A repeated label keeps its first position.
                if (MimeTypes.getAudioMediaMimeType(format.codecs) != null) {
                    if (format.label != null) {
                        definitionUrl.put(format.label, String.valueOf(trackKey.trackIndex));

                    }
                }

            }
        } else {

            Log.e("JZVD", "NO TRACKS****************************");
        }

        // urlsMap is replaced even when it holds only Auto.
        jzDataSource.urlsMap = definitionUrl;
    }

    @Override
    public Dialog createDialogWithView(View v) {
        return super.createDialogWithView(v);
    }

    @Override
    public void dismissBrightnessDialog() {
        super.dismissBrightnessDialog();
    }

    @Override
    public void dissmissControlView() {
        // The controls stay visible in the normal, error and auto-complete states.
        if (currentState != CURRENT_STATE_NORMAL
                && currentState != CURRENT_STATE_ERROR
                && currentState != CURRENT_STATE_AUTO_COMPLETE) {
            // Posting queues the hiding on the view's message queue, so it runs after the current
            // event has been handled.
            post(new Runnable() {
                @Override
                public void run() {
                    hideControls();
                }
            });
        }
    }

    @Override
    public void dismissProgressDialog() {
        super.dismissProgressDialog();
    }

    @Override
    public void dismissVolumeDialog() {
        super.dismissVolumeDialog();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.start) {

            Log.i("JZVD", "onClick start [" + hashCode() + "] ");
            // Start does nothing but show the no-URL toast when there is no data source, urlsMap
            // is empty or there is no current URL.
            if (jzDataSource == null || jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                return;
            }
            // Each state moves one step. Normal starts, playing pauses, paused resumes, and
            // complete restarts. In the error state it posts to playErrorLiveData, the same signal
            // onPlayerError sends.
            if (currentState == CURRENT_STATE_NORMAL) {
                // Links starting with "file" or "/" count as local and skip the Wi-Fi check.
                if (!jzDataSource.getCurrentUrl().toString().startsWith("file")
                        && !jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                        !JZUtils.isWifiConnected(getContext()) && !Jzvd.WIFI_TIP_DIALOG_SHOWED) {
                    showWifiDialog();
                    return;
                }
                startVideo();
                onEvent(JZUserAction.ON_CLICK_START_ICON);
            } else if (currentState == CURRENT_STATE_PLAYING) {
                onEvent(JZUserAction.ON_CLICK_PAUSE);
                Log.d("JZVD", "pauseVideo [" + hashCode() + "] ");
                JZMediaManager.pause();
                onStatePause();
            } else if (currentState == CURRENT_STATE_PAUSE) {
                onEvent(JZUserAction.ON_CLICK_RESUME);
                JZMediaManager.start();
                onStatePlaying();
            } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
                onEvent(JZUserAction.ON_CLICK_START_AUTO_COMPLETE);
                startVideo();
            } else if (currentState == CURRENT_STATE_ERROR) {
                NotificationState.playErrorLiveData.postValue("e");
            }

        } else if (i == R.id.fullscreen) {
            Log.i("JZVD", "onClick fullscreen [" + hashCode() + "] ");
            // Fullscreen is ignored once playback has completed.
            if (currentState == CURRENT_STATE_AUTO_COMPLETE) return;

            if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                // Leaving fullscreen also posts closePlayerLiveData, as the back and title buttons
                // do.
                Jzvd.backPress();
                NotificationState.getInstance().closePlayerLiveData.postValue("e");
            } else {
                Log.d("JZVD", "toFullscreenActivity [" + hashCode() + "] ");
                onEvent(JZUserAction.ON_ENTER_FULLSCREEN);
                startWindowFullscreen();
            }


        } else if (i == R.id.thumb) {
            if (jzDataSource == null) return;
            if (jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null)
                return;
            // The thumb starts playback only from the normal state. After completion it only
            // toggles the controls.
            if (currentState == CURRENT_STATE_NORMAL) {
                if (jzDataSource.getCurrentUrl().toString().startsWith("file")
                        || jzDataSource.getCurrentUrl().toString().startsWith("/")
                        || JZUtils.isWifiConnected(getContext())
                        || Jzvd.WIFI_TIP_DIALOG_SHOWED) {
                    startVideo();
                    onEvent(JZUserActionStd.ON_CLICK_START_THUMB);
                } else {
                    showWifiDialog();
                }
            } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
                onClickUiToggle();
            }

        } else if (i == R.id.surface_container) {
            startDismissControlViewTimer();
        } else if (i == R.id.back) {
            Jzvd.backPress();
            NotificationState.getInstance().closePlayerLiveData.postValue("e");
        } else if (i == R.id.back_tiny) {

            // The tiny view's back action depends on the currentScreen of JzvdMgr's first floor.
            if (JzvdMgr.getFirstFloor().currentScreen == SCREEN_WINDOW_LIST) {
                Jzvd.quitFullscreenOrTinyWindow();
                return;
            }
            Jzvd.backPress();
        } else if (i == R.id.clarity) {
            // A new layout is inflated on every tap, so each pop-up gets a list of its own.
            LinearLayout ll = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.jz_layout_clarity, null);
            ll.setClickable(true);

            showClarityMenu(ll);
        } else if (0 == System.currentTimeMillis()) {
            // Never true in practice, so this menu is not reachable.
            LinearLayout ll = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.jz_layout_clarity, null);

            if (TextUtils.isEmpty(ShowVideo.seasonLink)) {
                buildQualityMenu();
                if (languagePopup != null) {
                    languagePopup.dismiss();
                }
                if (clarityPopup != null) {
                    clarityPopup.dismiss();
                }
                if (qualityPopup != null) {
                    qualityPopup.dismiss();
                }
            }

            ClarityMenuListener onClickListener = new ClarityMenuListener(this, ll);
            String[] menuItems = {"\u1021\u101b\u100a\u1039\u1021\u1031\u101e\u103c\u1038",
                    "\u1005\u102c\u1010\u1019\u1039\u1038\u1011\u102d\u102f\u1038"};

            // The two entries are tagged 0 and 1. ClarityMenuListener reads these tags to open the
            // quality menu or the language menu.
            for (int index = 0; index < 2; index++) {

                TextView view = (TextView) View.inflate(getContext(), R.layout.jz_layout_clarity_item, null);
                view.setText(menuItems[index]);
                view.setTag(index);
                ll.addView(view, index);
                view.setOnClickListener(onClickListener);


                if (index == jzDataSource.currentUrlIndex) {
                    view.setTextColor(Color.parseColor("#fff85959"));
                }
            }

            clarityPopup = new PopupWindow(ll,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    true);


            clarityPopup.setContentView(ll);//设置浮动窗口的内容
            clarityPopup.showAsDropDown(clarityView);//设置浮动窗口的位置
            ll.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int xoff = clarityView.getMeasuredWidth() / 3;
            int yoff = clarityView.getMeasuredHeight() / 3;
            clarityPopup.update(clarityView, -xoff, -yoff,
                    Math.round(ll.getMeasuredWidth() * 2f), ll.getMeasuredHeight());

        } else if (i == R.id.retry_btn) {
            if (jzDataSource == null) return;
            if (jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null)
                return;
            // Retry repeats the same local-or-allowed check as start before restarting playback
            // through JZMediaManager.setDataSource.
            if (jzDataSource.getCurrentUrl().toString().startsWith("file")
                    || jzDataSource.getCurrentUrl().toString().startsWith("/")
                    || JZUtils.isWifiConnected(getContext())
                    || Jzvd.WIFI_TIP_DIALOG_SHOWED) {
                // The texture view is rebuilt and attached again before JZMediaManager receives
                // the same data source. The view then shows the preparing state.
                initTextureView();
                addTextureView();
                JZMediaManager.setDataSource(jzDataSource);
                onStatePreparing();
                onEvent(JZUserAction.ON_CLICK_START_ERROR);
                // Retry posts to playErrorLiveData too, the same signal as the start tap in the
                // error state.
                NotificationState.playErrorLiveData.postValue("e");
            } else {
                showWifiDialog();
            }
        } else if (i == R.id.title) {
            Jzvd.backPress();
            NotificationState.getInstance().closePlayerLiveData.postValue("e");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        view.getId();
        return super.onTouch(view, event);
    }

    @Override
    public void onCLickUiToggleToClear() {
        super.onCLickUiToggleToClear();
    }

    @Override
    public void onClickUiToggle() {
        // The icon font is loaded from assets on every toggle, so the settings text set below
        // shows as an icon.
        qualityView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/fa-solid-900.ttf"));
        // bottomLayout's visibility is read before the changeUi calls flip it, so every check here
        // sees the state before the toggle. Subtitles are hidden while the bar is up, as in
        // SubtitleOutput.
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            subtitleView.setVisibility(View.INVISIBLE);
        } else {
            subtitleView.setVisibility(View.VISIBLE);
        }
        // The clock, battery and settings label are refreshed only when the controls are about to
        // be shown.
        if (bottomLayout.getVisibility() != View.VISIBLE) {
            setSystemTimeAndBattery();
            qualityView.setText(context.getResources().getString(R.string.icon_setting));
        }
        if (currentState == CURRENT_STATE_PREPARING) {
            changeUiToPreparing();
            if (bottomLayout.getVisibility() != View.VISIBLE) {
                setSystemTimeAndBattery();
            }
        } else if (currentState == CURRENT_STATE_PLAYING) {
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                changeUiToPlayingClear();
            } else {
                changeUiToPlayingShow();
            }
        } else if (currentState == CURRENT_STATE_PAUSE) {
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                changeUiToPauseClear();
            } else {
                changeUiToPauseShow();
            }
        }
    }

    @Override
    public void onCompletion() {
        // hasReportedDuration stays true, so onProgress will not start the cancelled floating
        // timer again on this instance.
        super.onCompletion();
        cancelDismissControlViewTimer();
        if (qualityPopup != null) {
            qualityPopup.dismiss();
        }
        if (floatingTimer != null) {
            floatingTimer.cancel();
        }
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                   int thumbImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout);
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        DebugLog.log("ShwePlayer>>>", "calling on error " + what + "  " + extra);
    }

    @Override
    public void setBatteryLevel() {
        // The bands are below 15, 15 to 39, 40 to 59, 60 to 79, 80 to 94, and 95 to 100. For
        // example, 72 shows the 70 icon. A value above 100 matches no band and leaves the icon
        // unchanged.
        if (batteryPercent < 15) {
            batteryLevelView.setBackgroundResource(R.drawable.jz_battery_level_10);
        } else if (batteryPercent >= 15 && batteryPercent < 40) {
            batteryLevelView.setBackgroundResource(R.drawable.jz_battery_level_30);
        } else if (batteryPercent >= 40 && batteryPercent < 60) {
            batteryLevelView.setBackgroundResource(R.drawable.jz_battery_level_50);
        } else if (batteryPercent >= 60 && batteryPercent < 80) {
            batteryLevelView.setBackgroundResource(R.drawable.jz_battery_level_70);
        } else if (batteryPercent >= 80 && batteryPercent < 95) {
            batteryLevelView.setBackgroundResource(R.drawable.jz_battery_level_90);
        } else if (batteryPercent >= 95 && batteryPercent <= 100) {
            batteryLevelView.setBackgroundResource(R.drawable.jz_battery_level_100);
        }
    }

    @Override
    public void setBufferProgress(int bufferProgress) {
        super.setBufferProgress(bufferProgress);
    }

    @Override
    public void setSystemTimeAndBattery() {
        // HH:mm gives a 24-hour clock, for example 21:05.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        Date date = new Date();
        clockView.setText(df.format(date));
        // There is at most one receiver registration per 30 seconds across all instances. Inside
        // that window the cached batteryPercent is drawn again. lastBatteryCheckTime starts at 0,
        // so the first call registers. ACTION_BATTERY_CHANGED is sticky, so the receiver gets the
        // current level soon after registering.
        if (System.currentTimeMillis() - lastBatteryCheckTime > 30 * 1000) {
            lastBatteryCheckTime = System.currentTimeMillis();
            getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } else {
            setBatteryLevel();
        }
    }

    @Override
    public void startDismissControlViewTimer() {
        super.startDismissControlViewTimer();
    }

    @Override
    public void updateStartImage() {
        // super sets its own images first, and the states below then override them.
        super.updateStartImage();
        if (currentState == CURRENT_STATE_PLAYING) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_pause_selector);
        } else if (currentState == CURRENT_STATE_ERROR) {
            startButton.setVisibility(INVISIBLE);
        } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_replay_selector);
            replayView.setVisibility(VISIBLE);
            // Returning early keeps the replay text visible. Every other state hides it at the
            // end.
            return;
        } else {
            startButton.setImageResource(R.drawable.jz_click_play_selector);
        }
        replayView.setVisibility(GONE);
    }

    @Override
    public void onProgress(int progress, long position, final long duration) {
        super.onProgress(progress, position, duration);
        DebugLog.log("ShwePlayer>>", "on progrss calling");
        // Every progress tick posts the position, in milliseconds as a string, to
        // positionLiveData.
        NotificationState.getInstance().positionLiveData.postValue(String.valueOf(position));
        // The flag is set right after posting, so later ticks do not post again before the queued
        // start runs.
        if (!hasReportedDuration && duration > 0L && getRootView() != null) {
            getRootView().post(new Runnable() {
                @Override
                public void run() {
                    DebugLog.log("VidoeDuration >>>> ", String.valueOf(duration));
                    startFloatingTextTimer(duration);
                }
            });
            hasReportedDuration = true;
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
    }

    @Override
    public void onStateError() {
        super.onStateError();
    }


    /**
     * Media backend for Jzvd built on SimpleExoPlayer. prepare creates the player and the track
     * selector, chooses an HLS or extractor source from the link and the key, and merges subtitle
     * files into online HLS. Player callbacks are re-posted to JZMediaManager's main-thread
     * handler and forwarded to JzvdMgr's current view.
     */
    public static class ExoPlayerEngine extends JZMediaInterface implements Player.EventListener, VideoListener {

        /**
         * Static, so the view's menus and PlaybackState reach the player from the most recent
         * prepare. Each prepare replaces it.
         */
        public static SimpleExoPlayer player;

        public static MergingMediaSource mergedSource;
        PlaybackParameters playbackParameters;
        public static DefaultTrackSelector.Parameters trackSelectionParams;
        public static DefaultTrackSelector trackSelector;
        /**
         * After prepare this is the same object as trackSelector. The view's menu builders read
         * this field.
         */
        public static DefaultTrackSelector sharedTrackSelector;
        public static TrackSelection.Factory trackSelectionFactory;
        private MediaSource mediaSource;
        private TrackGroupArray currentTrackGroups;
        private Handler mainHandler;
        private Handler bufferHandler;
        Context appContext;
        private String tag = "MyJZExoPlayer";
        private long lastPosition = 0;
        boolean isBuffering = false;
        /**
         * Created at the end of prepare. It polls the buffered percentage while the player
         * buffers.
         */
        private BufferProgressTask bufferTask;

        /**
         * Set to true when the HLS source is streamed through this engine's own data source
         * factory. Subtitle files are merged only when it is true.
         */
        boolean usingOnlineSource = false;

        /**
         * Runs on the main thread. Buffering starts the buffer poll, and ended reports completion.
         * Ready with playWhenReady calls onPrepared, so onPrepared runs again on every such
         * transition, for example after a rebuffer.
         */
        private void handlePlayerState(int playbackState, boolean playWhenReady) {

            if (JzvdMgr.getCurrentJzvd() != null) {
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        mainHandler.post(bufferTask);
                        break;
                    case Player.STATE_READY:
                        if (playWhenReady) {
                            if (JzvdMgr.getCurrentJzvd() != null) {
                                JzvdMgr.getCurrentJzvd().onPrepared();
                            }
                        }
                        break;
                    case Player.STATE_ENDED:
                        JzvdMgr.getCurrentJzvd().onAutoCompletion();
                        break;
                }
            }

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        @Override
        public void onSurfaceSizeChanged(int width, int height) {
            VideoListener.super.onSurfaceSizeChanged(width, height);
        }

        @Override
        public long getCurrentPosition() {
            if (player != null) {
                return player.getCurrentPosition();
            } else {
                return 0;
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

            // The video size is stored before the posted callback, so onVideoSizeChanged sees the new values.
            JZMediaManager.instance().currentVideoWidth = width;
            JZMediaManager.instance().currentVideoHeight = height;
            JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (JzvdMgr.getCurrentJzvd() != null) {
                        JzvdMgr.getCurrentJzvd().onVideoSizeChanged();
                    }
                }
            });
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Log.e(tag, "onPlayerStateChanged" + playbackState + "/ready=" + String.valueOf(playWhenReady));
            // The work leaves ExoPlayer's callback at once and runs on JZMediaManager's
            // main-thread handler.
            JZMediaManager.instance().mainThreadHandler.post(() -> handlePlayerState(playbackState, playWhenReady));
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Log.e(tag, "onLoadingChanged");
        }

        @Override
        public void onPositionDiscontinuity(int i) {
        }

        @Override
        public long getDuration() {
            if (player != null) {
                return player.getDuration();
            } else {
                return 0;
            }
        }

        @Override
        public void pause() {
            // prepare must have run first, since this calls the player without a null check. start
            // and setSurface require the same.
            player.setPlayWhenReady(false);
        }

        @Override
        public void prepare() {
            Log.e(tag, "prepare");
            // Both handlers use the main looper. mainHandler runs the buffer poll and receives
            // media source events, and bufferHandler delivers subtitle cues.
            mainHandler = new Handler(Looper.getMainLooper());
            bufferHandler = new Handler(Looper.getMainLooper());
            // When there is no current view, appContext keeps whatever value it had before.
            if (JzvdMgr.getCurrentJzvd() != null) appContext = JzvdMgr.getCurrentJzvd().getContext();
            new DefaultBandwidthMeter();
            trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            // The static trackSelector and sharedTrackSelector name one object, which PlayerHolder
            // also receives further down.
            trackSelector = sharedTrackSelector = new DefaultTrackSelector(trackSelectionFactory);
            new DefaultLoadControl(
                    new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE),
                    360000,
                    600000,
                    1000,
                    5000,
                    -1,
                    false);
            new DefaultRenderersFactory(appContext);

            // The selector starts from default parameters. The 640 by 360 cap is applied only
            // after the source has been prepared.
            DefaultTrackSelector.Parameters params = trackSelectionParams = new DefaultTrackSelector.ParametersBuilder().build();
            trackSelector.setParameters(params);
            player = ExoPlayerFactory.newSimpleInstance(appContext, trackSelector);


            PlaybackState.getInstance().setPlayer(player);

            // DefaultDataSourceFactory takes the newRandomKey result as its user agent string.
            // PlayerHolder receives the result of a separate call.
            DataSource.Factory
                    dataSourceFactory = new DefaultDataSourceFactory(appContext, MainActivity.newRandomKey());
            String urlLink = jzDataSource.getCurrentUrl().toString();

            DebugLog.log("Url!!!!", urlLink);
            PlayerHolder.getInstance().setUserAgent(MainActivity.newRandomKey());
            dataSourceFactory.createDataSource();
            PlayerHolder.getInstance().setTrackSelector(trackSelector);

            // A link containing ".m3u8", or shorter than 20 characters, takes the HLS path. For
            // example, a 15-character link does so even without the extension. Every other link
            // plays through ExtractorMediaSource.
            if (urlLink.contains(".m3u8") || urlLink.length() < 20) {
                String clarity = (String) jzDataSource.getCurrentKey();
                // Any other key, such as a resolution, streams the link online.
                if (clarity.equalsIgnoreCase("HD") || clarity.equalsIgnoreCase("AUTO")) {
                    Log.e("ISAUTO", "Auto REACH");


                    // When ShowVideo has media items for the link, the HLS source uses ShowVideo's
                    // data source factory and a playlist parser built from those items. This path
                    // does not set usingOnlineSource.
                    if (ShowVideo.instance.getMediaItems(Uri.parse(urlLink)).size() > 0) {
                        mediaSource = new HlsMediaSource.Factory(ShowVideo.instance.getDataSourceFactory())
                                .setLoadErrorHandlingPolicy(new RetryPolicy())
                                .setPlaylistParserFactory(new DefaultHlsPlaylistParserFactory(ShowVideo.instance.getMediaItems(Uri.parse(urlLink))))
                                .createMediaSource(Uri.parse(urlLink));


                        Log.e("IS Offline", "OFFLINE");
                    } else {

                        // Streaming through this engine's factory marks the source as online,
                        // which allows subtitles to be merged below.
                        usingOnlineSource = true;

                        mediaSource = new HlsMediaSource
                                .Factory(
                                dataSourceFactory)
                                .setLoadErrorHandlingPolicy(new RetryPolicy())
                                .createMediaSource(Uri.parse(urlLink),
                                        mainHandler, null
                                );
                        Log.e("IS Offline", "NO Offline");
                    }


                } else {
                    DebugLog.log("Key!!!!", "NO Auto , No Hd");
                    usingOnlineSource = true;
                    mediaSource = new HlsMediaSource.Factory(dataSourceFactory).setLoadErrorHandlingPolicy(new RetryPolicy()).createMediaSource(Uri.parse(urlLink), mainHandler, null);
                }


            } else {
                mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(urlLink), mainHandler, null);
                usingOnlineSource = false;
                DebugLog.log("offSou !!!!", "offline progressData source");
            }
            player.addVideoListener(this);
            DebugLog.log(tag, "URL Link = " + urlLink);
            player.addListener(this);


            // Slot 0 holds the video and slots 1 to n hold one SubRip source per subtitle path.
            // For example, two paths give an array of three sources.
            if (ShowVideo.pathList.size() > 0 && usingOnlineSource) {
                MediaSource[] mediaSources;


                mediaSources = new MediaSource[ShowVideo.pathList.size() + 1];
                mediaSources[0] = mediaSource;
                for (int i = 1; i <= ShowVideo.pathList.size(); i++) {
                    Uri subUri = Uri.parse(ShowVideo.pathList.get(i - 1).trim());

                    DebugLog.log("SUB!!!!!", ShowVideo.pathList.get(i - 1).trim());
                    List<String> subUriList = subUri.getPathSegments();
                    subUriList.get(subUriList.size() - 1).replace(".srt", "");


                    for (int index = 0; index < subUriList.size(); index++) {
                        if (subUriList.get(index).contains(".srt")) {
                            subUriList.get(index).replace(".srt", "");
                        }
                    }

                    // Each subtitle file is declared as forced SubRip text with the language "ZG".
                    Format subtitle = Format.createTextSampleFormat(null, MimeTypes.APPLICATION_SUBRIP, C.SELECTION_FLAG_FORCED, "ZG", null);

                    new SingleSampleMediaSource(subUri, dataSourceFactory, subtitle, C.TIME_UNSET);
                    mediaSources[i] = new SingleSampleMediaSource.Factory(dataSourceFactory)
                            .createMediaSource(subUri, subtitle, C.TIME_UNSET, mainHandler, null);
                    // The merge runs on the last path, once every slot has been filled.
                    if (i == ShowVideo.pathList.size()) {
                        // The merged source is built from this prepare's array, so each link
                        // plays its own video and subtitles.
                        mergedSource = new MergingMediaSource(mediaSources);
                        // resetPosition and resetState are both false. The sources are also stored
                        // in PlayerHolder.mediaSources.
                        player.prepare(mergedSource, false, false);
                        PlayerHolder.mediaSources = new ArrayList<>(Arrays.asList(mediaSources));
                        Log.e("PPP!!!", "Prepare");

                        DefaultTrackSelector holderSelector = PlayerHolder.getInstance().getTrackSelector();
                        playbackParameters = player.getPlaybackParameters();


                        DefaultTrackSelector.ParametersBuilder modify = holderSelector.getParameters().buildUpon();
                        holderSelector.setParameters(modify.build());


                    }

                }

            } else {
                // Without subtitles, the single source is prepared with the default reset flags.
                player.prepare(mediaSource);
            }


            // Video selection is capped at 640 by 360 until playTrack or a menu sets new
            // parameters.
            DefaultTrackSelector.Parameters resolutionParameters = trackSelector.getParameters().buildUpon().setMaxVideoSize(640, 360).build();

            trackSelector.setParameters(resolutionParameters);
            player.setPlayWhenReady(true);


            bufferTask = new BufferProgressTask();
            if (player != null) {
                // This second listener records the track groups. The engine itself stays
                // registered for state, error and seek events.
                player.addListener(new TrackChangeListener());
                player.setTextOutput(new SubtitleOutput());
            }
        }

        @Override
        public void release() {
            // The buffer poll is removed as well, so it stops posting once the player has been
            // released.
            if (player != null) {
                player.release();
            }
            if (mainHandler != null) {
                mainHandler.removeCallbacks(bufferTask);
            }

        }

        @Override
        public void seekTo(long time) {

            // A seek to the same time as the last one is ignored, so seekTo(5000) twice seeks
            // once. lastPosition changes only when a player exists. The current view's
            // seekToInAdvance is updated as well.
            if (time != lastPosition) {
                if (player != null) {
                    player.seekTo(time);
                    lastPosition = time;
                }
                if (JzvdMgr.getCurrentJzvd() != null) {
                    JzvdMgr.getCurrentJzvd().seekToInAdvance = time;
                }
            }
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            Log.e(tag, "onTimelineChanged");
        }

        /**
         * Every error puts the view into its error state. It is pushed to playErrorLiveData, where
         * ShowVideo re-signs the link or waits for the network first, unless the link already
         * carries the last key from gensign while online: then the error stays until retry.
         */
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Log.e(tag, "onPlayerError" + error.getMessage() + error.toString());
            // The view's error state is set on the main thread with the fixed codes 1000 and 1000.
            JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (JzvdMgr.getCurrentJzvd() != null) {
                        JzvdMgr.getCurrentJzvd().onError(1000, 1000);
                    }
                }
            });
            if (!com.obnetro.shwestream.tools.NetworkChecker.getInstance().isNetworkConnected(appContext)
                    || NotificationState.lastSignKey == null
                    || !jzDataSource.getCurrentUrl().toString().contains(NotificationState.lastSignKey)) {
                NotificationState.playErrorLiveData.postValue("e");
            }
        }

        @Override
        public void setSurface(Surface holder) {
            player.setVideoSurface(holder);
            Log.e(tag, "setSurface");

        }

        @Override
        public void onRenderedFirstFrame() {
            Log.e(tag, "onRenderedFirstFrame");
        }

        @Override
        public void onSeekProcessed() {
            JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (JzvdMgr.getCurrentJzvd() != null) {
                        JzvdMgr.getCurrentJzvd().onSeekComplete();
                    }
                }
            });
        }

        @Override
        public void start() {
            player.setPlayWhenReady(true);
        }

        @Override
        public boolean isPlaying() {
            // This reports the play-when-ready flag, so a player that is buffering while set to
            // play still counts as playing.
            return player.getPlayWhenReady();
        }

        @Override
        public void setVolume(float leftVolume, float rightVolume) {
            // SimpleExoPlayer has a single volume, and rightVolume is the value applied.
            player.setVolume(rightVolume);
        }

        @Override
        public void setSpeed(float speed) {
        }

        /**
         * Logs the video, audio and text types the renderers cannot play, and keeps the latest
         * track groups in currentTrackGroups.
         */
        class TrackChangeListener implements Player.EventListener {

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups,
                          TrackSelectionArray trackSelections) {

                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        Log.e("change !!!!", "NOT SUPPPORT Video");

                    }
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        Log.e("change !!!!", "NOT SUPPPORT Audio");
                    }
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_TEXT) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        Log.e("change !!!!", "NOT SUPPPORT TEXT");
                    }
                }
                currentTrackGroups = trackGroups;

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters params) {
                Player.EventListener.super.onPlaybackParametersChanged(params);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int state) {


            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Player.EventListener.super.onLoadingChanged(isLoading);
            }

            @Override
            public void onPositionDiscontinuity(int i) {

                // Calls getPlaybackError on the player each time this event arrives.
                player.getPlaybackError();

            }

            @Override
            public void onTimelineChanged(Timeline timeline,
                          Object manifest, int reason) {
                Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
            }

            @Override
            public void onPlayerError(ExoPlaybackException exoPlaybackException) {

            }

            @Override
            public void onSeekProcessed() {
                Player.EventListener.super.onSeekProcessed();
            }
        }

        /**
         * Re-posts itself every 300 ms on mainHandler and hands the percentage to the current view
         * until it reaches 100.
         */
        private class BufferProgressTask implements Runnable {

            int bufferedPercent = 0;

            @Override
            public void run() {
                if (player != null)
                    bufferedPercent = player.getBufferedPercentage();
                // The value reaches the view through JZMediaManager's main-thread handler rather
                // than being set directly.
                JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (JzvdMgr.getCurrentJzvd() != null) {
                            JzvdMgr.getCurrentJzvd().setBufferProgress(bufferedPercent);
                        }
                    }
                });
                // Without a player, the last value is reused, so polling keeps going until
                // getBufferedPercentage() reports 100.
                if (bufferedPercent < (100)) {
                    mainHandler.postDelayed(bufferTask, 300);
                } else {
                    mainHandler.removeCallbacks(bufferTask);
                }
            }


        }

        /**
         * Load errors: an HTTP 500 response blacklists the failed resource for 60 seconds. A
         * FileNotFoundException returns C.TIME_UNSET as the retry delay, which means no retry. All
         * other cases use the defaults.
         */
        public final class RetryPolicy extends DefaultLoadErrorHandlingPolicy {

            @Override
            public long getBlacklistDurationMsFor(final int dataType, final long loadDurationMs, final IOException exception, final int errorCount) {
                if (exception instanceof HttpDataSource.InvalidResponseCodeException && ((HttpDataSource.InvalidResponseCodeException) exception).responseCode == 500) {
                    return 60000;
                }
                return super.getBlacklistDurationMsFor(dataType, loadDurationMs, exception, errorCount);
            }

            @Override
            public long getRetryDelayMsFor(final int dataType, final long loadDurationMs, final IOException exception,
                          final int errorCount) {
                return (exception instanceof FileNotFoundException) ? C.TIME_UNSET
                        : super.getRetryDelayMsFor(dataType, loadDurationMs, exception, errorCount);
            }
        }

        /**
         * Cues reach the static subtitleView through bufferHandler on the main thread. The view is
         * hidden while the bottom bar is showing.
         */
        public class SubtitleOutput implements TextOutput {

            @Override
            public void onCues(final List<Cue> cues) {
                bufferHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        subtitleView.onCues(cues);
                        if (bottomLayout.getVisibility() == View.VISIBLE) {
                            subtitleView.setVisibility(View.INVISIBLE);
                        } else {
                            subtitleView.setVisibility(View.VISIBLE);
                        }
                    }

                });
            }
        }


    }


}
