/*
 * Runs the base HeaderFragment binding first, then uses the source view's context to load the
 * recommend icon and the trending title string into MrFragment's fields before setHeader reads
 * them.
 */
package com.melsario.discover.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melsario.R;
import com.melsario.fragments.HeaderFragment_ViewBinding;

public class MrFragment_ViewBinding extends HeaderFragment_ViewBinding {

    public MrFragment_ViewBinding(MrFragment target, View source) {
        super(target, source);

        Context context = source.getContext();
        Resources res = context.getResources();

        target.mIconMr = ContextCompat.getDrawable(context, R.drawable.ic_recommend);
        target.mTitleMessage = res.getString(R.string.title_discover_trending);
    }
}
