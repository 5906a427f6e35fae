/*
 * Loads the five header drawables of PlaylistListActivity from the source view's context through
 * ContextCompat, after the base class has bound its own fields.
 */
package com.melsario.playlist.components;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melsario.R;
import com.melsario.activities.BasePlayerActivity_ViewBinding;

public class PlaylistListActivity_ViewBinding extends BasePlayerActivity_ViewBinding {

    public PlaylistListActivity_ViewBinding(PlaylistListActivity target) {
        // With no view given, the window's decor view is the source, so the activity window's
        // context supplies the drawables.
        this(target, target.getWindow().getDecorView());
    }

    public PlaylistListActivity_ViewBinding(PlaylistListActivity target, View source) {
        super(target, source);
        Context context = source.getContext();
        target.mIconTheme = ContextCompat.getDrawable(context, R.drawable.ic_theme_header);
        target.mIconTicket = ContextCompat.getDrawable(context, R.drawable.ic_ticket_header);
        target.mIconMelsarioPlaylist = ContextCompat.getDrawable(context, R.drawable.ic_melsario_playlist_header);
        target.mIconCreatorPlaylist = ContextCompat.getDrawable(context, R.drawable.ic_playlist_your_header);
        target.mIconNewest = ContextCompat.getDrawable(context, R.drawable.ic_star_header);
    }
}
