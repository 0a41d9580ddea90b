package com.obnetro.shwestream.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Span that draws its text with a given Typeface (e.g. a font from assets), keeping the
 * bold/italic the text already asks for.
 */
public class CustomTypeface extends MetricAffectingSpan {
    private final Typeface newType;

    public CustomTypeface(String family, Typeface type) {
        this.newType = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        apply(ds);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        Typeface old = paint.getTypeface();
        // A paint with no typeface counts as style 0, so nothing gets faked.
        int oldStyle = old == null ? 0 : old.getStyle();
        // Styles the text asks for but newType lacks are faked, e.g. old BOLD_ITALIC (3), new BOLD
        // (1): 3 & ~1 = 2, so only italic is skewed.
        int fake = oldStyle & ~newType.getStyle();
        if ((fake & Typeface.BOLD) != 0) paint.setFakeBoldText(true);
        if ((fake & Typeface.ITALIC) != 0) paint.setTextSkewX(-0.25f);
        paint.setTypeface(newType);
    }
}
