/*
 * Reacts to taps on a two-entry menu in which each entry carries the tag 0 or 1. Tag 0 rebuilds
 * urlsMap through the player's buildQualityMenu and shows the entries in qualityPopup. Tag 1
 * rebuilds it through buildLanguageMenu and shows them in languagePopup. Each entry is a TextView
 * tagged with its urlsMap index and wired to a QualityItemListener or a LanguageItemListener,
 * which reach the player and the container back through this object. Both branches first close any
 * open pop-up. After either branch, the entry at currentUrlIndex is coloured and clarityPopup is
 * closed.
 */
package com.obnetro.shwestream.etmexoplayer;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnetro.shwestream.R;

class ClarityMenuListener implements View.OnClickListener {
    /**
     * The item listeners read this field to reach the player's pop-ups, data source and track
     * selector.
     */
    final ShwePlayer player;
    /**
     * One layout is reused by both menus: each tap empties it, refills it and hands it to a new
     * PopupWindow.
     */
    final LinearLayout container;


    ClarityMenuListener(ShwePlayer player, LinearLayout container) {
        this.player = player;
        this.container = container;

    }

    @Override
    public void onClick(View v) {

        // The tag must be an Integer, because the unboxing cast throws on a missing tag or another
        // type. A tag other than 0 or 1 skips both menus and only runs the recolouring and the
        // closing at the end.
        int intValue = (int) v.getTag();
        if (intValue == 0) {
            if (container != null) {
                // Emptying is required because entries are inserted at position i. Leftover rows
                // would shift the new ones, and the colouring loop would then match the wrong rows
                // to currentUrlIndex.
                container.removeAllViews();
            }
            if (player.languagePopup != null) {
                player.languagePopup.dismiss();
            }
            if (player.clarityPopup != null) {
                player.clarityPopup.dismiss();
            }
            if (player.qualityPopup != null) {
                player.qualityPopup.dismiss();
            }
            // Rebuilds urlsMap first, so entry i matches key i of the new map.
            player.buildQualityMenu();
            // A single listener serves every entry and tells them apart by the tag set below.
            QualityItemListener quality = new QualityItemListener(this);

            // Each entry carries its index in urlsMap as its tag, which QualityItemListener uses.
            for (int i = 0; i < player.jzDataSource.urlsMap.size(); i++) {

                String definition = player.jzDataSource.getKeyFromDataSource(i);
                TextView textView = (TextView)
                        View.inflate(player.getContext(),
                                R.layout.jz_layout_clarity_item,
                                null);
                textView.setText(definition);
                textView.setTag(i);
                container.addView(textView, i);
                textView.setOnClickListener(quality);


                if (i == player.jzDataSource.currentUrlIndex) {
                    textView.setTextColor(Color.parseColor("#fff85959"));
                }


            }

            // The fourth argument makes the pop-up focusable.
            player.qualityPopup = new PopupWindow(container,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    true);
            player.qualityPopup.setContentView(container);//设置浮动窗口的内容
            // The pop-up is shown first and then moved by update below, once the container has
            // been measured.
            player.qualityPopup.showAsDropDown(player.qualityView);//设置浮动窗口的位置
            player.qualityPopup.setIgnoreCheekPress();
            if (container != null) {
                // Measuring with UNSPECIFIED specs gives the list's natural size, which update
                // reads through getMeasuredWidth and getMeasuredHeight.
                container.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            }
            // With a 90 by 48 px anchor the pop-up moves 30 px left and 16 px up. Its width is
            // twice the measured list width, so 120 px becomes 240.
            int offsetX = player.qualityView.getMeasuredWidth() / 3;
            int offsetY = player.qualityView.getMeasuredHeight() / 3;
            player.qualityPopup.update(player.qualityView, -offsetX, -offsetY,
                    Math.round(container.getMeasuredWidth() * 2f), container.getMeasuredHeight());
        } else if (intValue == 1) {
            if (container != null) {
                container.removeAllViews();
            }
            if (player.languagePopup != null) {
                player.languagePopup.dismiss();
            }
            if (player.clarityPopup != null) {
                player.clarityPopup.dismiss();
            }
            if (player.qualityPopup != null) {
                player.qualityPopup.dismiss();
            }
            player.buildLanguageMenu();
            // Takes the selector buildLanguageMenu stored in PlayerHolder, which LanguageItemListener
            // uses.
            player.trackSelector = PlayerHolder.getInstance().getTrackSelector();
            LanguageItemListener language = new LanguageItemListener(this);

            for (int i = 0; i < player.jzDataSource.urlsMap.size(); i++) {

                String definition = player.jzDataSource.getKeyFromDataSource(i);
                TextView view = (TextView)
                        View.inflate(player.getContext(),
                                R.layout.jz_layout_clarity_item,
                                null);
                view.setText(definition);
                view.setTag(i);


                container.addView(view, i);
                view.setOnClickListener(language);


                if (i == player.jzDataSource.currentUrlIndex) {
                    view.setTextColor(Color.parseColor("#fff85959"));
                }


            }

            player.languagePopup = new PopupWindow(container,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    true);
            player.languagePopup.setContentView(container);//设置浮动窗口的内容
            // The offsets come from the anchor's last measured size. It does not matter whether
            // they are read before or after showAsDropDown, as long as no new measure happens in
            // between.
            int xoff = player.languageView.getMeasuredWidth() / 3;
            int yoff = player.languageView.getMeasuredHeight() / 3;
            player.languagePopup.showAsDropDown(player.languageView);//设置浮动窗口的位置

            if (container != null) {
                container.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            }
            player.languagePopup.update(player.languageView, -xoff, -yoff,
                    Math.round(container.getMeasuredWidth() * 2f), container.getMeasuredHeight());
        }
        // Colours the entry at currentUrlIndex as current and all others white.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (i == player.jzDataSource.currentUrlIndex) {
                ((TextView) container.getChildAt(i)).setTextColor(Color.parseColor("#fff85959"));
            } else {
                ((TextView) container.getChildAt(i)).setTextColor(Color.parseColor("#ffffff"));
            }
        }
        // For tags other than 0 and 1 this is the only place clarityPopup gets closed.
        if (player.clarityPopup != null) {
            player.clarityPopup.dismiss();
        }
    }
}
