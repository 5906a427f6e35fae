/*
 * Supplies a fixed three-page ViewPager, inflating one onboarding layout per position. Each page
 * is added to the container and returned itself as the page key, which isViewFromObject matches by
 * identity and destroyItem removes.
 */
package com.melsario.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.melsario.R;

import java.lang.ref.WeakReference;

public class OnBoardingAdapter extends PagerAdapter {
    /**
     * Held weakly, so get() returns null once the context has been collected.
     */
    WeakReference<Context> mContext;

    public OnBoardingAdapter(Context context) {
        this.mContext = new WeakReference<>(context);
    }

    @Override
    public int getCount() {
        // Limits positions to 0, 1 and 2, the only cases instantiateItem inflates.
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        switch (position) {
            case 0:
                // A null root means the layout's root layout_ attributes are ignored, and addView
                // below gives the page the container's default parameters.
                view = LayoutInflater.from(mContext.get()).inflate(R.layout.layout_new_on_boarding_1, null);
                break;
            case 1:
                view = LayoutInflater.from(mContext.get()).inflate(R.layout.layout_new_on_boarding_2, null);
                break;
            case 2:
                view = LayoutInflater.from(mContext.get()).inflate(R.layout.layout_new_on_boarding_3, null);
                break;
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
