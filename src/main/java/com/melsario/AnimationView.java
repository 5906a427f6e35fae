/*
 * Image view that plays a frame animation set as its background. setAnimateDrawable installs the
 * animation-list and keeps the resulting AnimationDrawable, which startAnimation later starts, so
 * the two must be called in that order.
 */
package com.melsario;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that plays an animation-list drawable as its background.
 */
public class AnimationView extends AppCompatImageView {

    private AnimationDrawable mAnimation;

    public AnimationView(Context context) {
        super(context);
    }

    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The resource must be an animation-list.
     */
    public void setAnimateDrawable(@DrawableRes int drawable) {
        setBackgroundResource(drawable);
        // getBackground returns the drawable just inflated from the resource; any other resource
        // type makes this cast throw.
        mAnimation = (AnimationDrawable) getBackground();
    }

    public void startAnimation() {
        // mAnimation stays null until setAnimateDrawable has run, so calling this first throws.
        mAnimation.start();
    }
}
