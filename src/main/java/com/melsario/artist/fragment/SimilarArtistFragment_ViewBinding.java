/*
 * Fills the fragment's header icon and title from resources, after the parent binding has set up
 * the shared header views. It does the work the @BindDrawable and @BindString fields ask for.
 */
package com.melsario.artist.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melsario.R;
import com.melsario.fragments.HeaderFragment_ViewBinding;

public class SimilarArtistFragment_ViewBinding extends HeaderFragment_ViewBinding {
  public SimilarArtistFragment_ViewBinding(SimilarArtistFragment target, View source) {
    super(target, source);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mIconArtist = ContextCompat.getDrawable(context, R.drawable.ic_person_outlined);
    target.mTitle = res.getString(R.string.title_similar_artist);
  }
}
