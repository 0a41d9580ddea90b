/*
 * Plays video in a Jzvd-based view whose media backend is the nested JZExoPlayer, which builds an
 * ExoPlayer, chooses an HLS or plain media source, and can merge side-loaded SubRip subtitles into
 * it. The outer view adds fullscreen and tiny-window handling, a battery and clock readout,
 * subtitle display and popup menus that list the player's renderers and tracks. Quality and
 * subtitle changes go through DefaultTrackSelector overrides or through a change of the current
 * URL map entry. The outer class and the player share state through JZExoPlayer's static fields,
 * the ExoInfo singleton and ShowVideo's statics, and the view reaches the player back through
 * JzvdMgr.getCurrentJzvd(). JZExoPlayer.prepare must have run before the menu builders, changeReso
 * or updateButtonVisibilities run, because they read the track selector and player that prepare
 * creates.
 */
package com.obnetro.shwestream;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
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
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;
import cn.jzvd.JzvdStd;

import com.obnetro.shwestream.etmexoplayer.ExoInfo;
import com.obnetro.shwestream.etmexoplayer.ShweTrackName;
import com.obnetro.shwestream.etmexoplayer.TrackModel;
import com.obnetro.shwestream.tools.Tl;
import com.obnetro.shwestream.utils.StateData;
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
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.ui.TrackSelectionView;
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
import java.util.Timer;
import java.util.TimerTask;

public class ShwePlayer extends JzvdStd implements View.OnClickListener {

    protected static Timer DISMISS_CONTROL_VIEW_TIMER;
    public ImageView thumbImageView;
    public TextView mRetryBtn;
    public LinearLayout mRetryLayout;
    public ImageView backButton;
    public ImageView tinyBackImageView;
    /**
     * All three names are bound to the same R.id.clarity view in init, so text set through any of
     * them shows on that one button.
     */
    public TextView clarity, lanClarity, optionClarity;
    public TextView titleTextView;

    /**
     * Each player's own views; the nested JZExoPlayer reaches them through the current Jzvd.
     */
    public ProgressBar bottomProgressBar;
    public ProgressBar loadingProgressBar;
    public SubtitleView subtitleView;
    /**
     * Filled by changeReso from the ExoInfo track selector, and read by buildLanguageMenu, which
     * leaves the menu empty while this is still null.
     */
    MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    public TextView videoCurrentTime;
    public TextView replayTextView;
    public LinearLayout batteryTimeLayout;
    public ImageView batteryLevel;
    public PopupWindow clarityPopWindow;
    public PopupWindow optionWindow, langaugeWindow;
    protected ShwePlayer.DismissControlViewTimerTask mDismissControlViewTimerTask;
    /**
     * Shared by every player and updated by battReceiver as level * 100 / scale. It holds 70 until
     * the first battery broadcast arrives, so the 70 to 79 icon shows before then.
     */
    public static int LAST_GET_BATTERYLEVEL_PERCENT = 70;
    /**
     * Time of the last receiver registration. It is static, so the 30 second throttle in
     * setSystemTimeAndBattery covers all players together.
     */
    public static long LAST_GET_BATTERYLEVEL_TIME;
    Context context;
    private DefaultTrackSelector trackSelector;
    String autoUrl = "";
    /**
     * resoindex holds the last track index picked by a menu build or by changeReso, and changeReso
     * reuses it for an Auto key, which parses no index of its own.
     */
    int resoindex = 0, rendererType, videoRendererIndex;
    DefaultTrackSelector.ParametersBuilder parametersBuilder;
    /**
     * Stays null until the first changeReso with a key other than HD or AUTO. While it is null, HD
     * and AUTO only restore the start button and do not reload.
     */
    DefaultTrackSelector.SelectionOverride over;
    /**
     * groupIndex and trackArrayIndes are the group and renderer position of the last matching
     * track that buildQualityMenu or buildLanguageMenu visited, and changeReso uses them to build
     * its override.
     */
    int groupIndex = 0, trackArrayIndes = 0;
    TrackGroupArray trackGroups;
    private TrackSelector selector;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    public ViewGroup bottomContainer;
    boolean offline = false, showlist = false;
    protected Dialog mProgressDialog;
    protected Dialog mVolumeDialog;
    protected ProgressBar mDialogProgressBar;
    protected TextView mDialogVolumeTextView;
    protected ImageView mDialogIcon;
    protected TextView mDialogSeekTime;
    protected TextView mDialogTotalTime;
    protected ImageView mDialogVolumeImageView;
    protected ProgressBar mDialogVolumeProgressBar;
    protected TextView mDialogBrightnessTextView;
    protected Dialog mBrightnessDialog;
    protected ProgressBar mDialogBrightnessProgressBar;


    public ShwePlayer(Context context) {
        super(context);
    }

    public ShwePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Calls super.init first so the inherited views exist, then looks up this layout's own views.
     * This class handles clicks for only the five views registered at the end of this method.
     */
    public void init(Context context) {
        super.init(context);
        this.context = context;
        batteryTimeLayout = findViewById(R.id.battery_time_layout);
        bottomProgressBar = findViewById(R.id.bottom_progress);
        titleTextView = findViewById(R.id.title);
        backButton = findViewById(R.id.back);
        thumbImageView = findViewById(R.id.thumb);
        loadingProgressBar = findViewById(R.id.loading);
        tinyBackImageView = findViewById(R.id.back_tiny);
        batteryLevel = findViewById(R.id.battery_level);
        videoCurrentTime = findViewById(R.id.video_current_time);
        replayTextView = findViewById(R.id.replay_text);
        clarity = findViewById(R.id.clarity);
        lanClarity = findViewById(R.id.clarity);
        optionClarity = findViewById(R.id.clarity);
        mRetryBtn = findViewById(R.id.retry_btn);
        mRetryLayout = findViewById(R.id.retry_layout);
        subtitleView = findViewById(R.id.jzsubtittle);
        bottomContainer = findViewById(R.id.layout_bottom);
        // The thumbnail, back, tiny-back, clarity and retry views all report to onClick below,
        // which tells them apart by view id.
        thumbImageView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        tinyBackImageView.setOnClickListener(this);
        clarity.setOnClickListener(this);
        mRetryBtn.setOnClickListener(this);


    }

    public int getLayoutId() {
        return R.layout.etm_player_view;
    }

    /**
     * Adjusts the controls to the screen mode after super.setUp stores the data source. clarity
     * shows the current URL map key, so the map must hold at least one entry or getCurrentKey
     * fails here.
     */
    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
        titleTextView.setText(jzDataSource.title);

