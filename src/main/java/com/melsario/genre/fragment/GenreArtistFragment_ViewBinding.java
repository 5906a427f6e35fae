/*
 * Runs the HeaderFragment bindings, then fills mHeader from the title_tab_artist string, read
 * through the source view's context.
 */
package com.melsario.genre.fragment;

import android.view.View;

import com.melsario.R;
import com.melsario.fragments.HeaderFragment_ViewBinding;

public class GenreArtistFragment_ViewBinding extends HeaderFragment_ViewBinding {

  public GenreArtistFragment_ViewBinding(GenreArtistFragment target, View source) {
    super(target, source);
    target.mHeader = source.getContext().getResources().getString(R.string.title_tab_artist);
  }

}
