/*
 * Extends the base player activity binding and also reads the title_similar_artist string into
 * mStringSimilarTitle, using the resources of the source view's context.
 */
package com.melsario.genre.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.melsario.R;
import com.melsario.activities.BasePlayerActivity_ViewBinding;

public class GenreArtistActivity_ViewBinding extends BasePlayerActivity_ViewBinding {

  public GenreArtistActivity_ViewBinding(GenreArtistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GenreArtistActivity_ViewBinding(GenreArtistActivity target, View source) {
    super(target, source);

    Context context = source.getContext();
    Resources resources = context.getResources();
    target.mStringSimilarTitle = resources.getString(R.string.title_similar_artist);
  }
}
