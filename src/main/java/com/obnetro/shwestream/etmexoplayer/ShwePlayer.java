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

import c.a.m_2;
import c.a.o;
import c.a.s;
import c.a.t;
import c.a.u;
import c.a.v;

import com.obnetro.shwestream.MainActivity;
import com.obnetro.shwestream.NotificationState;
import com.obnetro.shwestream.R;
import com.obnetro.shwestream.ShowVideo;
import com.obnetro.shwestream.tools.AppPreferences;
import com.obnetro.shwestream.tools.NetworkChecker;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.ui.TrackSelectionView;

import d.j.a.b.g0;
import d.j.a.b.n_2;
import d.j.a.b.q0.h0;
import d.j.a.b.q0.i0;
import d.j.a.b.q0.n0.l_2;
import d.j.a.b.q0.w;
import d.j.a.b.q0.z;
import d.j.a.b.r0.k_2;
import d.j.a.b.t0.b0;
import d.j.a.b.u0.r;
import d.j.a.b.v0.p;
import d.j.a.b.x;
import d.j.a.b.y;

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
 * Player view built on v. It binds its own layout, builds the track and quality pop-up menus,
 * shows clock and battery, and moves a floating title label. The nested ExoPlayerEngine drives the
 * player itself.
 */
public class ShwePlayer extends v implements View.OnClickListener {

    Context context;
    AppPreferences contextHelper;
    i0 trackGroupInfo;
    d.j.a.b.s0.c_2 trackSelector;
    d.j.a.b.s0.c_2.f_2 selectedOverride;
    d.j.a.b.s0.c_2.e_2 parametersBuilder;
    int rendererIndex;
    int viewWidth = 0;
    int viewHeight = 0;
    DisplayMetrics displayMetrics = new DisplayMetrics();
    d.j.a.b.s0.e_2.a_2 trackGroupArray;
    CountDownTimer floatingTimer;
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
     * These views are static, so they always point at the views bound by the most recently
     * initialised instance, and the engine reaches them through the class.
     */
    public static ProgressBar loadingProgress;
    public static ProgressBar bottomProgress;
    public static SubtitleView subtitleView;
    /**
     * Shared by every instance, so the 30-second battery throttle in t0 applies across all
     * players.
     */
    public static long lastBatteryCheckTime;
    public static int batteryPercent = 70;

    public PopupWindow qualityPopup;
    public PopupWindow languagePopup;
    public PopupWindow clarityPopup;
    public static ViewGroup bottomLayout;
    /**
     * One-shot receiver. After it reads the first battery broadcast it unregisters itself, so t0
     * registers it again each time it wants a fresh reading.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // Integer percentage. For example, level 3 on scale 5 gives 300 / 5 = 60. A
                // missing level counts as 0.
                batteryPercent = level * 100 / scale;
                s0();
                // Unregistering inside onReceive keeps a registration from building up each time
                // t0 registers again.
                getContext().unregisterReceiver(batteryReceiver);
            }
        }
    };
    /**
     * Posts to the main looper, whichever thread creates the view.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    int selectedQualityIndex = 0;
    int selectedTrackIndex = 0;
    int selectedGroupIndex = 0;
    String pendingUrl = "";
    boolean hasPendingLayout = false;
    boolean isPrepared = false;

    public ShwePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the track override for renderer 0 from the override already set for trackGroupInfo.
     * With no existing override, the value from E.c() must parse as an int, or parseInt throws
     * NumberFormatException. With one, a non-"Auto" key removes track i, or clears the override
     * when its type field is 1. An "Auto" key appends track i.
     */
    private d.j.a.b.s0.c_2.f_2 selectQualityOverride(int i) {
        String clarity = (String) E.b();
        d.j.a.b.s0.c_2.f_2 override;
        override = trackSelector.w().h(0, trackGroupInfo);
        selectedOverride = override;
        if (override != null) {
            int type = override.h;
            int[] indices = override.g;
            if (!clarity.equalsIgnoreCase("Auto")) {
                if (type == 1) {
                    selectedOverride = null;
                } else {
                    selectedOverride = new d.j.a.b.s0.c_2.f_2(0,
                            removeTrack(indices, i));
                }
            } else {
                selectedOverride = new d.j.a.b.s0.c_2.f_2(0,
                        appendTrack(indices, i));
            }
        } else {
            selectedOverride = new d.j.a.b.s0.c_2.f_2(0,
                    Integer.parseInt((String) E.c()));
        }
        // The result is also kept in selectedOverride, so later calls in playTrack see it.
        return selectedOverride;
    }

    /**
     * Inclusive on both ends. For example, (0, 4) yields 0 to 4. Random.nextInt needs a positive
     * bound, so max must be at least min or this throws IllegalArgumentException.
     */
    private int randomInRange(int min, int max) {
        return new Random().nextInt(max - min + 1) + min;
    }

    /**
     * Returns a copy one element longer and leaves the caller's array untouched. For example, {1,
     * 3} with 5 gives {1, 3, 5}.
     */
    private static int[] appendTrack(int[] array, int elem) {
        array = Arrays.copyOf(array, array.length + 1);
        array[array.length - 1] = elem;
        return array;
    }

    /**
     * Assumes elem occurs exactly once. {1, 3, 5} without 3 gives {1, 5}. If elem is absent, the
     * last write runs past the shorter array. If it occurs twice, the tail is left as 0. An empty
     * input throws NegativeArraySizeException.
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
     * back for every s_2 value except 3.
     */
    private void hideControls() {
        bottomLayout.setVisibility(INVISIBLE);
        A.setVisibility(INVISIBLE);
        u_2.setVisibility(INVISIBLE);
        if (qualityPopup != null) {
            qualityPopup.dismiss();
        }
        if (s_2 != 3) {
            bottomProgress.setVisibility(VISIBLE);
            subtitleView.setVisibility(VISIBLE);
        }
    }


