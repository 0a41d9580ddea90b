/*
 * Text view that renders in the Zawgyi font loaded from assets, whichever of its three
 * constructors inflation or code uses. Each constructor loads the font right after the super call,
 * so each instance creates its own Typeface. onDraw adds nothing to the parent's drawing.
 */
package com.obnetro.shwestream;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

public class ShweTextView extends AppCompatTextView {

    public ShweTextView(Context context) {
        super(context);

        Typeface tf = Typeface.createFromAsset(context.getAssets(),"fonts/zawgyi.ttf");
        setTypeface(tf);
    }

    public ShweTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface tf = Typeface.createFromAsset(context.getAssets(),"fonts/zawgyi.ttf");
        setTypeface(tf);
    }

    public ShweTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface tf = Typeface.createFromAsset(context.getAssets(),"fonts/zawgyi.ttf");
        setTypeface(tf);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
