/*
 * Adds LiveFragment's resource bindings on top of the header bindings. Once super has bound the
 * header views, it reads the header icon drawable and title string through the source view's
 * context and assigns them to the fragment's fields.
 */
package com.melsario.discover.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melsario.R;
import com.melsario.fragments.HeaderFragment_ViewBinding;

public class LiveFragment_ViewBinding extends HeaderFragment_ViewBinding {

    public LiveFragment_ViewBinding(LiveFragment target, View source) {

        super(target, source);

        // resources
        Context context = source.getContext();
        Resources resources = context.getResources();

        target.mIconCd = ContextCompat.getDrawable(context, R.drawable.ic_fung_with_u_mini);
        target.mTitleMessage = resources.getString(R.string.title_live_dj);
    }
}
