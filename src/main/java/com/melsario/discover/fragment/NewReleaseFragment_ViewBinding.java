/*
 * Runs the base HeaderFragment binding first, then uses the source view's context to load the
 * outlined star icon and the new-release title string into NewReleaseFragment's fields.
 */
package com.melsario.discover.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melsario.R;
import com.melsario.fragments.HeaderFragment_ViewBinding;

public class NewReleaseFragment_ViewBinding extends HeaderFragment_ViewBinding {

    public NewReleaseFragment_ViewBinding(NewReleaseFragment target, View source) {
        super(target, source);

        Context context = source.getContext();
        Resources res = context.getResources();

        target.mIconNewRelease = ContextCompat.getDrawable(context, R.drawable.ic_star_outlined);
        target.mTitleNewRelease = res.getString(R.string.title_discover_new_release);
    }
}
