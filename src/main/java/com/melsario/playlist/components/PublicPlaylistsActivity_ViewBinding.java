/*
 * Binds the title text, the RecyclerView and the cover view of PublicPlaylistsActivity from a
 * source view, and clears them again in unbind.
 */
package com.melsario.playlist.components;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsario.R;

public class PublicPlaylistsActivity_ViewBinding implements Unbinder {
    private PublicPlaylistsActivity target;

    public PublicPlaylistsActivity_ViewBinding(PublicPlaylistsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PublicPlaylistsActivity_ViewBinding(PublicPlaylistsActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong class throws, and the
        // quoted field name appears in the message.
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mContainer = Utils.findRequiredView(source, R.id.cover, "field 'mContainer'");
    }

    @Override
    public void unbind() {
        PublicPlaylistsActivity target = this.target;
        // target is nulled before the fields are cleared, so a second unbind reaches this check
        // and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTextTitle = null;
        target.mRecyclerView = null;
        target.mContainer = null;
    }
}
