/*
 * Fades pages and lifts them according to their distance from the current scroll. The distance is
 * worked out in page widths from each page's left edge and the pager's scroll, not from the
 * position argument.
 */
package com.melsario;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class PlayerPagerTransformer implements ViewPager.PageTransformer {
    ViewPager mViewPager;

    public PlayerPagerTransformer(ViewPager viewPager) {
        this.mViewPager = viewPager;
    }

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = mViewPager.getMeasuredWidth() - mViewPager.getPaddingLeft() - mViewPager.getPaddingRight();
        int pageHeight = mViewPager.getHeight();
        int paddingLeft = mViewPager.getPaddingLeft();
        float transformPos = (float) (page.getLeft() - (mViewPager.getScrollX() + paddingLeft)) / pageWidth;
        // Takes the distance from exactly one page width. With width 1000, page left 1000, scroll
        // 0 and no padding, transformPos is 1, normalized is 0 and alpha is 0.5. The centred page
        // gets transformPos 0 and normalized 1.
        final float normalizedposition = Math.abs(Math.abs(transformPos) - 1);

        float alpha = normalizedposition + 0.5f;
        page.setAlpha(alpha);

        if (transformPos < -1) {
            page.setTranslationY(0);
        } else if (transformPos <= 1) {
            // Pages within one width on either side move up by a tenth of the pager height, using
            // integer division: a height of 800 gives -80.
            page.setTranslationY(-pageHeight/10);
        } else {
            page.setTranslationY(0);
        }
    }
}
