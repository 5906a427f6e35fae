/*
 * Fills the trending fragment's resource-bound fields from the view's context: the trending icon
 * drawable and the section title string. The base header binding runs first, then these two fields
 * that onCreateView passes to setHeader.
 */
package com.melsario.discover.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import com.melsario.R;
import com.melsario.fragments.HeaderFragment_ViewBinding;

public class TrendingFragment_ViewBinding extends HeaderFragment_ViewBinding {

    @SuppressWarnings("ConstantConditions")
    @UiThread
    public TrendingFragment_ViewBinding(TrendingFragment target, View source) {
        super(target, source);

        Context context = source.getContext();
        Resources res = context.getResources();

        target.mIconTrending = ContextCompat.getDrawable(context, R.drawable.ic_trending);
        target.mTitleMessage = res.getString(R.string.title_discover_trending);

    }
}
