/*
 * A span that applies one asset font to the text it covers, setting it for both measuring and
 * drawing so the laid-out width matches what is drawn.
 */
package com.melsario.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Styles text with a font loaded from the app's assets, e.g. "prompt/Prompt-Medium.ttf".
 */
public class TypefaceSpan extends MetricAffectingSpan {

    private final Typeface mTypeface;

    public TypefaceSpan(Context context, String assetFontPath) {
        // The font is loaded once here, from the application context's assets, and shared by every
        // later measure and draw call.
        mTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), assetFontPath);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(mTypeface);
        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(mTypeface);
        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