    /**
     * Fills ll with one entry per renderer that has track groups, then shows it as a drop-down
     * under qualityView. It does nothing when there is no player or no mapped track info yet.
     */
    private void showClarityMenu(final LinearLayout ll) {
        ll.removeAllViews();
        if (ExoPlayerEngine.player == null) return;
        final d.j.a.b.s0.c_2 selector = ExoPlayerEngine.sharedTrackSelector;
        final d.j.a.b.s0.e_2.a_2 trackInfo = selector.g();
        if (trackInfo == null) return;
        android.view.View.OnClickListener onClickListener = new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the renderer index set when the entry was built.
                int which = (Integer) v.getTag();
                if (!TextUtils.isEmpty(ShowVideo.seasonLink)) {
                    t_2 = getCurrentPositionWhenPlaying();
                    e(which, getCurrentPositionWhenPlaying());
                } else {
                    CharSequence title = ((TextView) v).getText();
                    int trackIndex = (Integer) v.getTag();
                    int rendererType = trackInfo.e(trackIndex);
                    // Renderer types follow ExoPlayer's constants: 2 is video, 1 is audio.
                    // Adaptive switching is allowed for video, or for audio when the video
                    // renderer's h(2) reports 0.
                    boolean allowAdaptiveSelections =
                            rendererType == 2
                                    || (rendererType == 1
                                    && trackInfo.h(2) == 0);
                    Pair dialog = TrackSelectionView.c(
                            s.a(context),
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
                    // Clears the list before the dialog opens, so the pop-up behind the dialog is
                    // left empty.
                    ll.removeAllViews();
                    ((AlertDialog) dialog.first).show();

                }
            }
        };

        // The loop stops one renderer short of trackInfo.c(), so the last renderer never gets an
        // entry.
        for (int i = 0; i < trackInfo.c() - 1; i++) {
            // Renderers with no track groups are skipped.
            if (trackInfo.f(i).g == 0) {
                continue;
            }
            Button btnItem = new Button(context);
            String name = "";
            switch (ExoPlayerEngine.player.O(i)) {
                case 2:
                    name = "Quality";
                    break;
                case 1:
                    // Type 1 gets an empty label. The entry is still added and tagged, then hidden
                    // as GONE further down.
                    name = "";
                    break;
                case 3:
                    name = "Subtittle";
                    break;
                default:
                    // Any other renderer type gets no entry at all.
                    continue;
            }
            E.d(i);

            TextView view = (TextView) View.inflate(getContext(), R.layout.jz_layout_clarity_item, null);
            view.setText(name);
            view.setTag(i);

            if (TextUtils.isEmpty(name)) {
                view.setVisibility(GONE);
            }

            // Inserts at index i, which is only valid while i does not exceed the number of
            // children already added.
            ll.addView(view, i);
            view.setOnClickListener(onClickListener);
            // The entry matching E.a is coloured as the current choice.
            if (i == E.a) {
                view.setTextColor(Color.parseColor("#fff85959"));
            }
        }

