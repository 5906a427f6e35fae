/*
 * Looks up a PlaylistActivity's views in a root view, stores them in the activity's fields, wires
 * four views to activity click handlers and loads one string resource. The constructor does all of
 * the binding. unbind reverses it once by clearing the fields and detaching the listeners. The
 * four clickable views are kept in this object's own fields, because three of them have no field
 * on the activity and all four must still be reachable when unbind runs.
 */
package com.melsario.playlist.components;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsario.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class PlaylistActivity_ViewBinding implements Unbinder {
    private PlaylistActivity target;

    private View view614;
    private View view140;
    private View view942;
    private View view726;

    /**
     * Uses the window's decor view as the lookup root, so the activity's layout must already be
     * set, or the required lookups below fail.
     */
    public PlaylistActivity_ViewBinding(PlaylistActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PlaylistActivity_ViewBinding(final PlaylistActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view is not of the given class.
        // The quoted text only labels that error.
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
        target.mImageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'mImageBackground'", ImageView.class);
        target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
        target.mImageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'mImageCover'", ImageView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mTextDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'mTextDescription'", TextView.class);
        target.mTextSongCount = Utils.findRequiredViewAsType(source, R.id.text_song_count, "field 'mTextSongCount'", TextView.class);
        target.mLayoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'mLayoutButton'", RelativeLayout.class);
        // This view is both stored in a field and given a click handler, so it is found once as a
        // plain View and then cast for the field.
        view = Utils.findRequiredView(source, R.id.text_favorite, "field 'mTextFavorite' and method 'onClickFavorite'");
        target.mTextFavorite = Utils.castView(view, R.id.text_favorite, "field 'mTextFavorite'", TextView.class);
        view140 = view;
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap runs
        // onClickFavorite once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFavorite();
            }
        });
        // Bound only for its click; the activity keeps no field for this view, so view614 is the
        // only reference to it.
        view = Utils.findRequiredView(source, R.id.button_shuffle_all, "method 'onShuffleAll'");
        view614 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShuffleAll();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_share, "method 'onClickShare'");
        view942 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShare();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_more, "method 'onClickMore'");
        view726 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMore();
            }
        });

        // The string comes from the source view's context, which is the activity's own context
        // when the one-argument constructor is used.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.mMsgTitle = res.getString(R.string.title_playlist);
    }

    @Override
    public void unbind() {
        // Copying target and then nulling it makes a second unbind throw instead of running twice.
        PlaylistActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAppBar = null;
        target.mToolbar = null;
        target.mContainer = null;
        target.mImageBackground = null;
        target.mCollapsingToolbar = null;
        target.mImageCover = null;
        target.mTextTitle = null;
        target.mTextDescription = null;
        target.mTextSongCount = null;
        target.mLayoutButton = null;
        target.mTextFavorite = null;

        // Listeners are removed through the saved views rather than the activity's fields, since
        // most of these views exist only here.
        view140.setOnClickListener(null);
        view140 = null;
        view614.setOnClickListener(null);
        view614 = null;
        view942.setOnClickListener(null);
        view942 = null;
        view726.setOnClickListener(null);
        view726 = null;
    }
}
