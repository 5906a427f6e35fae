/*
 * Fills the header drawable fields of FavoriteByTypeActivity from resources, after the base
 * binding has run for the same target and view.
 */
package com.melsario.favorite.activity;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melsario.R;
import com.melsario.activities.BasePlayerActivity_ViewBinding;

public class FavoriteByTypeActivity_ViewBinding extends BasePlayerActivity_ViewBinding {

    /**
     * Uses the window's decor view as the source when only the activity is given.
     */
    public FavoriteByTypeActivity_ViewBinding(FavoriteByTypeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FavoriteByTypeActivity_ViewBinding(FavoriteByTypeActivity target, View source) {
        super(target, source);

        // Drawables load through the source view's context, and each resource id matches the
        // @BindDrawable annotation on its field.
        Context context = source.getContext();
        target.mIconTrack = ContextCompat.getDrawable(context, R.drawable.ic_song_header);
        target.mIconAlbum = ContextCompat.getDrawable(context, R.drawable.ic_album_header);
        target.mIconPlaylist = ContextCompat.getDrawable(context, R.drawable.ic_playlist_header);
        target.mIconUserPlaylist = ContextCompat.getDrawable(context, R.drawable.ic_playlist_your_header);
        target.mIconMelsarioPlaylist = ContextCompat.getDrawable(context, R.drawable.ic_melsario_playlist_header);
    }
}
