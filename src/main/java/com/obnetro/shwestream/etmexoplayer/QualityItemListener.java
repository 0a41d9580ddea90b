package com.obnetro.shwestream.etmexoplayer;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obnetro.shwestream.ShowVideo;

/**
 * Applies a picked quality. Without a season link it goes through playTrack; with one, it calls changeUrl
 * at the current position.
 */
class QualityItemListener implements View.OnClickListener {
    final ClarityMenuListener menu;

    public QualityItemListener(ClarityMenuListener menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        int index = (int) v.getTag();
        if (TextUtils.isEmpty(ShowVideo.seasonLink)) {

            menu.player.playTrack(index, menu.player.getCurrentPositionWhenPlaying());

        } else {
            menu.player.seekToInAdvance = menu.player.getCurrentPositionWhenPlaying();
            menu.player.changeUrl(index, menu.player.getCurrentPositionWhenPlaying());
        }
        // The label is refreshed from getCurrentKey() after the switch.
        menu.player.qualityView.setText(menu.player.jzDataSource.getCurrentKey().toString());
        for (int i = 0; i < menu.container.getChildCount(); i++) {

            if (i == menu.player.jzDataSource.currentUrlIndex) {
                ((TextView) menu.container.getChildAt(i)).setTextColor(Color.parseColor("#fff85959"));
            } else {
                ((TextView) menu.container.getChildAt(i)).setTextColor(Color.parseColor("#ffffff"));
            }

        }
        if (menu.player.qualityPopup != null) {
            menu.player.qualityPopup.dismiss();
        }
    }
}
