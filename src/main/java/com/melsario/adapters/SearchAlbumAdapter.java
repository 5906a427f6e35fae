/*
 * Fills the shared search-result row with Album results. The title is the album name, the subtitle
 * is the artist name and the cover is loaded with rounded corners. Tapping the row calls the
 * AlbumListener, and the more button opens an AlbumBottomMenu built for that album.
 */
package com.melsario.adapters;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melsario.AlbumBottomMenu;
import com.melsario.ImageLoaderManager;
import com.melsario.interfaces.listeners.AlbumListener;
import com.melsario.kingdom.model.Album;

import java.util.List;

public class SearchAlbumAdapter extends SearchResultAdapter {

    Activity mActivity;
    /**
     * Holds only the most recently opened menu; each tap on the more button replaces it.
     */
    AlbumBottomMenu mBottomMenu;
    AlbumListener mListener;
    AlbumBottomMenu.AlbumBottomListener mBottomListener;

    public SearchAlbumAdapter(Activity activity, List items,AlbumListener listener,AlbumBottomMenu.AlbumBottomListener bottomListener){
        super(items);
        mListener = listener;
        mActivity=activity;
        mBottomListener=bottomListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base bind does nothing; it is called to keep the override chain intact.
        super.onBindViewHolder(holder, position);

        // Every item must be an Album with a non-null artist, because the album is cast without a
        // check and getArtist().getName() is called below.
        final Album Album = (Album)mItems.get(position);

        SearchResultViewHolder SearchResultViewHolder=(SearchResultViewHolder) holder;

        SearchResultViewHolder.mViewSearchResult.setOnClickListener(v -> {
            mListener.onClicked(Album,position);
        });

        SearchResultViewHolder.mTextTitle.setText(Album.getName());
        // Made visible on every bind so the subtitle shows whatever the layout's default
        // visibility is.
        SearchResultViewHolder.mTextSubTitle.setVisibility(View.VISIBLE);
        SearchResultViewHolder.mTextSubTitle.setText(Album.getArtist().getName());
        ImageLoaderManager.getInstance().loadTrackCoverWithRoundedCorner(Album.getCoverImage(),SearchResultViewHolder.mImageCover,10);


        SearchResultViewHolder.mButtonMore.setOnClickListener( v-> {
            // A new menu is built on each tap from the stored activity, the bound album and the
            // bottom listener.
            mBottomMenu = new AlbumBottomMenu(mActivity,Album,mBottomListener);
            mBottomMenu.show();
        });
    }
}
