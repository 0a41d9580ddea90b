package com.obnetro.shwestream;

import androidx.lifecycle.MutableLiveData;

/**
 * Signals between the player view and ShowVideo: "e" on playErrorLiveData asks for a re-signed
 * link, "e" on closePlayerLiveData closes the player, positionLiveData carries the playback
 * position, "s" on showPosterLiveData shows the poster. signKeyLiveData and lastSignKey carry the
 * newest key from gensign.php.
 */
public class NotificationState {
    private static final NotificationState instance = new NotificationState();
    /**
     * These two are static, unlike the fields below. LiveData replays its latest value to each new
     * observer, so an old "e" or key reaches late subscribers.
     */
    public static final MutableLiveData<String> signKeyLiveData = new MutableLiveData<>();
    public static final MutableLiveData<String> playErrorLiveData = new MutableLiveData<>();
    public static String lastSignKey;
    public final MutableLiveData<String> closePlayerLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> showPosterLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> subtitleLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> positionLiveData = new MutableLiveData<>();

    public static NotificationState getInstance() {
        return instance;
    }
}
