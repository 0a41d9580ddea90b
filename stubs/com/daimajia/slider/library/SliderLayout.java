// Stand-in for AndroidImageSlider (not served): only the members this app calls (it is a field type only).
package com.daimajia.slider.library;

import android.content.Context;
import android.widget.RelativeLayout;

public class SliderLayout extends RelativeLayout {
    public SliderLayout(Context context) {
        super(context);
    }
}
