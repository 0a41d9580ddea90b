/*
 * Appends a timestamped white line of text to a log container and scrolls the surrounding view
 * down to that newest entry.
 */
package com.obnetro.shwestream.utils;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class ListenerHelper {
    static void createListenerLog(final LinearLayout eventContainer, String msg) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());
        Date dateNow = new Date();
        final String time = sdf.format(dateNow);
        TextView eventItem = new TextView(eventContainer.getContext());
        eventItem.setTextColor(Color.WHITE);
        eventItem.setTextSize(14);
        eventItem.setText(time + ": " + msg);
        eventContainer.addView(eventItem);
        // The container's parent must be a ScrollView, otherwise this cast throws
        // ClassCastException.
        final ScrollView scrollView = (ScrollView) eventContainer.getParent();
        // Posting defers the scroll until the new TextView has been laid out, so the scroll
        // reaches the real bottom.
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }
}
