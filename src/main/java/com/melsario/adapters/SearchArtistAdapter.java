/*
 * Fills the shared search-result row with Artist results: the artist name as title and the avatar
 * as cover. Tapping the row calls the ArtistListener, and the more button opens an
 * ArtistBottomMenu for that artist.
 */
package com.melsario.adapters;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melsario.ArtistBottomMenu;
import com.melsario.ImageLoaderManager;
import com.melsario.interfaces.listeners.ArtistListener;
import com.melsario.kingdom.model.Artist;

import java.util.List;

public class SearchArtistAdapter extends SearchResultAdapter {

    Activity mActivity;
    ArtistBottomMenu mBottomMenu;
    ArtistListener mListener;
    ArtistBottomMenu.ArtistBottomListener mBottomListener;

    public SearchArtistAdapter(Activity activity, List items, ArtistListener listener,ArtistBottomMenu.ArtistBottomListener bottomListener){
        super(items);
        mListener = listener;
        mActivity=activity;
        mBottomListener=bottomListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Every item must be an Artist, because the cast is unchecked.
        final Artist artist = (Artist)mItems.get(position);
        SearchResultViewHolder SearchResultViewHolder=(SearchResultViewHolder) holder;

        SearchResultViewHolder.mViewSearchResult.setOnClickListener(v -> {
            mListener.onClicked(artist,position);
        });

        // Unlike the other search adapters, this one never touches the subtitle, so the subtitle
        // keeps the layout's own visibility and text.
        SearchResultViewHolder.mTextTitle.setText(artist.getName());
        ImageLoaderManager.getInstance().loadArtistAvatarWithRoundedCorner(artist.getAvatarImage(),SearchResultViewHolder.mImageCover);

        SearchResultViewHolder.mButtonMore.setOnClickListener( v-> {
            // Builds a fresh menu on each tap and keeps it in mBottomMenu.
            mBottomMenu = new ArtistBottomMenu(mActivity,artist,mBottomListener);
            mBottomMenu.show();
        });
    }
}
