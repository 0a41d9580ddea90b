package com.obnetro.shwestream;

import androidx.lifecycle.MutableLiveData;

/**
 * Signals between the player view and ShowVideo: "e" on nameLiveData asks for a re-signed link,
 * "e" on titleLiveData closes the player, buttonLiveData carries the playback position.
 */
public class NotificationState {
    private static final NotificationState instance = new NotificationState();
    public static final MutableLiveData<String> statusLiveData = new MutableLiveData<>();
    public static final MutableLiveData<String> nameLiveData = new MutableLiveData<>();
    public static String lastMessage;
    public final MutableLiveData<String> titleLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> textLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> subtitleLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> buttonLiveData = new MutableLiveData<>();

    public static NotificationState getInstance() {
        return instance;
    }
}
