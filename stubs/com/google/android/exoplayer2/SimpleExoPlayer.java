// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
// Nothing is decoded or drawn: prepare() reads the media source on a loader thread (an unreadable
// source is a player error), then the player is ready with the source's tracks and duration, and
// the position follows the clock while it is ready and set to play, up to the end.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.video.VideoListener;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player, TrackSelector.InvalidationListener {
    /** The renderers of a default player: video, audio, text, metadata, camera motion. */
    private static final int[] RENDERER_TYPES = {C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT, C.TRACK_TYPE_METADATA,
            C.TRACK_TYPE_CAMERA_MOTION};

    private final Handler handler;
    private final TrackSelector trackSelector;
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private final Runnable end = this::end;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private int windowIndex;
    private long positionMs;
    private long clockStart = -1;
    private long durationMs = C.TIME_UNSET;
    private TrackGroupArray trackGroups = new TrackGroupArray();
    private ExoPlaybackException playbackError;
    /** Counts prepares and releases, so a load that finishes after a newer one is dropped. */
    private int loads;

    SimpleExoPlayer(Looper looper, TrackSelector trackSelector) {
        handler = new Handler(looper);
        this.trackSelector = trackSelector;
        trackSelector.init(this);
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    /** Cues are not rendered. */
    public void setTextOutput(TextOutput output) {
    }

    /** Frames are not drawn. */
    public void setVideoSurface(Surface surface) {
    }

    /** Sound is not played. */
    public void setVolume(float volume) {
    }

    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    /**
     * resetState is ignored here, so the old track groups stay until the new load replaces them.
     * ExoPlayer with resetState set clears the timeline and the tracks at once.
     */
    public synchronized void prepare(final MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        freeze();
        if (resetPosition) {
            windowIndex = 0;
            positionMs = 0;
        }
        durationMs = C.TIME_UNSET;
        playbackError = null;
        state = STATE_BUFFERING;
        final int load = ++loads;
        report();
        new Thread(() -> {
            try {
                Timeline timeline = mediaSource.load();
                handler.post(() -> loaded(load, timeline));
            } catch (IOException e) {
                handler.post(() -> failed(load, e));
            }
        }, "ExoPlayer:Loader").start();
    }

    private void loaded(int load, Timeline timeline) {
        synchronized (this) {
            if (load != loads) return;
            durationMs = timeline.durationMs;
            trackGroups = timeline.trackGroups;
            state = STATE_READY;
            thaw();
        }
        // This stub never calls onLoadingChanged, while ExoPlayer tells listeners when its source
        // starts and stops loading.
        for (EventListener listener : listeners) {
            listener.onTimelineChanged(timeline, null, TIMELINE_CHANGE_REASON_PREPARED);
        }
        selectTracks();
        report();
    }

    private void failed(int load, IOException e) {
        synchronized (this) {
            if (load != loads) return;
            state = STATE_IDLE;
            playbackError = new ExoPlaybackException(e);
        }
        for (EventListener listener : listeners) listener.onPlayerError(playbackError);
        report();
    }

    /** Maps the tracks to the renderers again when the selector's parameters change. */
    @Override
    public void onTrackSelectionsInvalidated() {
        handler.post(() -> {
            if (state == STATE_READY || state == STATE_ENDED) selectTracks();
        });
    }

    private void selectTracks() {
        TrackSelectionArray selections = trackSelector.selectTracks(RENDERER_TYPES, trackGroups);
        for (EventListener listener : listeners) listener.onTracksChanged(trackGroups, selections);
        TrackSelection video = selections.get(0);
        Format format = video == null ? null : video.getSelectedFormat();
        // The video size is reported from the selected format as soon as tracks are chosen, with
        // rotation 0 and ratio 1. ExoPlayer reports it from the decoder once frames come out, with
        // the format's own pixel ratio.
        if (format != null && format.width != Format.NO_VALUE && format.height != Format.NO_VALUE) {
            for (VideoListener listener : videoListeners) {
                listener.onVideoSizeChanged(format.width, format.height, 0, 1f);
            }
        }
    }

    @Override
    public synchronized void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        freeze();
        this.playWhenReady = playWhenReady;
        thaw();
        report();
    }

    public synchronized boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    /**
     * Any window index is accepted here. ExoPlayer throws IllegalSeekPositionException for an
     * index past the end of a non-empty timeline.
     */
    @Override
    public synchronized void seekTo(int windowIndex, long positionMs) {
        freeze();
        this.windowIndex = windowIndex;
        this.positionMs = Math.max(0, durationMs == C.TIME_UNSET ? positionMs : Math.min(positionMs, durationMs));
        if (state == STATE_ENDED && this.positionMs < durationMs) state = STATE_READY;
        thaw();
        handler.post(() -> {
            for (EventListener listener : listeners) {
                listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
                listener.onSeekProcessed();
            }
        });
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    @Override
    public synchronized long getCurrentPosition() {
        long position = clockStart < 0 ? positionMs : positionMs + SystemClock.elapsedRealtime() - clockStart;
        return durationMs == C.TIME_UNSET ? position : Math.min(position, durationMs);
    }

    @Override
    public long getContentPosition() {
        return getCurrentPosition();
    }

    public synchronized long getDuration() {
        return durationMs;
    }

    /** A prepared source has been read whole. */
    public synchronized int getBufferedPercentage() {
        return state == STATE_READY || state == STATE_ENDED ? 100 : 0;
    }

    public synchronized ExoPlaybackException getPlaybackError() {
        return playbackError;
    }

    public PlaybackParameters getPlaybackParameters() {
        return PlaybackParameters.DEFAULT;
    }

    public int getRendererType(int index) {
        return RENDERER_TYPES[index];
    }

    @Override
    public synchronized void release() {
        freeze();
        loads++;
        state = STATE_IDLE;
        listeners.clear();
        videoListeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    private void freeze() {
        positionMs = getCurrentPosition();
        clockStart = -1;
        handler.removeCallbacks(end);
    }

    private void thaw() {
        if (state != STATE_READY || !playWhenReady) return;
        clockStart = SystemClock.elapsedRealtime();
        if (durationMs != C.TIME_UNSET) handler.postDelayed(end, Math.max(0, durationMs - positionMs));
    }

    private void end() {
        synchronized (this) {
            if (state != STATE_READY) return;
            if (getCurrentPosition() < durationMs) {
                handler.postDelayed(end, durationMs - getCurrentPosition());
                return;
            }
            freeze();
            state = STATE_ENDED;
        }
        report();
    }

    private void report() {
        final boolean play = playWhenReady;
        final int st = state;
        handler.post(() -> {
            for (EventListener listener : listeners) listener.onPlayerStateChanged(play, st);
        });
    }
}
