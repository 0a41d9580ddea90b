package com.obnetro.shwestream.etmexoplayer;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obnetro.shwestream.ShowVideo;

/**
 * Applies a picked language. Without a season link it sets the picked entry's key as the preferred
 * text language on a fresh builder. With a season link it switches through changeUrl.
 */
class LanguageItemListener implements View.OnClickListener {
    final ClarityMenuListener menu;

    public LanguageItemListener(ClarityMenuListener menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {

        int index = (int) v.getTag();
        if (TextUtils.isEmpty(ShowVideo.seasonLink)) {
            menu.player.jzDataSource.currentUrlIndex = index;
            menu.player.trackSelector.setParameters(menu.player.trackSelector.buildUponParameters().setMaxVideoSizeSd().setPreferredTextLanguage(menu.player.jzDataSource.getKeyFromDataSource(index)));
        } else {
            menu.player.seekToInAdvance = menu.player.getCurrentPositionWhenPlaying();
            menu.player.changeUrl(index, menu.player.getCurrentPositionWhenPlaying());
        }
        // The cast to String assumes getCurrentKey() returns a String here.
        menu.player.languageView.setText((String) menu.player.jzDataSource.getCurrentKey());
        for (int i = 0; i < menu.container.getChildCount(); i++) {

            if (i == menu.player.jzDataSource.currentUrlIndex) {
                ((TextView) menu.container.getChildAt(i)).setTextColor(Color.parseColor("#fff85959"));
            } else {
                ((TextView) menu.container.getChildAt(i)).setTextColor(Color.parseColor("#ffffff"));
            }

        }
        if (menu.player.languagePopup != null) {
            menu.player.languagePopup.dismiss();
        }
    }

}
