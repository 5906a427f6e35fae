/*
 * Connects ArtistBioFragment to its inflated layout. The constructor finds each annotated view by
 * id, checks its type and stores it in the fragment. It also sets the read-more click listener and
 * loads the header drawable and string from resources. unbind clears the view fields and that
 * listener, and works only once: a second call throws IllegalStateException.
 */
package com.melsario.artist.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsario.R;

public class ArtistBioFragment_ViewBinding implements Unbinder {
    private ArtistBioFragment target;

    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    private View view2131361960;

    public ArtistBioFragment_ViewBinding(final ArtistBioFragment target, View source) {
        this.target = target;

        View view;
        target.mImageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'mImageIcon'", ImageView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mImageArrow = Utils.findRequiredViewAsType(source, R.id.image_arrow, "field 'mImageArrow'", ImageView.class);
        target.mShortBio = Utils.findRequiredViewAsType(source, R.id.text_short_bio, "field 'mShortBio'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button_see_more, "field 'mReadMore' and method 'onSeeMoreClicked'");
        target.mReadMore = Utils.castView(view, R.id.button_see_more, "field 'mReadMore'", Button.class);
        view2131361960 = view;
        // DebouncingOnClickListener filters out repeated clicks that come in quick succession,
        // then calls onSeeMoreClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSeeMoreClicked();
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        target.mIconDiscography = ContextCompat.getDrawable(context, R.drawable.ic_bio_outlined);
        target.mTittleMessage = res.getString(R.string.msg_artist_bio);
    }

    @Override
    public void unbind() {
        ArtistBioFragment target = this.target;
        // Nulling target marks the binding as cleared, so a repeated call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view fields are cleared; the drawable and string stay set.
        target.mImageIcon = null;
        target.mTextTitle = null;
        target.mImageArrow = null;
        target.mShortBio = null;
        target.mReadMore = null;

        view2131361960.setOnClickListener(null);
        view2131361960 = null;
    }
}
