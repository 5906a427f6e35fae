/*
 * Binds the offline ViewStub into PlaylistFragment, attaches debounced click handlers to the two
 * list buttons and loads the two titles those handlers pass on. unbind clears the stub field and
 * both listeners, and only works once. The button views are kept here because the fragment has no
 * fields for them.
 */
package com.melsario.playlist.components;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsario.R;

public class PlaylistFragment_ViewBinding implements Unbinder {
    private PlaylistFragment target;

    private View view724;
    private View view723;

    public PlaylistFragment_ViewBinding(final PlaylistFragment target, View source) {
        this.target = target;

        View view;
        // The lookup needs the stub to be not yet inflated, because an inflated stub leaves the
        // hierarchy. Binding right after the layout is inflated meets that.
        target.mViewOffline = Utils.findRequiredViewAsType(source, R.id.view_offline, "field 'mViewOffline'", ViewStub.class);
        view = Utils.findRequiredView(source, R.id.button_by_melsario, "method 'onClickMelsarioPlaylist'");
        view724 = view;
        // Debouncing ignores rapid repeat taps, so a double tap opens the list activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMelsarioPlaylist();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_by_creator, "method 'onClickCreatorPlaylist'");
        view723 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCreatorPlaylist();
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        // These titles become the list screen titles passed by onClickMelsarioPlaylist and
        // onClickCreatorPlaylist.
        target.mTitleMelsario = res.getString(R.string.title_playlist_melsario);
        target.mTitleCreator = res.getString(R.string.title_playlist_creator);
    }

    @Override
    public void unbind() {
        PlaylistFragment target = this.target;
        // Nulling target first makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewOffline = null;

        // Detaching through the saved views, which the fragment does not hold, is the only way to
        // remove these listeners.
        view724.setOnClickListener(null);
        view724 = null;
        view723.setOnClickListener(null);
        view723 = null;
    }
}
