/*
 * Fills the playlist fragment's resource-bound fields from the view's context: the outlined
 * playlist icon and the section title string. The base binding runs first so that the header
 * fields it handles are set before these two.
 */
package com.melsario.discover.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import com.melsario.R;
import com.melsario.fragments.HeaderFragment_ViewBinding;

public class PlaylistForYouFragment_ViewBinding extends HeaderFragment_ViewBinding {

    @SuppressWarnings("ConstantConditions")
    @UiThread
    public PlaylistForYouFragment_ViewBinding(PlaylistForYouFragment target, View source) {
        super(target, source);

        Context context = source.getContext();
        Resources res = context.getResources();

        target.mIconPlaylist = ContextCompat.getDrawable(context, R.drawable.ic_playlist_outlined);
        target.mTitlePlaylist = res.getString(R.string.title_discover_playlist_for_you);

    }
}
