/*
 * Fills the fragment's header title and artist icon from resources after the parent binding has
 * run, resolving both through the bound root view's context. The direct assignments require
 * mTitleMessage and mIconArtist to stay visible within the package.
 */
package com.melsario.discover.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melsario.R;
import com.melsario.fragments.HeaderFragment_ViewBinding;

public class ArtistFragment_ViewBinding extends HeaderFragment_ViewBinding {

    public ArtistFragment_ViewBinding(ArtistFragment target, View source) {
        super(target, source);

        Context context = source.getContext();
        Resources res = context.getResources();

        target.mIconArtist = ContextCompat.getDrawable(context, R.drawable.ic_person_outlined);
        target.mTitleMessage = res.getString(R.string.title_discover_artist);

    }
}