        // Focusable pop-up, so a touch outside dismisses it.
        qualityPopup = new PopupWindow(ll,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true);
        qualityPopup.setContentView(ll);//设置浮动窗口的内容
        qualityPopup.showAsDropDown(qualityView);//设置浮动窗口的位置
        qualityPopup.setIgnoreCheekPress();
        // Measured only after showing, so the final update can size the window to its content.
        ll.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The pop-up is pulled up and left by a third of the anchor. For example, a 90×60 anchor
        // gives offsets of −30 and −20. The width is twice the list's measured width.
        int xoff = qualityView.getMeasuredWidth() / 3;
        int yoff = qualityView.getMeasuredHeight() / 3;
        qualityPopup.update(qualityView, -xoff, -yoff,
                Math.round(ll.getMeasuredWidth() * 2f), ll.getMeasuredHeight());
    }

    @Override
    public void A() {
        super.A();
    }

    /**
     * Switches to the entry at index and resumes at currentPosition. For "HD" and "AUTO" keys, e
     * is called only when an override already exists. Otherwise track-selection parameters are
     * rebuilt and applied directly.
     */
    public void playTrack(final int index, long currentPosition) {

        r_2 = 3;
        t_2 = currentPosition;
        E.a = index;
        o.j(E);
        loadingProgress.setVisibility(View.VISIBLE);
        u_2.setVisibility(View.INVISIBLE);
        String clarity = (String) E.b();
        Log.e("MYKEY", "Key is " + clarity);
        Log.e("MYValue", "MY VALU|E IS " + (String) E.c());
        if (clarity.equalsIgnoreCase("HD") || clarity.equalsIgnoreCase("AUTO")) {

            if (selectedOverride != null) {
                e(index, currentPosition);
            } else {
                // No override to act on, so the loading spinner is undone and the start button
                // shown again.
                loadingProgress.setVisibility(View.INVISIBLE);
                u_2.setVisibility(View.VISIBLE);
            }

        } else {
            trackSelector = PlayerHolder.getInstance().getTrackSelector();
            trackGroupArray = trackSelector.g();
            parametersBuilder = trackSelector.w().f();


            i0 groupInfo = trackGroupArray.f(selectedGroupIndex);
            // The renderer index comes from the group index stored in PlayerHolder, not from
            // selectedGroupIndex.
            rendererIndex = trackGroupArray.d(PlayerHolder.getInstance().selectedIndex);
            // Its result is discarded. If E.c() is not numeric, this still throws before any
            // parameters change.
            Integer.parseInt(E.c().toString());
            int maxWidth = PlayerHolder.getInstance().getPlayer().getWidth();
            int minWidth = PlayerHolder.getInstance().getPlayer().getHeight();
            int bitrateALL = PlayerHolder.getInstance().getPlayer().getBitrate();

            // The built parameters are not applied; only the builder below is.
            trackSelector.w().f()
                    .e(bitrateALL)
                    .h("zg")
                    .f(maxWidth, minWidth)
                    .d(true)
                    .a();
            // Work starts from a fresh builder taken from l(). Only this builder reaches L further
            // down.
            parametersBuilder = trackSelector.l();


            // Both branches set the preferred language, the i flag and the override. They differ
            // only in whether i or j comes first.
            if (selectedOverride != null) {
                selectedQualityIndex = Integer.parseInt((String) E.c());
                selectedOverride = selectQualityOverride(selectedQualityIndex);

                parametersBuilder.h("en");
                parametersBuilder.j(0, groupInfo, selectedOverride);
                parametersBuilder.i(selectedQualityIndex, false);
            } else {

                // With an "Auto" key, selectedQualityIndex keeps its earlier value.
                if (!((String) E.b()).equalsIgnoreCase("Auto")) {
                    selectedQualityIndex = Integer.parseInt((String) E.c());
                }
                // The override pairs the group found by getLanguage or getUrl with the chosen
                // track.
                selectedOverride = new d.j.a.b.s0.c_2.f_2(selectedTrackIndex, selectedQualityIndex);

                parametersBuilder.h("en");
                parametersBuilder.i(selectedQualityIndex, false);
                parametersBuilder.j(0, groupInfo, selectedOverride);
            }

            // The only point in playTrack where the new selection is applied.
            trackSelector.L(parametersBuilder);
        }
    }

    @Override
    public void B() {
        super.B();
    }

    @Override
    public void C() {
        super.C();
    }

    @Override
    public void E() {
        super.E();
    }

    /**
     * Starts a repeating timer that moves floatingTextView1 to a random spot inside the view every
     * 5 s. The duration argument does not affect timing.
     */
    public void startFloatingTextTimer(long duration) {
        viewWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        viewHeight = measuredHeight;
        int width = viewWidth;
        // Keep the longer side as the width
        if (width < measuredHeight) {
            viewWidth = measuredHeight;
            viewHeight = width;
        }
        // The timer is created once per instance. Later calls restart the same timer.
        if (floatingTimer == null) {
            // The count is 10⁹ ms and it ticks every 5000 ms. onFinish restarts it, so the ticks
            // keep going until r cancels the timer.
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
                    // A label index from 0 to 4 is drawn, but the move below always acts on
                    // floatingTextView1.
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
                    // The x range is 32 to the width minus the label's width. For example, 1920 −
                    // 200 gives 32..1720. If the label is wider than that range allows,
                    // randomInRange throws.
                    float dx = randomInRange(32, viewWidth - floatingTextView1.getMeasuredWidth()) + 0.0F;
                    // The y range keeps a 32 px margin at top and bottom. For example, 1080 − 60 −
                    // 32 gives 32..988.
                    float dy = randomInRange(32, viewHeight - floatingTextView1.getMeasuredHeight() - 32);
                    DebugLog.log("PlayerXY>>", "dx is " + dx + " dy is " + dy);
                    new Timer();
                    floatingTextView1.invalidate();
                    floatingTextView1.setVisibility(VISIBLE);
                    // A zero-length animation, so the label jumps straight to the new spot.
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
    public void m(Context context) {
        super.m(context);
        this.context = context;
        contextHelper = new AppPreferences(context);
        batteryTimeLayout = (LinearLayout) findViewById(R.id.battery_time_layout);
        bottomProgress = (ProgressBar) findViewById(R.id.bottom_progress);
        titleView = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.back);
        thumbView = (ImageView) findViewById(R.id.thumb);
        loadingProgress = (ProgressBar) findViewById(R.id.loading);
        backTinyButton = (ImageView) findViewById(R.id.back_tiny);
        batteryLevelView = (ImageView) findViewById(R.id.battery_level);
        clockView = (TextView) findViewById(R.id.video_current_time);
        replayView = (TextView) findViewById(R.id.replay_text);
        // All three fields bind the same R.id.clarity view, so quality, language and clarity menus
        // share one anchor and one label.
        qualityView = (TextView) findViewById(R.id.clarity);
        languageView = (TextView) findViewById(R.id.clarity);
        clarityView = (TextView) findViewById(R.id.clarity);
        retryButton = (TextView) findViewById(R.id.retry_btn);
        retryLayout = (LinearLayout) findViewById(R.id.retry_layout);
        subtitleView = (SubtitleView) findViewById(R.id.jzsubtittle);
        bottomLayout = (ViewGroup) findViewById(R.id.layout_bottom);
        floatingTextView1 = (TextView) findViewById(R.id.phoneTv);
        floatingTextView2 = (TextView) findViewById(R.id.phoneTv1);
        floatingTextView3 = (TextView) findViewById(R.id.phoneTv2);
        floatingTextView4 = (TextView) findViewById(R.id.phoneTv3);
        floatingTextView5 = (TextView) findViewById(R.id.phoneTv4);

        thumbView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        backTinyButton.setOnClickListener(this);
        qualityView.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        // All five floating labels show the same title from PlaybackState.
        floatingTextView1.setText(PlaybackState.getInstance().getTitle());
        floatingTextView2.setText(PlaybackState.getInstance().getTitle());
        floatingTextView3.setText(PlaybackState.getInstance().getTitle());
        floatingTextView4.setText(PlaybackState.getInstance().getTitle());
        floatingTextView5.setText(PlaybackState.getInstance().getTitle());
        if (titleView != null) {
            titleView.setClickable(true);
            titleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    t.c();
                }
            });
        }
    }


    @Override
    public void q() {
        super.q();
    }


    @Override
    public void K() {
        super.K();
    }

    @Override
    public void M(m_2 dataSourceObjects, int screen) {
        super.M(dataSourceObjects, screen);
        titleView.setText(dataSourceObjects.c);

        if (s_2 == 2) {
            w_2.setImageResource(R.drawable.jz_shrink);
            backButton.setVisibility(VISIBLE);
            backTinyButton.setVisibility(INVISIBLE);
            batteryTimeLayout.setVisibility(VISIBLE);
            dataSourceObjects.b.size();
            // The label shows the key from E.b() as the current choice.
            qualityView.setText((String) dataSourceObjects.b().toString());
            qualityView.setVisibility(View.VISIBLE);

            Y((int) getResources().getDimension(R.dimen.jz_start_button_w_h_fullscreen));
        } else if (s_2 == 0 || s_2 == 1) {
            w_2.setImageResource(R.drawable.jz_enlarge);
            backButton.setVisibility(GONE);
            backTinyButton.setVisibility(INVISIBLE);
            Y((int) getResources().getDimension(R.dimen.jz_start_button_w_h_normal));
            batteryTimeLayout.setVisibility(View.GONE);
            qualityView.setText((String) dataSourceObjects.b().toString());
            qualityView.setVisibility(View.VISIBLE);
        } else if (s_2 == 3) {
            backTinyButton.setVisibility(View.VISIBLE);
            r0(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
            batteryTimeLayout.setVisibility(View.GONE);
            qualityView.setVisibility(View.GONE);
        }

        t0();
    }

    @Override
    public void N(int state) {
        super.N(state);
    }

    @Override
    public void O(float speed, String textSpeed, long offset, String duration, long currentPosition) {
        super.O(speed, textSpeed, offset, duration, currentPosition);
    }

    @Override
    public void Q(float delta, int percent) {
        super.Q(delta, percent);
    }

    /**
     * Intentionally empty, so the parent's R behaviour is suppressed here.
     */
    @Override
    public void R() {
    }

    @Override
    public void X() {
        super.X();
    }

    @Override
    public void Y(int newSize) {
        ViewGroup.LayoutParams layoutParams = u_2.getLayoutParams();
        layoutParams.height = newSize;
        layoutParams.width = newSize;
        layoutParams = loadingProgress.getLayoutParams();
        layoutParams.height = newSize;
        layoutParams.width = newSize;
    }

    @Override
    public void Z() {
        super.Z();
    }

    @Override
    public void a0() {
        if (s_2 == 2) {
            r0(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
            v0();
        } else if (s_2 == 0 || s_2 == 1) {
            r0(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
            v0();
        }
    }

    @Override
    public void b0() {
        super.b0();
    }

    @Override
    public void c0() {
        super.c0();
    }

    @Override
    public void d0() {
        super.d0();
    }

    @Override
    public void e(int index, long currentPosition) {
        super.e(index, currentPosition);
    }

    @Override
    public void e0() {
        super.e0();
    }

    @Override
    public void f(m_2 dataSourceObjects, long screen) {
        super.f(dataSourceObjects, screen);
    }

    @Override
    public void f0() {
        super.f0();
    }

    @Override
    public void g() {

        t.P(getContext());
        ViewGroup vp = (ViewGroup)
                (s.f(getContext())).
                        findViewById(Window.ID_ANDROID_CONTENT);
        t fullJzvd = vp.findViewById(R.id.jz_fullscreen_id);
        t tinyJzvd = vp.findViewById(R.id.jz_tiny_id);
        if (fullJzvd != null) {
            vp.removeView(fullJzvd);
            if (fullJzvd.z_2 != null) {
                fullJzvd.z_2.removeView(o.f);
            }
        }
        if (tinyJzvd != null) {
            vp.removeView(tinyJzvd);
            if (tinyJzvd.z_2 != null) {
                tinyJzvd.z_2.removeView(o.f);
            }
        }
        u.f(null);
    }

    @Override
    public void g0() {
        super.g0();
    }

    /**
     * Builds the language menu in E.b. The key is "Audio", "Quality" or the text track's language,
     * and the value is the track index as a string. It walks trackGroupArray, the field set by
     * playTrack, not the selector read here. So it logs "NO TRACKS" until playTrack has run.
     */
    public void getLanguage() {
        LinkedHashMap<String, String> definitionUrl = new LinkedHashMap<String, String>();
        if (definitionUrl.size() > 0) {
            definitionUrl.clear();
        }
        d.j.a.b.s0.c_2 trackSelector1 = ExoPlayerEngine.sharedTrackSelector;
        ArrayList<n_2> voices = new ArrayList<>();

        if (trackSelector1 != null) {

            d.j.a.b.s0.e_2.a_2 trackInfo = trackSelector1.g();
            parametersBuilder = trackSelector1.w().f();
            PlayerHolder.getInstance().setAdaptiveFactory(trackInfo);
            PlayerHolder.getInstance().setTrackSelector(trackSelector1);

        }
        // An empty or missing array leaves E.b empty instead of throwing.
        if (trackGroupArray != null && trackGroupArray.c() != 0) {
            for (int groupIndex = 0; groupIndex < trackGroupArray.c(); groupIndex++) {

                i0 trackGroupInfo = trackGroupArray.f(groupIndex);


                int rendererIndex = trackGroupArray.d(groupIndex);

                for (int group = 0; group < trackGroupInfo.g; group++) {
                    h0 trackGroup = trackGroupInfo.a(group);

                    for (int track = 0; track < trackGroup.f; track++) {
                        n_2 format = trackGroup.a(track);
                        String urlQuality = String.valueOf(format.r_2) + "p";
                        Log.e("GETURL", "getUrl: resolution name " + urlQuality);

                        switch (ExoPlayerEngine.player.O(groupIndex)) {
                            case 1:
                                // LinkedHashMap keeps the first insertion position. A repeated key
                                // only replaces its value, so each renderer type or language shows
                                // up once and holds the last track index seen.
                                definitionUrl.put("Audio", String.valueOf(track));
                                break;

                            case 2:
                                definitionUrl.put("Quality", String.valueOf(track));
                                Log.e("GETURL", "getUrl: resolution name " + String.valueOf(track));
                                break;
                            case 3:

                                if (format.E != null) {
                                    definitionUrl.put(format.E, String.valueOf(track));
                                    PlayerHolder.getInstance().setSelectedIndex(groupIndex);
                                    selectedTrackIndex = group;
                                    selectedGroupIndex = groupIndex;
                                    selectedQualityIndex = track;
                                    Log.e("GETURL", "getUrl: Language index " + String.valueOf(track));
                                    Log.e("SUb!!!", "Language =" + format.E + " \n Group Array index" + String.valueOf(groupIndex) + "\n group index" + String.valueOf(group) + "\n Track index" + String.valueOf(track) + "\n Label" + format.g + "Contain mime" + format.k + " Simple Mime Type" + format.l + "\n width" + format.q + "\nheight" + format.r_2 + "\n Bitrate" + String.valueOf(format.h) + "\n" + format.toString());
                                    // Only reached when sharedTrackSelector is non-null, because
                                    // parametersBuilder comes from it.
                                    parametersBuilder.i(track, false);
                                    parametersBuilder.i(groupIndex, false);
                                    trackSelector1.L(parametersBuilder);


                                    // A "zg" text track also gets an explicit override for its
                                    // group and track, applied through a second builder.
                                    if (format.E.equalsIgnoreCase("zg")) {
                                        trackSelector1.g().f(groupIndex);
                                        d.j.a.b.s0.c_2.e_2 extractor = trackSelector1.l();
                                        d.j.a.b.s0.c_2.f_2 override = new d.j.a.b.s0.c_2.f_2(group, track);
                                        extractor.j(groupIndex, trackGroupInfo, override);
                                        trackSelector1.L(extractor);
                                    }


                                } else {
                                    // Text tracks with no language get an override on the first
                                    // builder, but it is only applied if a later track with a
                                    // language calls L.
                                    parametersBuilder.j(groupIndex, trackGroupInfo, new d.j.a.b.s0.c_2.f_2(group, track));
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

        // Replaces the whole map, so entries from an earlier menu are dropped.
        E.b = definitionUrl;
    }

    /**
     * Builds the quality menu in E.b. "Auto" always comes first with the current link. Each video
     * track then adds "<height>p", for example a height of 720 gives "720p", with the track index
     * as its value. Requires sharedTrackSelector to be set, since g() is called on it unguarded.
     */
    public void getUrl() {
        LinkedHashMap<String, String> definitionUrl = new LinkedHashMap<String, String>();
        if (definitionUrl.size() > 0) {
            definitionUrl.clear();
        }
        definitionUrl.put("Auto", ShowVideo.currentLink);
        d.j.a.b.s0.c_2 trackSelector1 = ExoPlayerEngine.sharedTrackSelector;
        new ArrayList<d.j.a.b.s0.e_2.a_2>();

        d.j.a.b.s0.e_2.a_2 trackInfo = trackSelector1.g();

        PlayerHolder.getInstance().setAdaptiveFactory(trackInfo);

        PlayerHolder.getInstance().setTrackSelector(trackSelector1);


        if (trackInfo != null && trackInfo.c() != 0) {

            for (int groupIndex = 0; groupIndex < trackInfo.c(); groupIndex++) {

                i0 trackGroupInfo = trackInfo.f(groupIndex);


                int rendererIndex = trackInfo.d(groupIndex);

                for (int group = 0; group < trackGroupInfo.g; group++) {
                    h0 trackGroup = trackGroupInfo.a(group);

                    for (int track = 0; track < trackGroup.f; track++) {
                        n_2 format = trackGroup.a(track);

                        String urlQuality = String.valueOf(format.r_2) + "p";
                        Log.e("GETURL", "getUrl: resolution name " + urlQuality);

                        switch (ExoPlayerEngine.player.O(groupIndex)) {
                            case 2:

                                // Tracks of the same height share a key and keep the position of
                                // the first one.
                                definitionUrl.put(urlQuality, String.valueOf(track));
                                PlayerHolder.getInstance().setSelectedIndex(groupIndex);
                                // Whichever video track is visited last ends up as the stored
                                // group, size and index.
                                PlayerHolder.getInstance().setVideoSize(new VideoSizeInfo(format.q, format.r_2, format.h == 0 ? 0 : format.h));
                                selectedTrackIndex = group;
                                selectedGroupIndex = groupIndex;
                                Log.e("GETURL", "getUrl: resolution name " + String.valueOf(track));
                                break;
                            case 3:
                                if (format.E != null) {
                                    definitionUrl.put(format.E, String.valueOf(track));
                                }
                                Log.e("SUb!!!", format.E + " " + String.valueOf(track));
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

        E.b = definitionUrl;
    }

    /**
     * Builds a menu from PlaybackState's formats and textTracks. The two lists must be parallel
     * and at least equally long, since both are read at the same index.
     */
    public void getVoice() {
        LinkedHashMap<String, String> definitionUrl = new LinkedHashMap<String, String>();
        if (definitionUrl.size() > 0) {
            definitionUrl.clear();
        }
        definitionUrl.put("Auto", ShowVideo.currentLink);
        ArrayList<n_2> voices = new ArrayList<>();
        List<n_2> formats = null;
        formats = PlaybackState.formats;
        if (formats != null && formats.size() > 0) {
            for (int track = 0; track < PlaybackState.formats.size(); track++) {

                n_2 format = PlaybackState.formats.get(track);
                d.j.a.b.p0.s textTrack = PlaybackState.textTracks.get(track);
                // Only formats whose field i resolves through r.a and that carry a label g are
                // listed. A repeated label keeps its first position.
                if (r.a(format.i) != null) {
                    if (format.g != null) {
                        definitionUrl.put(format.g, String.valueOf(textTrack.a));

                    }
                }

            }
        } else {

            Log.e("JZVD", "NO TRACKS****************************");
        }

        E.b = definitionUrl;
    }

    @Override
    public Dialog h0(View v) {
        return super.h0(v);
    }

    @Override
    public void i() {
        super.i();
    }

    @Override
    public void i0() {
        if (r_2 != 0
                && r_2 != 7
                && r_2 != 6) {
            post(new Runnable() {
                @Override
                public void run() {
                    hideControls();
                }
            });
        }
    }

    @Override
    public void j() {
        super.j();
    }

    @Override
    public void k() {
        super.k();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.start) {

            Log.i("JZVD", "onClick start [" + hashCode() + "] ");
            if (E == null || E.b.isEmpty() || E.c() == null) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                return;
            }
            if (r_2 == 0) {
                // Links starting with "file" or "/" count as local and skip the s.d / t.k check.
                if (!E.c().toString().startsWith("file")
                        && !E.c().toString().startsWith("/") &&
                        !s.d(getContext()) && !t.k) {
                    R();
                    return;
                }

            } else if (r_2 == 3) {
                t(3);
                Log.d("JZVD", "pauseVideo [" + hashCode() + "] ");
                o.f();
                B();
            } else if (r_2 == 5) {
                t(4);
                o.k();
                C();
            } else if (r_2 == 6) {
                t(2);
                T();
            } else if (r_2 == 7) {
                NotificationState.nameLiveData.l("e");
            }

        } else if (i == R.id.fullscreen) {
            Log.i("JZVD", "onClick fullscreen [" + hashCode() + "] ");
            // Fullscreen is ignored while r_2 is 6.
            if (r_2 == 6) return;

            if (s_2 == 2) {
                t.c();
                NotificationState.getInstance().titleLiveData.l("e");
            } else {
                Log.d("JZVD", "toFullscreenActivity [" + hashCode() + "] ");
                t(7);
                U();
            }


        } else if (i == R.id.thumb) {
            if (E == null) return;
            if (E.b.isEmpty() || E.c() == null)
                return;
            if (r_2 == 0) {
                if (E.c().toString().startsWith("file")
                        || E.c().toString().startsWith("/")
                        || s.d(getContext())
                        || t.k) {
                    T();
                    t(101);
                } else {
                    R();
                }
            } else if (r_2 == 6) {
                q0();
            }

        } else if (i == R.id.surface_container) {
            u0();
        } else if (i == R.id.back) {
            t.c();
            NotificationState.getInstance().titleLiveData.l("e");
        } else if (i == R.id.back_tiny) {

            // The tiny view's back action depends on the s_2 of the view held by u.
            if (u.c().s_2 == 1) {
                t.H();
                return;
            }
            t.c();
        } else if (i == R.id.clarity) {
            LinearLayout ll = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.jz_layout_clarity, null);
            ll.setClickable(true);

            showClarityMenu(ll);
        } else if (0 == System.currentTimeMillis()) {
            // Never true in practice, so this menu is not reachable.
            LinearLayout ll = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.jz_layout_clarity, null);

            if (TextUtils.isEmpty(ShowVideo.seasonLink)) {
                getUrl();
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

            for (int index = 0; index < 2; index++) {

                TextView view = (TextView) View.inflate(getContext(), R.layout.jz_layout_clarity_item, null);
                view.setText(menuItems[index]);
                view.setTag(index);
                ll.addView(view, index);
                view.setOnClickListener(onClickListener);


                if (index == E.a) {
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
            if (E == null) return;
            if (E.b.isEmpty() || E.c() == null)
                return;
            // Retry repeats the same local-or-allowed check as start before restarting playback
            // through o.j.
            if (E.c().toString().startsWith("file")
                    || E.c().toString().startsWith("/")
                    || s.d(getContext())
                    || t.k) {
                n();
                a();
                o.j(E);
                E();
                t(1);
                NotificationState.nameLiveData.l("e");
            } else {
                R();
            }
        } else if (i == R.id.title) {
            t.c();
            NotificationState.getInstance().titleLiveData.l("e");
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
    public void p0() {
        super.p0();
    }

    @Override
    public void q0() {
        // Loads the font asset on every call. The setting label further down is a glyph that
        // depends on this typeface.
        qualityView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/fa-solid-900.ttf"));
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            subtitleView.setVisibility(View.INVISIBLE);
        } else {
            subtitleView.setVisibility(View.VISIBLE);
        }
        if (bottomLayout.getVisibility() != View.VISIBLE) {
            t0();
            qualityView.setText(context.getResources().getString(R.string.icon_setting));
        }
        if (r_2 == 1) {
            g0();
            if (bottomLayout.getVisibility() != View.VISIBLE) {
                t0();
            }
        } else if (r_2 == 3) {
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                e0();
            } else {
                f0();
            }
        } else if (r_2 == 5) {
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                c0();
            } else {
                d0();
            }
        }
    }

    @Override
    public void r() {
        super.r();
        X();
        if (qualityPopup != null) {
            qualityPopup.dismiss();
        }
        if (floatingTimer != null) {
            floatingTimer.cancel();
        }
    }

    @Override
    public void r0(int visibility1, int visibility2, int visibility3, int visibility4,
                   int visibility5, int visibility6, int visibility7) {
        super.r0(visibility1, visibility2, visibility3, visibility4, visibility5, visibility6, visibility7);
    }

    @Override
    public void s(int what, int extra) {
        super.s(what, extra);
        DebugLog.log("ShwePlayer>>>", "calling on error " + what + "  " + extra);
    }

    @Override
    public void s0() {
        // Maps the percentage to six icons. For example, 14 shows the 10 icon, 15 the 30 icon and
        // 95 the 100 icon. Values above 100 or below 0 leave the icon unchanged.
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
    public void t0() {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        Date date = new Date();
        clockView.setText(df.format(date));
        if (System.currentTimeMillis() - lastBatteryCheckTime > 30 * 1000) {
            lastBatteryCheckTime = System.currentTimeMillis();
            getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } else {
            s0();
        }
    }

    @Override
    public void u0() {
        super.u0();
    }

    @Override
    public void v0() {
        super.v0();
        if (r_2 == 3) {
            u_2.setVisibility(VISIBLE);
            u_2.setImageResource(R.drawable.jz_click_pause_selector);
        } else if (r_2 == 7) {
            u_2.setVisibility(INVISIBLE);
        } else if (r_2 == 6) {
            u_2.setVisibility(VISIBLE);
            u_2.setImageResource(R.drawable.jz_click_replay_selector);
            replayView.setVisibility(VISIBLE);
            return;
        } else {
            u_2.setImageResource(R.drawable.jz_click_play_selector);
        }
        replayView.setVisibility(GONE);
    }

    @Override
    public void w(int progress, long position, final long duration) {
        super.w(progress, position, duration);
        DebugLog.log("ShwePlayer>>", "on progrss calling");
        NotificationState.getInstance().buttonLiveData.l(String.valueOf(position));
        if (!hasReportedDuration && duration > 0L && getRootView() != null) {
            getRootView().post(new Runnable() {
                @Override
                public void run() {
                    DebugLog.log("VidoeDuration >>>> ", String.valueOf(duration));
                    startFloatingTextTimer(duration);
                }
            });
            // Set right after posting, so later ticks cannot post a second start.
            hasReportedDuration = true;
        }
    }

    @Override
    public void y() {
        super.y();
    }

    @Override
    public void z() {
        super.z();
    }


    /**
     * Engine that builds and drives the player through static fields. Those fields are shared, so
     * a second prepare replaces the player and selectors for every view.
     */
    public static class ExoPlayerEngine extends c.a.n_2 implements y.a_2, p {

        public static g0 player;

        public static z concatenatedSource;
        d.j.a.b.w trackGroups;
        public static d.j.a.b.s0.c_2.d_2 trackSelectionParams;
        public static d.j.a.b.s0.c_2 trackSelector;
        public static d.j.a.b.s0.c_2 sharedTrackSelector;
        public static d.j.a.b.s0.g_2.a_2 bandwidthMeter;
        private w mediaSource;
        private i0 currentTrackGroups;
        private Handler mainHandler;
        private Handler bufferHandler;
        Context appContext;
        private String tag = "MyJZExoPlayer";
        private long lastPosition = 0;
        boolean isBuffering = false;
        private BufferProgressTask bufferTask;

        boolean usingOnlineSource = false;

        private void handlePlayerState(int playbackState, boolean playWhenReady) {

            if (u.b() != null) {
                switch (playbackState) {
                    case 2:
                        mainHandler.post(bufferTask);
                        break;
                    case 3:
                        if (playWhenReady) {
                            if (u.b() != null) {
                                u.b().v();
                            }
                        }
                        break;
                    case 4:
                        u.b().q();
                        break;
                }
            }

        }

        @Override
        public void C(i0 trackGroups, d.j.a.b.s0.h_2 trackSelections) {
        }

        @Override
        public void F(int width, int height) {
            d.j.a.b.v0.o.a(this, width, height);
        }

        @Override
        public long a() {
            if (player != null) {
                return player.j();
            } else {
                return 0;
            }
        }

        @Override
        public void b(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

            // The video size is stored before the posted callback, so F sees the new values.
            o.e().l = width;
            o.e().m = height;
            o.e().p.post(new Runnable() {
                @Override
                public void run() {
                    if (u.b() != null) {
                        u.b().F();
                    }
                }
            });
        }

        @Override
        public void c(d.j.a.b.w playbackParameters) {

        }

        @Override
        public void d(boolean playWhenReady, int playbackState) {
            Log.e(tag, "onPlayerStateChanged" + playbackState + "/ready=" + String.valueOf(playWhenReady));
            o.e().p.post(() -> handlePlayerState(playbackState, playWhenReady));
        }

        @Override
        public void e(boolean isLoading) {
            Log.e(tag, "onLoadingChanged");
        }

        @Override
        public void f(int i) {
        }

        @Override
        public long g() {
            if (player != null) {
                return player.g();
            } else {
                return 0;
            }
        }

        @Override
        public void h() {
            // Pauses without releasing the player.
            player.V(false);
        }

        @Override
        public void i() {
            Log.e(tag, "prepare");
            mainHandler = new Handler(Looper.getMainLooper());
            bufferHandler = new Handler(Looper.getMainLooper());
            if (u.b() != null) appContext = u.b().getContext();
            new d.j.a.b.t0.r();
            bandwidthMeter = new d.j.a.b.s0.a_2.a_3();
            // Both static selector fields point at this new selector, so the views' track menus
            // follow the latest prepare.
            trackSelector = sharedTrackSelector = new d.j.a.b.s0.c_2(bandwidthMeter);
            new d.j.a.b.e_2(
                    new d.j.a.b.t0.q(true, 64 * 1024),
                    360000,
                    600000,
                    1000,
                    5000,
                    -1,
                    false);
            new d.j.a.b.g_2(appContext);

            d.j.a.b.s0.c_2.d_2 params = trackSelectionParams = new d.j.a.b.s0.c_2.e_2().a();
            trackSelector.K(params);
            player = d.j.a.b.j_2.g(appContext, trackSelector);


            PlaybackState.getInstance().setPlayer(player);

            d.j.a.b.t0.m_2.a_2
                    dataSourceFactory = new d.j.a.b.t0.t(appContext, MainActivity.newRandomKey());
            String urlLink = f.c().toString();

            DebugLog.log("Url!!!!", urlLink);
            PlayerHolder.getInstance().setUserAgent(MainActivity.newRandomKey());
            dataSourceFactory.a();
            PlayerHolder.getInstance().setTrackSelector(trackSelector);

            // Links containing ".m3u8", or shorter than 20 characters, take this builder.
            // Everything else goes through the progressive-style builder in the else branch.
            if (urlLink.contains(".m3u8") || urlLink.length() < 20) {
                String clarity = (String) f.b();
                // For any other key in this branch, mediaSource keeps whatever value it already
                // had.
                if (clarity.equalsIgnoreCase("HD") || clarity.equalsIgnoreCase("AUTO")) {
                    Log.e("ISAUTO", "Auto REACH");


                    // When the download tracker holds stream keys for this link, playback reads
                    // the stored copy limited to those keys.
                    if (ShowVideo.downloadTracker.getOfflineStreamKeys(Uri.parse(urlLink)).size() > 0) {
                        mediaSource = new l_2.b_2(ShowVideo.downloadTracker.getDataSourceFactory())
                                .c(new RetryPolicy())
                                .d(new d.j.a.b.q0.n0.s.b_2(ShowVideo.downloadTracker.getOfflineStreamKeys(Uri.parse(urlLink))))
                                .a(Uri.parse(urlLink));


                        Log.e("IS Offline", "OFFLINE");
                    } else {

                        // Only this online path lets subtitle sources be merged further down.
                        usingOnlineSource = true;

                        mediaSource = new l_2
                                .b_2(
                                dataSourceFactory)
                                .c(new RetryPolicy())
                                .b(Uri.parse(urlLink),
                                        mainHandler, null
                                );
                        Log.e("IS Offline", "NO Offline");
                    }


                } else {
                    DebugLog.log("Key!!!!", "NO Auto , No Hd");
                }


            } else {
                mediaSource = new d.j.a.b.q0.u.b_2(dataSourceFactory).b(Uri.parse(urlLink), mainHandler, null);
                usingOnlineSource = false;
                DebugLog.log("offSou !!!!", "offline progressData source");
            }
            player.I(this);
            DebugLog.log(tag, "URL Link = " + urlLink);
            player.F(this);


            // The main source sits at index 0 and subtitle i at index i.
            if (ShowVideo.subtitleUrls.size() > 0 && usingOnlineSource) {
                w[] mediaSources;


                mediaSources = new w[ShowVideo.subtitleUrls.size() + 1];
                mediaSources[0] = mediaSource;
                for (int i = 1; i <= ShowVideo.subtitleUrls.size(); i++) {
                    Uri subUri = Uri.parse(ShowVideo.subtitleUrls.get(i - 1).trim());

                    DebugLog.log("SUB!!!!!", ShowVideo.subtitleUrls.get(i - 1).trim());
                    List<String> subUriList = subUri.getPathSegments();
                    // Java strings are immutable and the result is discarded, so the path segments
                    // are unchanged.
                    subUriList.get(subUriList.size() - 1).replace(".srt", "");


                    for (int index = 0; index < subUriList.size(); index++) {
                        if (subUriList.get(index).contains(".srt")) {
                            subUriList.get(index).replace(".srt", "");
                        }
                    }

                    // Each subtitle is an SRT text format with language "ZG".
                    n_2 subtitle = n_2.C(null, "application/x-subrip", 2, "ZG", null);

                    // −9223372036854775807 is ExoPlayer's C.TIME_UNSET, leaving the duration
                    // unknown.
                    new d.j.a.b.q0.g0(subUri, dataSourceFactory, subtitle, -9223372036854775807L);
                    mediaSources[i] = new d.j.a.b.q0.g0.b_2(dataSourceFactory)
                            .b(subUri, subtitle, -9223372036854775807L, mainHandler, null);
                    if (i == ShowVideo.subtitleUrls.size()) {
                        // The merged source is built once and kept statically. Later prepares
                        // reuse it and ignore the new array.
                        if (concatenatedSource == null) {
                            concatenatedSource = new z(mediaSources);
                            player.R(concatenatedSource, false, false);
                            PlayerHolder.mediaSources = new ArrayList<>(Arrays.asList(mediaSources));
                        } else {
                            player.R(concatenatedSource, false, false);
                        }
                        Log.e("PPP!!!", "Prepare");

                        d.j.a.b.s0.c_2 holderSelector = PlayerHolder.getInstance().getTrackSelector();
                        trackGroups = player.M();


                        d.j.a.b.s0.c_2.e_2 modify = holderSelector.w().f();
                        holderSelector.K(modify.a());


                    }

                }

            } else {
                player.Q(mediaSource);
            }


            // Applied last, so the final selector parameters cap video at 640×360, whatever was
            // set earlier in this method.
            d.j.a.b.s0.c_2.d_2 resolutionParameters = trackSelector.w().f().f(640, 360).a();

            trackSelector.K(resolutionParameters);
            player.V(true);


            bufferTask = new BufferProgressTask();
            if (player != null) {
                // Added alongside the engine's own listener, so both receive events.
                player.F(new TrackChangeListener());
                player.W(new SubtitleOutput());
            }
        }

        @Override
        public void j() {
            if (player != null) {
                player.S();
            }
            if (mainHandler != null) {
                mainHandler.removeCallbacks(bufferTask);
            }

        }

        @Override
        public void k(long time) {

            if (time != lastPosition) {
                if (player != null) {
                    player.m(time);
                    lastPosition = time;
                }
                if (u.b() != null) {
                    u.b().t_2 = time;
                }
            }
        }

        @Override
        public void l(d.j.a.b.h0 timeline, Object manifest, int reason) {
            Log.e(tag, "onTimelineChanged");
        }

        /**
         * Errors are only logged. The state is pushed to nameLiveData only when the network is
         * down.
         */
        @Override
        public void m(d.j.a.b.h_2 error) {
            Log.e(tag, "onPlayerError" + error.getMessage() + error.toString());
            if (!NetworkChecker.getInstance().isNetworkConnected(appContext)) {
                NotificationState.nameLiveData.l("e");
            }
        }

        @Override
        public void n(Surface holder) {
            player.X(holder);
            Log.e(tag, "setSurface");

        }

        @Override
        public void o() {
            Log.e(tag, "onRenderedFirstFrame");
        }

        @Override
        public void p() {
            o.e().p.post(new Runnable() {
                @Override
                public void run() {
                    if (u.b() != null) {
                        u.b().x();
                    }
                }
            });
        }

        @Override
        public void q() {
            player.V(true);
        }

        class TrackChangeListener implements y.a_2 {

            @Override
            public void C(i0 trackGroups,
                          d.j.a.b.s0.h_2 trackSelections) {

                d.j.a.b.s0.e_2.a_2 mappedTrackInfo = trackSelector.g();
                if (mappedTrackInfo != null) {
                    if (mappedTrackInfo.h(2) == 1) {
                        Log.e("change !!!!", "NOT SUPPPORT Video");

                    }
                    if (mappedTrackInfo.h(1) == 1) {
                        Log.e("change !!!!", "NOT SUPPPORT Audio");
                    }
                    if (mappedTrackInfo.h(3) == 1) {
                        Log.e("change !!!!", "NOT SUPPPORT TEXT");
                    }
                }
                currentTrackGroups = trackGroups;

            }

            @Override
            public void c(d.j.a.b.w params) {
                x.b(this, params);
            }

            @Override
            public void d(boolean playWhenReady, int state) {


            }

            @Override
            public void e(boolean isLoading) {
                x.a(this, isLoading);
            }

            @Override
            public void f(int i) {

                // Calls L on the player each time this event arrives.
                player.L();

            }

            @Override
            public void l(d.j.a.b.h0 timeline,
                          Object manifest, int reason) {
                x.d(this, timeline, manifest, reason);
            }

            @Override
            public void m(d.j.a.b.h_2 exoPlaybackException) {

            }

            @Override
            public void p() {
                x.c(this);
            }
        }

        private class BufferProgressTask implements Runnable {

            int bufferedPercent = 0;

            @Override
            public void run() {
                if (player != null)
                    bufferedPercent = player.k();
                o.e().p.post(new Runnable() {
                    @Override
                    public void run() {
                        if (u.b() != null) {
                            u.b().setBufferProgress(bufferedPercent);
                        }
                    }
                });
                // Without a player, the last value is reused, so polling keeps going until
                // player.k() reports 100.
                if (bufferedPercent < (100)) {
                    mainHandler.postDelayed(bufferTask, 300);
                } else {
                    mainHandler.removeCallbacks(bufferTask);
                }
            }


        }

        public final class RetryPolicy extends d.j.a.b.t0.w {

            @Override
            public long a(final int dataType, final long loadDurationMs, final IOException exception, final int errorCount) {
                if (exception instanceof b0.e_2 && ((b0.e_2) exception).h == 500) {
                    return 60000;
                }
                return super.a(dataType, loadDurationMs, exception, errorCount);
            }

            @Override
            public long c(final int dataType, final long loadDurationMs, final IOException exception,
                          final int errorCount) {
                // A FileNotFoundException returns C.TIME_UNSET instead of the parent's delay.
                return (exception instanceof FileNotFoundException) ? -9223372036854775807L
                        : super.c(dataType, loadDurationMs, exception, errorCount);
            }
        }

        public class SubtitleOutput implements k_2 {

            @Override
            public void d(final List<d.j.a.b.r0.b_2> cues) {
                bufferHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        subtitleView.d(cues);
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
