// Stand-in for LabelView (com.lid.lib, not served): only the members this app calls.
package com.lid.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView that draws a small label in its top right corner. */
public class LabelTextView extends TextView {
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String labelText = "";

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setTextSize(getTextSize());
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        labelPaint.setColor(0xFFFFFFFF);
    }

    public void setLabelText(String text) {
        labelText = text == null ? "" : text;
        invalidate();
    }

    public void setLabelTextColor(int color) {
        labelPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only plain text is drawn here, whereas the library draws the text rotated on a coloured
        // corner band.
        canvas.drawText(labelText, getWidth() - getPaddingRight(), getPaddingTop() - labelPaint.ascent(), labelPaint);
    }
}
