// Stand-in for com.zerobranch.layout.SwipeLayout (the library is not served): a FrameLayout whose
// last child is the row that slides and whose first child is the menu behind its right edge.
// openRight() slides the row left by the menu's width to show the menu; close() slides it back.
package com.zerobranch.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The row moves only through openRight and close; the real layout also follows swipe gestures.
 */
public class SwipeLayout extends FrameLayout {

    private boolean rightOpen;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isClosed() {
        return !rightOpen;
    }

    public boolean isRightOpen() {
        return rightOpen;
    }

    public void openRight() {
        View menu = getChildAt(0);
        getChildAt(getChildCount() - 1).animate().translationX(-menu.getWidth());
        rightOpen = true;
    }

    public void close() {
        getChildAt(getChildCount() - 1).animate().translationX(0);
        rightOpen = false;
    }
}
