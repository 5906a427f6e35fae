/*
 * Extends the base player binding: the superclass binds the shared player views first, then this
 * resolves the header icon drawable using the source view's context.
 */
package com.melsario.artist.activity;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.melsario.R;
import com.melsario.activities.BasePlayerActivity_ViewBinding;

public class ArtistListActivity_ViewBinding extends BasePlayerActivity_ViewBinding {
  public ArtistListActivity_ViewBinding(ArtistListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArtistListActivity_ViewBinding(ArtistListActivity target, View source) {
    super(target, source);

    target.mIconArtist = ContextCompat.getDrawable(source.getContext(), R.drawable.ic_person_header);
  }
}
