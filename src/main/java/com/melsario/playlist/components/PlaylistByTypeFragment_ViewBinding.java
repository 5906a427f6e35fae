/*
 * Extends the header binding by loading three drawables and four strings from the source view's
 * context into the fragment's resource fields, after the parent has bound its views.
 */
package com.melsario.playlist.components;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melsario.R;
import com.melsario.fragments.HeaderFragment_ViewBinding;

public class PlaylistByTypeFragment_ViewBinding extends HeaderFragment_ViewBinding {
    public PlaylistByTypeFragment_ViewBinding(PlaylistByTypeFragment target, View source) {
        // The parent binds the header views first, then the resources are filled in.
        super(target, source);

        Context context = source.getContext();
        Resources res = context.getResources();
        // Drawables are read through ContextCompat so that the lookup works across platform
        // versions.
        target.mIconTheme = ContextCompat.getDrawable(context, R.drawable.ic_theme_outlined);
        target.mIconFeature = ContextCompat.getDrawable(context, R.drawable.ic_ticket_outlined_24);
        target.mIconNewest = ContextCompat.getDrawable(context, R.drawable.ic_star_outlined);
        target.mTitleTrending = res.getString(R.string.title_playlist_trending);
        target.mTitleTheme = res.getString(R.string.title_playlist_theme);
        target.mTitleFeature = res.getString(R.string.title_playlist_feature);
        target.mTitleNewest = res.getString(R.string.title_tab_newest);
    }

}
