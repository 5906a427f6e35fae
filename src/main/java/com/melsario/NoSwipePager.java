/*
 * ViewPager with a flag that gates both touch handling and touch interception, so turning it off
 * freezes swiping while programmatic page changes keep working.
 */
package com.melsario;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swipe paging can be turned off; pages then change only through
 * setCurrentItem.
 */
public class NoSwipePager extends ViewPager {

    private boolean mPagingEnabled = true;

    public NoSwipePager(Context context) {
        super(context);
    }

    public NoSwipePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        mPagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The && short-circuits, so while paging is off the pager's own drag logic never sees the
        // event.
        return mPagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here leaves touches to the child views inside the page, so their clicks
        // still work while swiping is disabled.
        return mPagingEnabled && super.onInterceptTouchEvent(event);
    }
}