        // Screen 2 is the mode that shows the shrink icon and the back arrow, and the only one
        // that shows the battery and time row and the larger start button.
        if (currentScreen == 2) {
            fullscreenButton.setImageResource(R.drawable.jz_shrink);
            backButton.setVisibility(View.VISIBLE);
            tinyBackImageView.setVisibility(View.INVISIBLE);
            batteryTimeLayout.setVisibility(View.VISIBLE);
            if (jzDataSource.urlsMap.size() == 1) {
                clarity.setText(jzDataSource.getCurrentKey().toString());
                clarity.setVisibility(View.VISIBLE);
            } else {
                clarity.setText(jzDataSource.getCurrentKey().toString());
                clarity.setVisibility(View.VISIBLE);
            }
            changeStartButtonSize((int) getResources().getDimension(R.dimen.jz_start_button_w_h_fullscreen));
        } else if (currentScreen == 0 || currentScreen == 1) {
            fullscreenButton.setImageResource(R.drawable.jz_enlarge);
            backButton.setVisibility(View.GONE);
            tinyBackImageView.setVisibility(View.INVISIBLE);
            changeStartButtonSize((int) getResources().getDimension(R.dimen.jz_start_button_w_h_normal));
            batteryTimeLayout.setVisibility(View.GONE);
            clarity.setText(jzDataSource.getCurrentKey().toString());
            clarity.setVisibility(View.VISIBLE);
        } else if (currentScreen == 3) {
            tinyBackImageView.setVisibility(View.VISIBLE);
            setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE,
                    View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
            batteryTimeLayout.setVisibility(View.GONE);
            clarity.setVisibility(View.GONE);
        }
        // Runs for every screen mode, so the clock text is updated even where its row stays
        // hidden.
        setSystemTimeAndBattery();
    }

    /**
     * Edits the LayoutParams objects of the start button and the loading spinner in place, so both
     * stay the same square size. For example, a size of 120 gives both views 120 by 120, applied
     * on their next layout pass.
     */
    public void changeStartButtonSize(int size) {
        ViewGroup.LayoutParams lp = startButton.getLayoutParams();
        lp.height = size;
        lp.width = size;
        lp = loadingProgressBar.getLayoutParams();
        lp.height = size;
        lp.width = size;
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
    }

    @Override
    public void changeUrl(int urlMapIndex, long seekToInAdvance) {
        super.changeUrl(urlMapIndex, seekToInAdvance);
    }

    @Override
    public void changeUrl(JZDataSource jzDataSource, long seekToInAdvance) {
        super.changeUrl(jzDataSource, seekToInAdvance);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();

    }

    @Override
    public void onStatePause() {
        super.onStatePause();
    }

    /**
     * After the inherited error handling, changeUiToError below sets the controls for the current
     * screen mode.
     */
    @Override
    public void onStateError() {
        super.onStateError();
        changeUiToError();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        return super.onTouch(v, event);
    }


    /**
     * Ignored in state 6, the state in which the start button replays. From screen 2 it leaves
     * through callbackPress, and from any other screen it reports event 7 and opens the fullscreen
     * window.
     */
    public void callFullScreen() {
        Log.i("JZVD", "onClick fullscreen [" + this.hashCode() + "] ");
        if (currentState == 6) {
            return;
        }
        if (currentScreen == 2) {
            //quit fullscreen
            callbackPress();
        } else {
            Log.d("JZVD", "toFullscreenActivity [" + this.hashCode() + "] ");
            onEvent(7);
            startWindowFullscreen();
        }
    }

    /**
     * Returns true when it has closed a fullscreen or tiny window itself. It returns false when it
     * passed the press to backPress, and also when the press came within 300 ms of the last quit,
     * which absorbs repeated taps.
     */
    public boolean callbackPress() {
        Log.i("JZVD", "backPress");
        // CLICK_QUIT_FULLSCREEN_TIME is static, so the 300 ms window spans every player. For
        // example, a second press 120 ms after a quit returns false and does nothing.
        if (System.currentTimeMillis() - CLICK_QUIT_FULLSCREEN_TIME < 300L)
            return false;
        // A second floor means a fullscreen or tiny copy of the player is on top of the list item
        // that started playback.
        if (JzvdMgr.getSecondFloor() != null) {
            CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
            // If the first-floor view still owns the URL now playing, the floating copy gets event
            // 8 when fullscreen or 10 otherwise, and playback moves back to the first-floor view
            // instead of being released.
            if (JzvdMgr.getFirstFloor().jzDataSource.containsTheUrl(JZMediaManager.getDataSource().getCurrentUrl())) {
                Jzvd secondJzvd = JzvdMgr.getSecondFloor();
                secondJzvd.onEvent(secondJzvd.currentScreen == 2 ? 8 : 10);
                JzvdMgr.getFirstFloor().playOnThisJzvd();
            } else {
                quitFullscreenOrTiny();
            }
            return true;
        } else if (JzvdMgr.getFirstFloor() != null && (JzvdMgr.getFirstFloor().currentScreen == 2 || JzvdMgr.getFirstFloor().currentScreen == 3)) {
            CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
            quitFullscreenOrTiny();
            return true;
        } else {
            // Only this case reaches the inherited back handling, and the method still returns
            // false.
            backPress();
        }
        return false;
    }

    /**
     * Removes the floating views first, so the shared texture view is detached, then releases the
     * media player and resets every registered Jzvd.
     */
    public void quitFullscreenOrTiny() {
        clearFloatScreen();
        JZMediaManager.instance().releaseMediaPlayer();
        JzvdMgr.completeAll();
    }

    /**
     * Looks in the activity's content view for the fullscreen and tiny players by their fixed ids,
     * so it works no matter which instance calls it.
     */
    @Override
    public void clearFloatScreen() {
        showSupportActionBar(getContext());
        ViewGroup vp = (JZUtils.scanForActivity(getContext())).findViewById(android.R.id.content);
        final Jzvd fullJzvd = vp.findViewById(R.id.jz_fullscreen_id);
        final Jzvd tinyJzvd = vp.findViewById(R.id.jz_tiny_id);

        if (fullJzvd != null) {
            vp.removeView(fullJzvd);
            // The texture view is shared through JZMediaManager, so it is taken out of the
            // floating container before it can be attached to another player.
            if (fullJzvd.textureViewContainer != null)
                fullJzvd.textureViewContainer.removeView(JZMediaManager.textureView);
        }
        if (tinyJzvd != null) {
            vp.removeView(tinyJzvd);
            if (tinyJzvd.textureViewContainer != null)
                tinyJzvd.textureViewContainer.removeView(JZMediaManager.textureView);
        }
        JzvdMgr.setSecondFloor(null);
    }

    /**
     * Handles clicks by view id. Start and thumb clicks first require a data source with a
     * non-null current URL, and they start playback only from state 0.
     */
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.start) {
            Log.i("JZVD", "onClick start [" + this.hashCode() + "] ");
            // A missing source, an empty URL map or a null current URL shows the no_url toast and
            // stops, so the state checks below never see an unusable source.
            if (jzDataSource == null || jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                return;
            }
            if (currentState == 0) {
                // Only remote URLs, meaning those not starting with "file" or "/", are checked for
                // Wi-Fi. showWifiDialog is empty in this class, so off Wi-Fi this branch returns
                // without starting unless WIFI_TIP_DIALOG_SHOWED is already true.
                if (!jzDataSource.getCurrentUrl().toString().startsWith("file") &&
                        !jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                        !JZUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
                    showWifiDialog();
                    return;
                }
                startVideo();
                onEvent(0);
            } else if (currentState == 3) {
                onEvent(3);
                Log.d("JZVD", "pauseVideo [" + this.hashCode() + "] ");

                JZMediaManager.pause();
                onStatePause();
            } else if (currentState == 5) {
                onEvent(4);
                JZMediaManager.start();
                onStatePlaying();
            } else if (currentState == 6) {
                onEvent(2);
                startVideo();
            }
        } else if (i == R.id.fullscreen) {
            Log.i("JZVD", "onClick fullscreen [" + this.hashCode() + "] ");
            if (currentState == 6) {
                return;
            }
            // Same flow as callFullScreen, except that leaving fullscreen here calls backPress
            // directly, with no 300 ms debounce.
            if (currentScreen == 2) {
                //quit fullscreen
                backPress();
            } else {
                Log.d("JZVD", "toFullscreenActivity [" + this.hashCode() + "] ");
                onEvent(7);
                startWindowFullscreen();
            }
        } else if (i == R.id.thumb) {
            if (jzDataSource == null || jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
                return;
            }
            if (currentState == 0) {
                if (!jzDataSource.getCurrentUrl().toString().startsWith("file") &&
                        !jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                        !JZUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
                    showWifiDialog();
                    return;
                }
                startVideo();
                onEvent(101);
            } else if (currentState == 6) {
                onClickUiToggle();
            }
        } else if (i == R.id.surface_container) {
            startDismissControlViewTimer();
        } else if (i == R.id.back) {
            backPress();
        } else if (i == R.id.back_tiny) {
            if (JzvdMgr.getFirstFloor().currentScreen == 1) {
                quitFullscreenOrTinyWindow();
            } else {
                backPress();
            }
        } else if (i == R.id.clarity) {
            LinearLayout optionLayout = (LinearLayout) ((LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.jz_layout_clarity, null);
            optionLayout.setClickable(true);
            updateButtonVisibilities(optionLayout);

        } else {
            if (System.currentTimeMillis() == 0) {

                LinearLayout lv = (LinearLayout) ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.jz_layout_clarity, null);
                if (TextUtils.isEmpty(ShowVideo.tubelink)) {

                    buildQualityMenu();
                    if (langaugeWindow != null) {
                        langaugeWindow.dismiss();
                    }
                    if (optionWindow != null) {
                        optionWindow.dismiss();
                    }
                    if (clarityPopWindow != null) {
                        clarityPopWindow.dismiss();
                    }
                }
                View.OnClickListener listener1 = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (Integer) v.getTag();
                        if (position == 0) {
                            if (lv != null) {
                                lv.removeAllViews();
                            }

                            if (langaugeWindow != null) {
                                langaugeWindow.dismiss();
                            }
                            if (optionWindow != null) {
                                optionWindow.dismiss();
                            }
                            if (clarityPopWindow != null) {
                                clarityPopWindow.dismiss();
                            }
                            buildQualityMenu();
                            View.OnClickListener listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final int index = (Integer) v.getTag();
                                    if (TextUtils.isEmpty(ShowVideo.tubelink)) {
                                        changeReso(index, getCurrentPositionWhenPlaying());
                                    } else {
                                        seekToInAdvance = getCurrentPositionWhenPlaying();
                                        changeUrl(index, getCurrentPositionWhenPlaying());

                                    }

                                    clarity.setText(jzDataSource.getCurrentKey().toString());
                                    for (int j = 0; j < lv.getChildCount(); j++) {
                                        if (j == jzDataSource.currentUrlIndex) {
                                            ((TextView) lv.getChildAt(j)).setTextColor(Color.parseColor("#fff85959"));
                                        } else {
                                            ((TextView) lv.getChildAt(j)).setTextColor(Color.parseColor("#ffffff"));
                                        }
                                    }
                                    if (clarityPopWindow != null) {
                                        clarityPopWindow.dismiss();
                                    }

                                }
                            };


                            for (int p = 0; p < jzDataSource.urlsMap.size(); p++) {
                                String key = jzDataSource.getKeyFromDataSource(p);
                                TextView clarityItem = (TextView) View.inflate(getContext(), R.layout.jz_layout_clarity_item, null);
                                clarityItem.setText(key);
                                clarityItem.setTag(p);

                                lv.addView(clarityItem, p);

                                clarityItem.setOnClickListener(listener);
                                if (p == jzDataSource.currentUrlIndex) {
                                    clarityItem.setTextColor(Color.parseColor("#fff85959"));
                                }
                            }
                            clarityPopWindow = new PopupWindow(lv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                            clarityPopWindow.setContentView(lv);
                            clarityPopWindow.showAsDropDown(clarity);
                            clarityPopWindow.setIgnoreCheekPress();

                            if (lv != null) {
                                lv.measure(0, 0);
                            }
                            int offsetX = Math.round(clarity.getMeasuredWidth() / 3);
                            int offsetY = Math.round(clarity.getMeasuredHeight() / 3);
                            clarityPopWindow.update(clarity, -offsetX, -offsetY, Math.round(lv.getMeasuredWidth() * 2), lv.getMeasuredHeight());

                        } else if (position == 1) {
                            if (lv != null) {
                                lv.removeAllViews();
                            }
                            if (langaugeWindow != null) {
                                langaugeWindow.dismiss();
                            }
                            if (optionWindow != null) {
                                optionWindow.dismiss();
                            }
                            if (clarityPopWindow != null) {
                                clarityPopWindow.dismiss();
                            }
                            buildLanguageMenu();
                            trackSelector = ExoInfo.getInstance().getTrackSelector();
                            View.OnClickListener listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final int index = (Integer) v.getTag();
                                    if (TextUtils.isEmpty(ShowVideo.tubelink)) {
                                        trackSelector.setParameters(
                                                trackSelector.buildUponParameters().setMaxVideoSizeSd().setPreferredTextLanguage("zg"));
                                    } else {
                                        seekToInAdvance = getCurrentPositionWhenPlaying();
                                        changeUrl(index, getCurrentPositionWhenPlaying());

                                    }

                                    lanClarity.setText((String) jzDataSource.getCurrentKey());
                                    for (int j = 0; j < lv.getChildCount(); j++) {
                                        if (j == jzDataSource.currentUrlIndex) {
                                            ((TextView) lv.getChildAt(j)).setTextColor(Color.parseColor("#fff85959"));
                                        } else {
                                            ((TextView) lv.getChildAt(j)).setTextColor(Color.parseColor("#ffffff"));
                                        }
                                    }
                                    if (langaugeWindow != null) {
                                        langaugeWindow.dismiss();
                                    }

                                }
                            };
                            for (int m = 0; m < jzDataSource.urlsMap.size(); m++) {
                                String language = jzDataSource.getKeyFromDataSource(m);
                                TextView languageItem = (TextView) View.inflate(getContext(), R.layout.jz_layout_clarity_item, null);
                                languageItem.setText(language);
                                languageItem.setTag(m);

                                lv.addView(languageItem, m);

                                languageItem.setOnClickListener(listener);
                                if (m == jzDataSource.currentUrlIndex) {
                                    languageItem.setTextColor(Color.parseColor("#fff85959"));
                                }
                            }
                            langaugeWindow = new PopupWindow(lv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                            langaugeWindow.setContentView(lv);
                            int offsetX = Math.round(lanClarity.getMeasuredWidth() / 3);
                            int offsetY = Math.round(lanClarity.getMeasuredHeight() / 3);
                            langaugeWindow.showAsDropDown(lanClarity);
                            if (lv != null) {
                                lv.measure(0, 0);
                            }
                            langaugeWindow.update(lanClarity, -offsetX, -offsetY, Math.round(lv.getMeasuredWidth() * 2), lv.getMeasuredHeight());
                        }
                        for (int j = 0; j < lv.getChildCount(); j++) {
                            if (j == jzDataSource.currentUrlIndex) {
                                ((TextView) lv.getChildAt(j)).setTextColor(Color.parseColor("#fff85959"));
                            } else {
                                ((TextView) lv.getChildAt(j)).setTextColor(Color.parseColor("#ffffff"));
                            }
                        }
                        if (optionWindow != null) {
                            optionWindow.dismiss();
                        }
                    }
                };
                String[] list = {"\u1021\u101b\u100a\u1039\u1021\u1031\u101e\u103c\u1038", "\u1005\u102c\u1010\u1019\u1039\u1038\u1011\u102d\u102f\u1038"};


                for (int y = 0; y < list.length; y++) {
                    String optionString = list[y];
                    TextView optionItem = (TextView) View.inflate(getContext(), R.layout.jz_layout_clarity_item, null);
                    optionItem.setText(optionString);
                    optionItem.setTag(y);
                    lv.addView(optionItem, y);
                    optionItem.setOnClickListener(listener1);
                    if (y == jzDataSource.currentUrlIndex) {
                        optionItem.setTextColor(Color.parseColor("#fff85959"));
                    }
                }
                optionWindow = new PopupWindow(lv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                optionWindow.setContentView(lv);
                optionWindow.showAsDropDown(optionClarity);
                lv.measure(0, 0);
                int offsetX = Math.round(optionClarity.getMeasuredWidth() / 3);
                int offsetY = Math.round(optionClarity.getMeasuredHeight() / 3);

                optionWindow.update(optionClarity, -offsetX, -offsetY, Math.round(lv.getMeasuredWidth() * 2), lv.getMeasuredHeight());
            } else if (i == R.id.retry_btn) {
                if (jzDataSource == null || jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
                    return;
                }
                if (jzDataSource.getCurrentUrl().toString().startsWith("file") || jzDataSource.getCurrentUrl().toString().startsWith("/") ||
                        JZUtils.isWifiConnected(getContext()) || WIFI_TIP_DIALOG_SHOWED) {
                    // The texture view is recreated and attached before the data source is handed
                    // to JZMediaManager, and onStatePreparing and onEvent(1) follow, so the
                    // preparing UI shows while the player reloads.
                    initTextureView();
                    addTextureView();
                    JZMediaManager.setDataSource(jzDataSource);
                    onStatePreparing();
                    onEvent(1);
                } else {
                    showWifiDialog();
                }
            }
        }
    }

    /**
     * Lists one row per renderer that has tracks and opens a TrackSelectionView dialog for the
     * chosen one. It clears the layout first and returns without a popup when no player exists yet
     * or when the selector has no mapped track info.
     */
    private void updateButtonVisibilities(LinearLayout optionLayout) {
        optionLayout.removeAllViews();
        // simpleExoPlayer and defaultTrack are JZExoPlayer statics that only prepare sets, so
        // before the first prepare the menu shows nothing.
        if (JZExoPlayer.simpleExoPlayer == null) {
            return;
        }
        DefaultTrackSelector trackSelector = JZExoPlayer.defaultTrack;
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return;
        }


        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int index = (Integer) v.getTag();
                if (TextUtils.isEmpty(ShowVideo.tubelink)) {
                    CharSequence title = ((TextView) v).getText();
                    // The tag holds the renderer index set in the loop below, not a URL map
                    // position, so it picks the renderer that the dialog edits.
                    int trackIndex = (int) v.getTag();
                    int trackType = mappedTrackInfo.getRendererType(trackIndex);
                    // Adaptive selection is allowed for video, and for audio only when the media
                    // has no video tracks at all.
                    boolean allowAdaptiveSelections =
                            trackType == C.TRACK_TYPE_VIDEO
                                    || (trackType == C.TRACK_TYPE_AUDIO
                                    && mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO)
                                    == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_NO_TRACKS);
                    // The dialog edits defaultTrack directly, so a choice applies when the user
                    // confirms, with no extra call from here. The popup rows are cleared before
                    // the dialog shows.
                    Pair<AlertDialog, TrackSelectionView> dialogPair =
                            TrackSelectionView.getDialog(
                                    JZUtils.getAppCompActivity(context),
                                    title,
                                    trackSelector,
                                    trackIndex);
                    dialogPair.second.setTrackNameProvider(new ShweTrackName(context.getResources()));
                    dialogPair.second.setShowDisableOption(false);
                    dialogPair.second.setAllowAdaptiveSelections(allowAdaptiveSelections);
                    optionLayout.removeAllViews();
                    dialogPair.first.show();

                } else {
                    seekToInAdvance = getCurrentPositionWhenPlaying();
                    changeUrl(index, getCurrentPositionWhenPlaying());
                }


            }
        };
        // Loops over every renderer except the last one. Renderers with no track groups are
        // skipped, so no row is added for them.
        for (int i = 0; i < mappedTrackInfo.getRendererCount() - 1; i++) {
            TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);
            if (trackGroups.length == 0) {
                continue;
            }
            Button tabButton = new Button(context);
            String name;
            int trackType = JZExoPlayer.simpleExoPlayer.getRendererType(i);
            // Audio renderers get an empty label and are hidden, video shows "Quality" and text
            // shows "Subtittle". Any other type is skipped by continue before a row is made.
            switch (trackType) {
                case C.TRACK_TYPE_AUDIO:
                    name = "";
                    break;
                case C.TRACK_TYPE_VIDEO:
                    name = "Quality";
                    break;
                case C.TRACK_TYPE_TEXT:
                    name = "Subtittle";
                    break;
                default:
                    continue;
            }
            String key = jzDataSource.getKeyFromDataSource(i);
            TextView languageItem = (TextView) View.inflate(getContext(), R.layout.jz_layout_clarity_item, null);

            languageItem.setText(name);
            languageItem.setTag(i);
            // The hidden audio row still takes part in the highlight check below, so the visible
            // rows keep the renderer indexes as tags.
            if (TextUtils.isEmpty(name)) {
                languageItem.setVisibility(View.GONE);
            }

            optionLayout.addView(languageItem);
            languageItem.setOnClickListener(listener);
            // The row whose renderer index equals currentUrlIndex is highlighted, which compares a
            // renderer position with a URL map position.
            if (i == jzDataSource.currentUrlIndex) {
                languageItem.setTextColor(Color.parseColor("#fff85959"));
            }
        }

        // The popup is focusable and wraps its content. It is shown under clarity first, then
        // moved and resized once the layout has been measured.
        clarityPopWindow = new PopupWindow(optionLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        clarityPopWindow.setContentView(optionLayout);
        clarityPopWindow.showAsDropDown(clarity);
        clarityPopWindow.setIgnoreCheekPress();
        if (optionLayout != null) {
            optionLayout.measure(0, 0);
        }
        // Integer division happens before Math.round, and the width is doubled. For example, a
        // clarity button 100 by 40 gives offsets of -33 and -13, and a layout measured 110 wide
        // gets a popup 220 wide.
        int offsetX = Math.round(clarity.getMeasuredWidth() / 3);
        int offsetY = Math.round(clarity.getMeasuredHeight() / 3);
        clarityPopWindow.update(clarity, -offsetX, -offsetY, Math.round(optionLayout.getMeasuredWidth() * 2), optionLayout.getMeasuredHeight());

    }

    /**
     * Switches quality by URL map position and keeps the playback position in seekToInAdvance.
     * currentState is set to 3, the state in which the start button pauses, without going through
     * onStatePlaying. HD and AUTO keys reload by URL only once an override exists; before that,
     * the call just restores the start button. Every other key must map to a decimal track index,
     * as buildQualityMenu stores it, or Integer.parseInt throws NumberFormatException.
     */
    public void changeReso(int position, long currentPositionWhenPlaying) {
        currentState = 3;
        seekToInAdvance = currentPositionWhenPlaying;
        jzDataSource.currentUrlIndex = position;
        // The new index is handed to JZMediaManager before the keys are read, so getCurrentKey and
        // getCurrentUrl below already see the chosen entry.
        JZMediaManager.setDataSource(jzDataSource);
        loadingProgressBar.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        String resolotion = (String) jzDataSource.getCurrentKey();
        Log.e("MYKEY", "Key is " + resolotion);
        Log.e("MYValue", "MY VALU|E IS " + (String) jzDataSource.getCurrentUrl());
        // The check ignores case, so "Auto" from buildQualityMenu takes this branch as well, and
        // its value is ShowVideo.realLink, not a track index.
        if (resolotion.equalsIgnoreCase("HD") || resolotion.equalsIgnoreCase("AUTO")) {
            if (over != null) {
                changeUrl(position, currentPositionWhenPlaying);
            } else {
                loadingProgressBar.setVisibility(View.INVISIBLE);
                startButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Reads the selector and mapped info that buildQualityMenu stored in ExoInfo. If no
            // menu was built since prepare, the selector may belong to an older player.
            trackSelector = ExoInfo.getInstance().getTrackSelector();
            mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            parametersBuilder = trackSelector.getParameters().buildUpon();
            // trackArrayIndes and groupIndex are left here by the last buildQualityMenu or buildLanguageMenu pass.
            TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(trackArrayIndes);
            rendererType = mappedTrackInfo.getRendererSupport(ExoInfo.getInstance().vgroupNum);
            // The parse needs the URL map value to be a decimal string. For example, "720p" mapped
            // to "2" gives 2, while a link string would throw here.
            int x = Integer.parseInt(jzDataSource.getCurrentUrl().toString());
            int mWidth = ExoInfo.getInstance().getTrackModel().getWidth();
            int mHeight = ExoInfo.getInstance().getTrackModel().getHeight();
            int mBitReta = ExoInfo.getInstance().getTrackModel().getBitrate();

            DefaultTrackSelector.Parameters parameters = trackSelector.getParameters().buildUpon().setMaxVideoBitrate(mBitReta)
                    .setPreferredTextLanguage("zg")
                    .setMaxVideoSize(mWidth, mHeight)
                    .setExceedRendererCapabilitiesIfNecessary(true)
                    .build();
            parametersBuilder = trackSelector.buildUponParameters();
            // Once an override exists, getMySelection derives the next one from the override
            // already set, adding or removing resoindex, and the result replaces it on renderer 0.
            if (over != null) {

                resoindex = Integer.parseInt((String) jzDataSource.getCurrentUrl());
                over = getMySelection(resoindex);
                parametersBuilder.setPreferredTextLanguage("en");
                parametersBuilder.setSelectionOverride(0, trackGroups, over);
                parametersBuilder.setRendererDisabled(resoindex, false);
                trackSelector.setParameters(parametersBuilder);
            } else {
                // Only a non-Auto key parses a new track index, so Auto reuses the resoindex left
                // from the last call or menu build.
                if (!((String) jzDataSource.getCurrentKey()).equalsIgnoreCase("Auto")) {
                    resoindex = Integer.parseInt((String) jzDataSource.getCurrentUrl());
                }
                // The first override selects one track. For example, groupIndex 0 with resoindex 2
                // selects track 2 of group 0 on renderer 0, with trackGroups taken from the
                // renderer at trackArrayIndes.
                over = new DefaultTrackSelector.SelectionOverride(groupIndex, resoindex);
                parametersBuilder.setPreferredTextLanguage("en");
                parametersBuilder.setRendererDisabled(resoindex, false);
                parametersBuilder.setSelectionOverride(0, trackGroups, over);
                trackSelector.setParameters(parametersBuilder);
            }
        }
    }

    /**
     * Builds the next renderer 0 override from the one now set for the trackGroups field, and also
     * stores the result in the over field, so callers see it in both places.
     */
    private DefaultTrackSelector.SelectionOverride getMySelection(int resoindex) {

        String key = (String) jzDataSource.getCurrentKey();
        over = trackSelector.getParameters().getSelectionOverride(0, trackGroups);
        // With no override set yet, a new one selects the single track whose index is the current
        // URL map value, in group 0.
        if (over == null) {
            over = new DefaultTrackSelector.SelectionOverride(0, Integer.parseInt((String) jzDataSource.getCurrentUrl()));
        } else {
            int length = over.length;
            int[] tracks = over.tracks;
            // For a non-Auto key the chosen index is taken out of the selection, and a one-track
            // selection becomes null, which means no override.
            if (!key.equalsIgnoreCase("Auto")) {
                if (length == 1) {
                    over = null;
                } else {
                    int[] tracks2 = getTracksRemoving(tracks, resoindex);
                    over = new DefaultTrackSelector.SelectionOverride(0, tracks2);
                }
            } else {
                int tracks2[] = getTracksAdding(tracks, resoindex);
                over = new DefaultTrackSelector.SelectionOverride(0, tracks2);
            }
        }
        return over;
    }

    /**
     * Returns a copy one slot longer with the index in the last slot, and the input array stays
     * unchanged. For example, [0, 2] plus 5 gives [0, 2, 5].
     */
    private static int[] getTracksAdding(int[] tracks, int resolutionIndex) {
        tracks = Arrays.copyOf(tracks, tracks.length + 1);
        tracks[tracks.length - 1] = resolutionIndex;
        return tracks;
    }

    /**
     * The result is always one slot shorter, so resolutionIndex must occur exactly once in tracks.
     * For example, [1, 3, 4] without 3 gives [1, 4].
     */
    private static int[] getTracksRemoving(int[] tracks, int resolutionIndex) {
        int[] newTracks = new int[tracks.length - 1];
        int j = 0;
        for (int i : tracks) {
            if (i != resolutionIndex) {
                newTracks[j++] = i;
            }
        }
        return newTracks;
    }

    /**
     * Replaces the URL map with "Auto" mapped to ShowVideo.realLink, followed by one entry per
     * labelled audio format in StateData.trackList.
     */
    public void buildVoiceMenu() {
        LinkedHashMap<Object, String> linkedHashMap = new LinkedHashMap<>();
        if (linkedHashMap.size() > 0) {
            linkedHashMap.clear();
        }
        linkedHashMap.put("Auto", ShowVideo.realLink);
        DefaultTrackSelector selector = JZExoPlayer.defaultTrack;
        new ArrayList<>();
        // StateData.trackKeys is read with the same index as trackList, so both lists must stay in
        // step and be at least as long.
        if (StateData.trackList != null && StateData.trackList.size() > 0) {
            for (int i = 0; i < StateData.trackList.size(); i++) {
                Format format = StateData.trackList.get(i);
                TrackKey trackKey = StateData.trackKeys.get(i);
                // A format counts as audio when its codecs string names an audio type. Entries
                // with the same label overwrite the earlier value but keep the first position in
                // the map.
                if (MimeTypes.getAudioMediaMimeType(format.codecs) != null && format.label != null) {
                    linkedHashMap.put(format.label, String.valueOf(trackKey.trackIndex));

                }
            }
            jzDataSource.urlsMap = linkedHashMap;
        } else {
            Log.e("JZVD", "NO TRACKS****************************");
            jzDataSource.urlsMap = linkedHashMap;
        }

    }

    /**
     * Rebuilds the URL map from the mapped tracks and switches subtitle renderers on. Keys are
     * "Audio", "Quality" or a subtitle language, each mapped to a track index within its group as
     * a string.
     */
    public void buildLanguageMenu() {
        LinkedHashMap<Object, String> linkedHashMap = new LinkedHashMap<>();
        if (linkedHashMap.size() > 0) {
            linkedHashMap.clear();
        }
        DefaultTrackSelector selector = JZExoPlayer.defaultTrack;
        new ArrayList<>();
        // Stores the selector and its current mapped info in ExoInfo and starts parametersBuilder
        // from the current parameters, which the text branch below reuses.
        if (selector != null) {
            MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = selector.getCurrentMappedTrackInfo();
            parametersBuilder = selector.getParameters().buildUpon();
            ExoInfo.getInstance().setMappedTrackInfo(currentMappedTrackInfo);
            ExoInfo.getInstance().setTrackSelector(selector);
        }
        DefaultTrackSelector.SelectionOverride over;
        // The loop reads the mappedTrackInfo field, which changeReso fills, not the info fetched
        // just above, so before any changeReso the map stays empty.
        if (mappedTrackInfo != null && mappedTrackInfo.getRendererCount() != 0) {
            for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                TrackGroupArray group = mappedTrackInfo.getTrackGroups(i);
                int type = mappedTrackInfo.getRendererSupport(i);
                for (int j = 0; j < group.length; j++) {
                    TrackGroup jj = group.get(j);
                    for (int k = 0; k < jj.length; k++) {
                        Format format = jj.getFormat(k);
                        String qualityInfo = String.valueOf(format.height) + "p";
                        Log.e("GETURL", "getUrl: resolution name " + qualityInfo);
                        int trackType = JZExoPlayer.simpleExoPlayer.getRendererType(i);
                        switch (trackType) {
                            // Audio and video tracks share one key each, so after the loop "Audio"
                            // and "Quality" hold the index of the last such track seen.
                            case C.TRACK_TYPE_AUDIO:
                                linkedHashMap.put("Audio", String.valueOf(k));
                                continue;
                            case C.TRACK_TYPE_VIDEO:
                                linkedHashMap.put("Quality", String.valueOf(k));
                                Log.e("GETURL", "getUrl: resolution name " + String.valueOf(k));
                                continue;
                            // Each text track with a language records its renderer, group and
                            // track positions in ExoInfo and in the fields that changeReso reads,
                            // then applies the shared builder with that renderer enabled.
                            case C.TRACK_TYPE_TEXT:
                                String lang = format.language;
                                if (lang != null) {
                                    linkedHashMap.put(lang, String.valueOf(k));
                                    ExoInfo.getInstance().setVgroupNum(i);
                                    groupIndex = j;
                                    trackArrayIndes = i;
                                    resoindex = k;
                                    Log.e("GETURL", "getUrl: Language index " + String.valueOf(k));
                                    Log.e("SUb!!!", "Language =" + format.language + " \n Group Array index" + String.valueOf(i) + "\n group index" + String.valueOf(j) + "\n Track index" + String.valueOf(k) + "\n Label" + format.label + "Contain mime" + format.containerMimeType + " Simple Mime Type" + format.sampleMimeType + "\n width" + format.width + "\nheight" + format.height + "\n Bitrate" + String.valueOf(format.bitrate) + "\n" + format.toString());
                                    // setRendererDisabled is called with k as well as i, so the
                                    // track index is also used as a renderer index.
                                    parametersBuilder.setRendererDisabled(k, false);
                                    parametersBuilder.setRendererDisabled(i, false);
                                    selector.setParameters(parametersBuilder);
                                    // A track whose language equals "zg", in any case, gets an
                                    // override on its renderer that selects just that track, built
                                    // from the parameters already applied.
                                    if (format.language.equalsIgnoreCase("zg")) {
                                        selector.getCurrentMappedTrackInfo().getTrackGroups(i);
                                        DefaultTrackSelector.ParametersBuilder zgBuilder = selector.buildUponParameters();
                                        over = new DefaultTrackSelector.SelectionOverride(j, k);
                                        zgBuilder.setSelectionOverride(i, group, over);
                                        selector.setParameters(zgBuilder);
                                    }
                                    continue;
                                } else {
                                    over = new DefaultTrackSelector.SelectionOverride(j, k);
                                    parametersBuilder.setSelectionOverride(i, group, over);
                                    continue;
                                }

                        }
                    }

                }
            }
            jzDataSource.urlsMap = linkedHashMap;
        } else {
            Log.e("JZVD", "NO TRACKS****************************");
            jzDataSource.urlsMap = linkedHashMap;
        }
    }

    /**
     * Rebuilds the URL map as "Auto" followed by one entry per video height and per subtitle
     * language, each mapped to a track index within its group. changeReso later turns the chosen
     * value into an override.
     */
    public void buildQualityMenu() {//HD, SD , Auto = List
        LinkedHashMap<Object, String> linkedHashMap = new LinkedHashMap<>();
        if (linkedHashMap.size() > 0) {
            linkedHashMap.clear();
        }
        // "Auto" always comes first and maps to ShowVideo.realLink rather than to a track index,
        // which is why changeReso handles it by key.
        linkedHashMap.put("Auto", ShowVideo.realLink);
        DefaultTrackSelector selector = JZExoPlayer.defaultTrack;
        new ArrayList<>();
        // Fails if prepare has not yet created defaultTrack. The mapped info and selector are
        // saved in ExoInfo for changeReso.
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = selector.getCurrentMappedTrackInfo();
        ExoInfo.getInstance().setMappedTrackInfo(mappedTrackInfo);
        ExoInfo.getInstance().setTrackSelector(selector);
        if (mappedTrackInfo != null && mappedTrackInfo.getRendererCount() != 0) {
            for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                TrackGroupArray group = mappedTrackInfo.getTrackGroups(i);
                int type = mappedTrackInfo.getRendererSupport(i);
                for (int j = 0; j < group.length; j++) {
                    TrackGroup jj = group.get(j);
                    for (int k = 0; k < jj.length; k++) {
                        Format format = jj.getFormat(k);
                        String qualityInfo = String.valueOf(format.height) + "p";
                        Log.e("GETURL", "getUrl: resolution name " + qualityInfo);
                        int trackType = JZExoPlayer.simpleExoPlayer.getRendererType(i);
                        switch (trackType) {


                            // Each video track adds "<height>p" mapped to its index. For example,
                            // tracks of height 360 and 720 at indexes 0 and 1 give "360p" to "0"
                            // and "720p" to "1". Two tracks of equal height keep only the later
                            // index.
                            case C.TRACK_TYPE_VIDEO:
                                linkedHashMap.put(qualityInfo, String.valueOf(k));
                                ExoInfo.getInstance().setVgroupNum(i);
                                // The last video track visited wins, so vgroupNum, the TrackModel
                                // size and bitrate, groupIndex and trackArrayIndes describe that
                                // track when the loop ends.
                                ExoInfo.getInstance().setTrackModel(new TrackModel(format.width, format.height, format.bitrate != 0 ? format.bitrate : 0));
                                groupIndex = j;
                                trackArrayIndes = i;
                                Log.e("GETURL", "getUrl: resolution name " + String.valueOf(k));
                                continue;
                            // Text tracks add their language mapped to the track index. The switch
                            // has no other case, so audio and other tracks add nothing.
                            case C.TRACK_TYPE_TEXT:
                                String lang = format.language;
                                if (lang != null) {
                                    linkedHashMap.put(format.language, String.valueOf(k));
                                }
                                Log.e("SUb!!!", format.language + " " + String.valueOf(k));
                                continue;

                        }
                    }

                }
            }
            // The new map replaces urlsMap in both branches, so with no tracks the menu has only
            // "Auto".
            jzDataSource.urlsMap = linkedHashMap;
        } else {
            Log.e("JZVD", "NO TRACKS****************************");
            jzDataSource.urlsMap = linkedHashMap;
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

    /**
     * Toggles the controls for the current state without calling super. Every check reads
     * bottomContainer's visibility from before the toggle, because the changeUiTo calls come last.
     */
    @Override
    public void onClickUiToggle() {
        // Loads the icon font from assets on every toggle. Whenever the controls are hidden before
        // the toggle, clarity is also set to the settings icon string.
        clarity.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/fa-solid-900.ttf"));
        // The subtitles take the opposite of the controls' visibility from before the toggle.
        if (bottomContainer.getVisibility() == VISIBLE) {
            subtitleView.setVisibility(INVISIBLE);
        } else {
            subtitleView.setVisibility(VISIBLE);

        }
        if (bottomContainer.getVisibility() != VISIBLE) {
            setSystemTimeAndBattery();
            clarity.setText(context.getResources().getString(R.string.icon_setting));
        }
        // State 1 shows the preparing UI. In states 3 and 5, controls that are visible are cleared
        // and hidden ones are shown, and any other state only gets the subtitle and clarity
        // changes above.
        if (currentState == 1) {
            changeUiToPreparing();
            if (bottomContainer.getVisibility() != VISIBLE) {
                setSystemTimeAndBattery();
            }
        } else if (currentState == 3) {
            if (bottomContainer.getVisibility() == VISIBLE) {
                changeUiToPlayingClear();
            } else {
                changeUiToPlayingShow();
            }
        } else if (currentState == 5) {
            if (bottomContainer.getVisibility() == VISIBLE) {
                changeUiToPauseClear();
            } else {
                changeUiToPauseShow();
            }

        }
    }

    /**
     * Writes the wall-clock time as "HH:mm" on each call. The battery icon is either refreshed
     * through a one-shot receiver or redrawn from the cached percent.
     */
    @Override
    public void setSystemTimeAndBattery() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date date = new Date();
        videoCurrentTime.setText(sdf.format(date));
        // refresh the battery level at most every 30 seconds
        if (System.currentTimeMillis() - LAST_GET_BATTERYLEVEL_TIME > 30 * 1000) {
            LAST_GET_BATTERYLEVEL_TIME = System.currentTimeMillis();
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering returns the current
            // level right away and battReceiver then unregisters itself.
            getContext().registerReceiver(battertReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } else {
            setBatteryLevel();
        }
    }

    /**
     * Maps the cached percent to six icons: below 15, 15 to 39, 40 to 59, 60 to 79, 80 to 94 and
     * 95 to 100. For example, 45 gets jz_battery_level_50.
     */
    @Override
    public void setBatteryLevel() {
        int percent = LAST_GET_BATTERYLEVEL_PERCENT;
        if (percent < 15) {
            batteryLevel.setBackgroundResource(R.drawable.jz_battery_level_10);
        } else if (percent >= 15 && percent < 40) {
            batteryLevel.setBackgroundResource(R.drawable.jz_battery_level_30);
        } else if (percent >= 40 && percent < 60) {
            batteryLevel.setBackgroundResource(R.drawable.jz_battery_level_50);
        } else if (percent >= 60 && percent < 80) {
            batteryLevel.setBackgroundResource(R.drawable.jz_battery_level_70);
        } else if (percent >= 80 && percent < 95) {
            batteryLevel.setBackgroundResource(R.drawable.jz_battery_level_90);
        } else if (percent >= 95 && percent <= 100) {
            batteryLevel.setBackgroundResource(R.drawable.jz_battery_level_100);
        }
    }

    /**
     * Receives one battery broadcast, updates the shared percent and icon, and then unregisters
     * itself, so each registration yields only one update.
     */
    private BroadcastReceiver battertReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int level = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", 100);
                // Integer division drops the remainder. For example, level 37 on scale 50 gives
                // 3700 / 50 = 74, which shows the 60 to 79 icon.
                LAST_GET_BATTERYLEVEL_PERCENT = level * 100 / scale;
                setBatteryLevel();
                getContext().unregisterReceiver(battertReceiver);
            }
        }
    };

    @Override
    public void onCLickUiToggleToClear() {
        super.onCLickUiToggleToClear();
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
    }

    @Override
    public void setBufferProgress(int bufferProgress) {
        super.setBufferProgress(bufferProgress);
    }

    @Override
    public void resetProgressAndTime() {
        super.resetProgressAndTime();
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
    }

    /**
     * Arguments follow the order of setAllControlsVisiblity. Screens 0 and 1 show only the start
     * button, screen 2 also shows the top bar and the retry layout, and screen 3 is left
     * unchanged.
     */
    @Override
    public void changeUiToError() {
        switch (currentScreen) {
            case 0:
            case 1:
                setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.VISIBLE,
                        View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
                updateStartImage();
                break;
            case 2:
                setAllControlsVisiblity(View.VISIBLE, View.INVISIBLE, View.VISIBLE,
                        View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
                updateStartImage();
                break;
            default:
                break;
        }
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int thumbImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout);
    }

    /**
     * Runs after the inherited update and overrides it. State 3 shows the pause image, state 7
     * hides the button and state 6 shows the replay image with its text, and any other state shows
     * the play image.
     */
    @Override
    public void updateStartImage() {
        super.updateStartImage();
        if (currentState == 3) {
            startButton.setVisibility(View.VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_pause_selector);
            replayTextView.setVisibility(GONE);
        } else if (currentState == 7) {
            startButton.setVisibility(View.INVISIBLE);
            replayTextView.setVisibility(View.GONE);
        } else if (currentState == 6) {
            startButton.setVisibility(View.VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_replay_selector);
            replayTextView.setVisibility(VISIBLE);
        } else {
            startButton.setImageResource(R.drawable.jz_click_play_selector);
            replayTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgressDialog(float deltaX, String seekTime, long seekTimePosition, String totalTime, long totalTimeDuration) {
        super.showProgressDialog(deltaX, seekTime, seekTimePosition, totalTime, totalTimeDuration);
    }

    @Override
    public void dismissProgressDialog() {
        super.dismissProgressDialog();
    }

    @Override
    public void showVolumeDialog(float deltaY, int volumePercent) {
        super.showVolumeDialog(deltaY, volumePercent);
    }

    @Override
    public void dismissVolumeDialog() {
        super.dismissVolumeDialog();
    }

    @Override
    public void showBrightnessDialog(int brightnessPercent) {
        super.showBrightnessDialog(brightnessPercent);
    }

    @Override
    public void dismissBrightnessDialog() {
        super.dismissBrightnessDialog();
    }


    @Override
    public Dialog createDialogWithView(View contentView) {
        return super.createDialogWithView(contentView);
    }

    /**
     * Runs on the Timer's thread, so it only calls dissmissControlView, which moves the view
     * changes to the UI thread.
     */
    public class DismissControlViewTimerTask extends TimerTask {

        @Override
        public void run() {
            dissmissControlView();
        }
    }

    public void startDismissControlViewTimer() {
        super.startDismissControlViewTimer();


    }

    public void cancelDismissControlViewTimer() {
        super.cancelDismissControlViewTimer();
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
    }


    /**
     * Besides the inherited completion, stops the auto-hide timer and closes the renderer popup so
     * that neither outlives playback.
     */
    @Override
    public void onCompletion() {
        super.onCompletion();
        cancelDismissControlViewTimer();
        if (clarityPopWindow != null) {
            clarityPopWindow.dismiss();
        }
    }


    /**
     * Does nothing in states 0, 6 and 7. In other states it hides the controls and the popup, and
     * shows the thin progress bar and subtitles except on screen 3.
     */
    public void dissmissControlView() {
        if (currentState != 0
                && currentState != 7
                && currentState != 6) {
            // Called from a Timer thread, so the view changes are posted to the view's own message
            // queue.
            post(() -> {
                bottomContainer.setVisibility(View.INVISIBLE);
                topContainer.setVisibility(View.INVISIBLE);
                startButton.setVisibility(View.INVISIBLE);
                if (clarityPopWindow != null) {
                    clarityPopWindow.dismiss();
                }
                if (currentScreen != 3) {
                    bottomProgressBar.setVisibility(View.VISIBLE);
                    subtitleView.setVisibility(VISIBLE);
                }

            });
        }
    }

    /**
     * Bridges Jzvd's media interface to ExoPlayer. Its player, selector and mapped info are
     * static, so one playback at a time is assumed, and each prepare replaces them for every
     * reader, including ShwePlayer's menus.
     */
    public static class JZExoPlayer extends JZMediaInterface implements Player.EventListener, VideoListener {
        /**
         * Set by each prepare and shared with ShwePlayer. Menus built before a prepare read the
         * previous player's selector, or null.
         */
        public static DefaultTrackSelector defaultTrack;
        private MediaSource videoSource;
        private Handler mainHandler;
        private String TAG = "MyJZExoPlayer";
        private Runnable callback;
        /**
         * The last time passed to seekTo, kept so that a repeated seek to the same time is
         * skipped.
         */
        private long previousSeek = 0;
        public static TrackSelection.Factory videoTrackSelectionFactory;
        public static SimpleExoPlayer simpleExoPlayer;
        public static DefaultTrackSelector.Parameters trackSelectorParameters;
        public static DefaultTrackSelector trackSelector;
        boolean isAdded = false;
        public static MergingMediaSource mergedSource;
        private TrackGroupArray lastSeenTrackGroupArray;
        public static MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
        private Handler tittleHandler;
        boolean online = false;

        Context context;
        PlaybackParameters playbackParameters;

        /**
         * ExoPlayer starts as soon as it is ready when playWhenReady is true, so this needs a
         * prepared player and does not wait for a state change.
         */
        @Override
        public void start() {
            simpleExoPlayer.setPlayWhenReady(true);

        }


        /**
         * Creates a new selector and player and picks a media source from the current URL and key.
         * With subtitle links and an online source it merges them, and it ends by starting
         * playback and installing its listeners.
         */
        @Override
        public void prepare() {
            Log.e(TAG, "prepare");
            // new Handler() binds to the looper of the thread running prepare, which runs the
            // buffering poll, while tittleHandler uses the main looper so that cues reach views on
            // the UI thread.
            mainHandler = new Handler();
            tittleHandler = new Handler(Looper.getMainLooper());
            // Keeps the context from an earlier prepare when no current Jzvd exists, and the
            // player and data factories below need a non-null context.
            if (JzvdMgr.getCurrentJzvd() != null)
                context = JzvdMgr.getCurrentJzvd().getContext();
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
            defaultTrack = new DefaultTrackSelector(videoTrackSelectionFactory);
            trackSelector = defaultTrack;
            // Uses 64 KiB buffer segments trimmed on reset, keeps at least 6 and at most 10
            // minutes buffered, and starts after 1 second, or 5 seconds after a rebuffer. -1 lets
            // the buffer byte target be computed from the renderers.
            DefaultLoadControl loadControl = new DefaultLoadControl(
                    new DefaultAllocator(true, 65536),
                    360000,
                    600000,
                    1000,
                    5000,
                    -1,
                    false);

            // The renderer factory is created but the player below is built with only the context
            // and selector.
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);

            // Starts from default selection parameters on each prepare, so overrides set for an
            // earlier player are not carried over.
            trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder().build();
            trackSelector.setParameters(trackSelectorParameters);

            simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
            DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(
                    context, context.getResources().getString(R.string.app_name) + "_" + ApiCall.getRandomCode());
            String url = jzDataSource.getCurrentUrl().toString();

            Tl.el("Url!!!!", url);
            // The user agent is the app name plus ApiCall.getRandomCode() and is stored in
            // ExoInfo. The data source factory above makes its own call to getRandomCode for its
            // agent.
            String userAgent = context.getResources().getString(R.string.app_name) + "_" + ApiCall.getRandomCode();
            ExoInfo.getInstance().setUserAgent(userAgent);
            dataSourceFactory.createDataSource();
            ExoInfo.getInstance().setTrackSelector(trackSelector);

            // URLs that contain ".m3u8", or are shorter than 20 characters, take the HLS path; only
            // an HD or AUTO key looks for an offline copy.
            if (url.contains(".m3u8") || url.length() < 20) {

                String key = (String) jzDataSource.getCurrentKey();

                if (key.equalsIgnoreCase("HD") || key.equalsIgnoreCase("AUTO")) {
                    Log.e("ISAUTO", "Auto REACH");
                    // Uses the downloaded copy only when getOfflineStreamKeys returns at least one
                    // key for this URL. The playlist parser is then limited to those keys, and
                    // online is left as it was, false on a fresh instance.
                    if (ShowVideo.main.getOfflineStreamKeys(Uri.parse(url)).size() > 0) {
                        HlsMediaSource.Factory sourceFactory = new HlsMediaSource.Factory(ShowVideo.main.getDataSourceFactory())
                                .setLoadErrorHandlingPolicy(new JZExoPlayer.CustomPolicy())
                                .setPlaylistParserFactory(new DefaultHlsPlaylistParserFactory(
                                        ShowVideo.main.getOfflineStreamKeys(Uri.parse(url))));
                        videoSource = sourceFactory.createMediaSource(Uri.parse(url));


                        Log.e("IS Offline", "OFFLINE");
                    } else {

                        // online marks sources streamed over the network, and only those get the
                        // side-loaded subtitles merged below.
                        online = true;
                        videoSource = new HlsMediaSource.Factory(dataSourceFactory).setLoadErrorHandlingPolicy(new JZExoPlayer.CustomPolicy()).createMediaSource(Uri.parse(url), mainHandler, null);
                        Log.e("IS Offline", "NO Offline");


                    }


                } else {
                    Tl.el("Key!!!!", "NO Auto , No Hd");
                    online = true;
                    videoSource = new HlsMediaSource.Factory(dataSourceFactory).setLoadErrorHandlingPolicy(new JZExoPlayer.CustomPolicy()).createMediaSource(Uri.parse(url), mainHandler, null);

                }
            } else {
                // URLs that are neither HLS nor short go through the extractor path, treated as
                // progressive files, and are never merged with subtitles.
                videoSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(Uri.parse(url), mainHandler, null);
                online = false;

                Tl.el("offSou !!!!", "offline progressData source");


            }
            simpleExoPlayer.addVideoListener(this);
            Tl.el(TAG, "URL Link = " + url);

            simpleExoPlayer.addListener(this);
            // Subtitles are merged only when ShowVideo.subtittlList has entries and the source is
            // online. Otherwise the video source is prepared alone.
            if (ShowVideo.subtittlList.size() > 0 && online) {

                // Slot 0 holds the video and slots 1 to n hold the subtitles. For example, two
                // subtitle links give an array of three sources.
                MediaSource[] sources = new MediaSource[ShowVideo.subtittlList.size() + 1];
                sources[0] = videoSource;

                for (int t = 1; t <= ShowVideo.subtittlList.size(); t++) {
                    Uri uri = Uri.parse(ShowVideo.subtittlList.get(t - 1).trim());
                    Tl.el("SUB!!!!!", ShowVideo.subtittlList.get(t - 1).trim());
                    List<String> path = uri.getPathSegments();
                    // Each subtitle URL must have at least one path segment, or reading the last
                    // segment throws.
                    String re = path.get(path.size() - 1).replace(".srt", "");
                    for (int q = 0; q < path.size(); q++) {
                        if (path.get(q).contains(".srt")) {
                            String st = path.get(q).replace(".srt", "");
                        }

                    }
                    // Every subtitle is a SubRip sample with the forced selection flag and
                    // language "ZG", with its duration left unset so that it lasts as long as the
                    // video.
                    Format textFormat = Format.createTextSampleFormat(null, MimeTypes.APPLICATION_SUBRIP
                            , C.SELECTION_FLAG_FORCED, "ZG", null);
                    MediaSource textSource = new SingleSampleMediaSource(uri, dataSourceFactory,
                            textFormat, C.TIME_UNSET);
                    MediaSource textSource2 = new SingleSampleMediaSource.Factory(dataSourceFactory)
                            .createMediaSource(uri, textFormat, C.TIME_UNSET, mainHandler, null);
                    sources[t] = textSource2;
                    // The merge runs once per prepare, after the last slot is filled, so each
                    // video plays with its own sources, which ExoInfo.mendiaList keeps.
                    if (t == ShowVideo.subtittlList.size()) {
                        mergedSource =
                                new MergingMediaSource(sources);
                        // Passing false twice keeps the current position and state instead of
                        // resetting them when the merged source is prepared.
                        simpleExoPlayer.prepare(mergedSource, false, false);
                        ExoInfo.mendiaList = new ArrayList<MediaSource>(Arrays.asList(sources));

                        Log.e("PPP!!!", "Prepare");
                        DefaultTrackSelector trackSelector = ExoInfo.getInstance().getTrackSelector();
                        playbackParameters = simpleExoPlayer.getPlaybackParameters();
                        trackSelector.setParameters(trackSelector.getParameters().buildUpon().build());
                    }

                }
            } else {

                simpleExoPlayer.prepare(videoSource);

            }
            // Set after either prepare path, so playback begins as soon as the player is ready.
            simpleExoPlayer.setPlayWhenReady(true);

            // The buffering poll is created here but only starts when onPlayerStateChanged sees a
            // buffering state.
            callback = new onBufferingUpdate();
            if (simpleExoPlayer != null) {
                simpleExoPlayer.addListener(new PlayerEventListener());
                simpleExoPlayer.setTextOutput(new ComponentListener());
            }
        }


        /**
         * Builds a SubRip source tagged "zg" from a subtitle URL using ShowVideo.main's data
         * source factory. A null argument returns null.
         */
        public SingleSampleMediaSource getSubtitle(String language) {
            if (language != null) {
                Uri subRipUri = Uri.parse(language);

                Format jpFormat = Format.createTextSampleFormat(null, MimeTypes.APPLICATION_SUBRIP,
                        Format.NO_VALUE, "zg");

                SingleSampleMediaSource subSampleJP = new SingleSampleMediaSource.Factory(ShowVideo.main.getDataSourceFactory())
                        .createMediaSource(subRipUri, jpFormat, C.TIME_UNSET);
                return subSampleJP;

            }
            return null;
        }


        /**
         * Same copy-and-append helper as the outer class: the input stays unchanged and the index
         * goes in the new last slot.
         */
        private static int[] getTracksAdding(int[] tracks, int resolutionIndex) {
            tracks = Arrays.copyOf(tracks, tracks.length + 1);
            tracks[tracks.length - 1] = resolutionIndex;
            return tracks;
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }


        /**
         * Cues are posted to the main looper. The current player's subtitleView shows them but
         * stays hidden while its bottom controls are visible.
         */
        public class ComponentListener implements TextOutput {

            @Override
            public void onCues(List<Cue> cues) {
                tittleHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ShwePlayer current = (ShwePlayer) JzvdMgr.getCurrentJzvd();
                        if (current == null) return;
                        current.subtitleView.onCues(cues);
                        if (current.bottomContainer.getVisibility() == VISIBLE) {
                            current.subtitleView.setVisibility(INVISIBLE);
                        } else current.subtitleView.setVisibility(VISIBLE);


                    }
                });
            }
        }

        /**
         * Stores the new size on the shared media manager at once and notifies the current view on
         * the main thread.
         */
        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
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
        public void onRenderedFirstFrame() {
            Log.e(TAG, "onRenderedFirstFrame");
        }

        @Override
        public void pause() {
            simpleExoPlayer.setPlayWhenReady(false);
        }

        /**
         * Reports playWhenReady, so it also returns true while the player is buffering or not yet
         * prepared after start.
         */
        @Override
        public boolean isPlaying() {
            return simpleExoPlayer.getPlayWhenReady();
        }

        /**
         * Skips a seek to the same time as the last one, so seeking to 5000 ms twice in a row only
         * seeks once. A current Jzvd must exist, because the time is also written into its
         * seekToInAdvance.
         */
        @Override
        public void seekTo(long time) {
            if (time != previousSeek) {
                simpleExoPlayer.seekTo(time);
                previousSeek = time;
                JzvdMgr.getCurrentJzvd().seekToInAdvance = time;
            }
        }

        /**
         * Removes the buffering poll so that it stops reading a released player. The static
         * references remain until the next prepare.
         */
        @Override
        public void release() {
            if (simpleExoPlayer != null)
                simpleExoPlayer.release();
            if (mainHandler != null) {
                mainHandler.removeCallbacks(callback);
            }

        }

        @Override
        public long getCurrentPosition() {
            if (simpleExoPlayer != null) {
                return simpleExoPlayer.getCurrentPosition();
            }
            return 0;
        }

        @Override
        public long getDuration() {
            if (simpleExoPlayer != null) {
                return simpleExoPlayer.getDuration();
            }
            return 0;
        }

        @Override
        public void setSurface(Surface surface) {
            simpleExoPlayer.setVideoSurface(surface);
            Log.e(TAG, "setSurface");
        }

        /**
         * SimpleExoPlayer.setVolume takes one value for all channels, so the second call wins and
         * the right volume applies to both.
         */
        @Override
        public void setVolume(float leftVolume, float rightVolume) {

            simpleExoPlayer.setVolume(leftVolume);
            simpleExoPlayer.setVolume(rightVolume);

        }

        @Override
        public void setSpeed(float speed) {

        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            Log.e(TAG, "onTimelineChanged");
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Log.e(TAG, "onLoadingChanged");
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        /**
         * ExoPlayer calls this on its application thread, so the state is handled on the main
         * thread and ignored when no player view is current.
         */
        @Override
        public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
            Log.e(TAG, "onPlayerStateChanged" + playbackState + "/ready=" + String.valueOf(playWhenReady));
            JZMediaManager.instance().mainThreadHandler.post(() -> {
                if (JzvdMgr.getCurrentJzvd() == null) {
                    return;
                }
                switch (playbackState) {
                    // Buffering starts the percentage poll, which stops itself at 100 percent.
                    case Player.STATE_BUFFERING:
                        mainHandler.post(callback);
                        break;
                    case Player.STATE_ENDED:
                        JzvdMgr.getCurrentJzvd().onAutoCompletion();
                        break;
                    case Player.STATE_IDLE:
                        break;
                    // Ready counts as prepared only while playWhenReady is true, and this happens
                    // on every transition to ready, including those after seeks and rebuffers.
                    case Player.STATE_READY:
                        if (playWhenReady) {
                            JzvdMgr.getCurrentJzvd().onPrepared();
                        }
                        break;
                    default:
                        break;
                }
            });
        }


        /**
         * Every ExoPlayer error reaches the view as onError(1000, 1000) on the main thread, so the
         * view cannot tell error kinds apart.
         */
        @Override
        public void onPlayerError(final ExoPlaybackException error) {
            Log.e(TAG, "onPlayerError" + error.toString());
            JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (JzvdMgr.getCurrentJzvd() != null) {
                        JzvdMgr.getCurrentJzvd().onError(1000, 1000);
                    }
                }
            });
        }


        /**
         * Forwards the end of a seek to the current view on the main thread.
         */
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

        public SimpleExoPlayer getSimpleExoPlayer() {
            return simpleExoPlayer;
        }

        public interface DebugPoster {
            void postDebug();
        }

        /**
         * Reads the buffered percentage and passes it to the current view. It reposts itself every
         * 300 ms until the buffer reaches 100 percent.
         */
        private class onBufferingUpdate implements Runnable {

            @Override
            public void run() {
                final int percent = simpleExoPlayer.getBufferedPercentage();


                JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (JzvdMgr.getCurrentJzvd() != null) {
                            JzvdMgr.getCurrentJzvd().setBufferProgress(percent);
                        }
                    }
                });
                // For example, at 40 percent it runs again 300 ms later, and at 100 percent any
                // pending run is removed.
                if (percent < 100) {
                    mainHandler.postDelayed(callback, 300);
                } else {
                    mainHandler.removeCallbacks(callback);
                }
            }
        }

        /**
         * Second listener, added after the first prepare. Of its callbacks, only onTracksChanged
         * does any work.
         */
        class PlayerEventListener implements Player.EventListener {
            @Override
            public void onPositionDiscontinuity(int reason) {

                Exception e = simpleExoPlayer.getPlaybackError();
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            }

            @Override
            public void onPlayerError(ExoPlaybackException e) {
            }

            /**
             * Logs each track type whose renderers cannot play the offered tracks, and remembers
             * the latest group array.
             */
            @Override
            public void onTracksChanged(TrackGroupArray trackGroups,
                                        TrackSelectionArray trackSelections) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                        trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {

                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO)
                            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        Log.e("change !!!!", "NOT SUPPPORT Video");
                    }
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO)
                            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        Log.e("change !!!!", "NOT SUPPPORT Audio");

                    }
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_TEXT)
                            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        Log.e("change !!!!", "NOT SUPPPORT TEXT");

                    }
                }
                lastSeenTrackGroupArray = trackGroups;
            }
        }

        /**
         * Load error policy given to both HLS source builders.
         */
        public final class CustomPolicy extends DefaultLoadErrorHandlingPolicy {

            @Override
            public long getBlacklistDurationMsFor(
                    int dataType, long loadDurationMs, IOException exception, int errorCount) {
                if (exception instanceof HttpDataSource.InvalidResponseCodeException) {
                    HttpDataSource.InvalidResponseCodeException invalidResponseCodeException =
                            (HttpDataSource.InvalidResponseCodeException) exception;
                    // An HTTP 500 response blacklists the failing track for 60 seconds. Other
                    // errors use the default duration.
                    if (invalidResponseCodeException.responseCode == 500) {
                        return 60 * 1000;
                    }
                }
                return super.getBlacklistDurationMsFor(dataType, loadDurationMs, exception, errorCount);
            }

            @Override
            public long getRetryDelayMsFor(
                    int dataType, long loadDurationMs, IOException exception, int errorCount) {
                // C.TIME_UNSET as the retry delay means no retry, so a missing file fails at once
                // while other errors use the default delay.
                return exception instanceof FileNotFoundException
                        ? C.TIME_UNSET
                        : super.getRetryDelayMsFor(dataType, loadDurationMs, exception, errorCount);
            }
        }

    }

    public interface GoNext {
        void autonNext(boolean isNext);
    }

    /**
     * Left empty, so no Wi-Fi prompt is shown, and the onClick paths that call this return without
     * starting playback.
     */
    @Override
    public void showWifiDialog() {
    }



}
