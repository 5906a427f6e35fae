/*
 * Extends the header binding for DiscographyFragment. After HeaderFragment_ViewBinding binds the
 * shared views, it loads the album icon and the albums title from resources, which onCreateView
 * then passes to setHeader.
 */
package com.melsario.artist.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melsario.R;
import com.melsario.fragments.HeaderFragment_ViewBinding;

public class DiscographyFragment_ViewBinding extends HeaderFragment_ViewBinding{

    public DiscographyFragment_ViewBinding(DiscographyFragment target, View source) {
        super(target, source);

        Context context = source.getContext();
        Resources res = context.getResources();
        target.mIconDiscography = ContextCompat.getDrawable(context, R.drawable.ic_album_outlined);
        target.mTitleMessage = res.getString(R.string.title_artist_albums);
    }

}
