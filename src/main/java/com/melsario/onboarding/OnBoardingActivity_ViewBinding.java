/*
 * Fills the activity's annotated fields by looking up required views in a source view, the
 * window's decor view by default, and reading both button labels from resources. unbind releases
 * the views once and throws on any later call.
 */
package com.melsario.onboarding;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsario.R;

public class OnBoardingActivity_ViewBinding implements Unbinder {
    private OnBoardingActivity target;

    public OnBoardingActivity_ViewBinding(OnBoardingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OnBoardingActivity_ViewBinding(OnBoardingActivity target, View source) {
        this.target = target;
        // Each required lookup throws an exception naming the field if the id is missing or the
        // view has the wrong type.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mButtonNext = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'mButtonNext'", Button.class);

        Resources res = source.getContext().getResources();
        target.mMessageNext = res.getString(R.string.action_next);
        target.mMessageGetStarted = res.getString(R.string.action_get_started);
    }

    @Override
    public void unbind() {
        OnBoardingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first so a repeated unbind hits the check above; the string fields
        // are left in place.
        this.target = null;

        target.mViewPager = null;
        target.mButtonNext = null;
    }
}
