/*
 * Fills the recently-played icon and title fields on a RecentlyFragment from the source view's
 * context and resources, after the parent binding has bound the shared header views.
 */
package com.melsario.favorite.components;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melsario.R;
import com.melsario.fragments.HeaderFragment_ViewBinding;

public class RecentlyFragment_ViewBinding extends HeaderFragment_ViewBinding {

    public RecentlyFragment_ViewBinding(RecentlyFragment target,
                                     View source) {
        super(target, source);

        Context context = source.getContext();
        Resources res = context.getResources();

        // ContextCompat loads the drawable, which onCreateView later passes to setHeader together
        // with the title.
        target.mIconRecently = ContextCompat.getDrawable(context, R.drawable.ic_recently_play);
        target.mTitleMessage = res.getString(R.string.title_mymusic_recently);
    }

}
