/*
 * Fills the shared search-result row with Playlist results. The title is the name, the subtitle is
 * the description and the cover is loaded with rounded corners. Tapping the row calls the
 * PlaylistListener, and the more button opens a PlaylistBottomMenu for that playlist.
 */
package com.melsario.adapters;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melsario.ImageLoaderManager;
import com.melsario.PlaylistBottomMenu;
import com.melsario.interfaces.listeners.PlaylistListener;
import com.melsario.kingdom.model.Playlist;

import java.util.List;

public class SearchPlaylistAdapter extends SearchResultAdapter {

    Activity mActivity;
    PlaylistBottomMenu mBottomMenu;
    PlaylistListener mListner;
    PlaylistBottomMenu.PlaylistBottomListener mBottomListener;

    public SearchPlaylistAdapter(Activity activity, List items, PlaylistListener listener, PlaylistBottomMenu.PlaylistBottomListener bootomListener){
        super(items);
        mListner = listener;
        mActivity=activity;
        mBottomListener=bootomListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Every item must be a Playlist, because the cast is unchecked.
        final Playlist playlist = (Playlist)mItems.get(position);

        SearchResultViewHolder searchResultViewHolder=(SearchResultViewHolder) holder;

        searchResultViewHolder.mViewSearchResult.setOnClickListener(v -> {
            mListner.onClicked(playlist,position);
        });

        searchResultViewHolder.mTextTitle.setText(playlist.getName());
        // Set visible on each bind so the description is shown whatever the layout's default
        // visibility is.
        searchResultViewHolder.mTextSubTitle.setVisibility(View.VISIBLE);
        searchResultViewHolder.mTextSubTitle.setText(playlist.getDescription());
        ImageLoaderManager.getInstance().loadPlaylistCoverWithRoundedCorner(playlist.getCoverImage(),searchResultViewHolder.mImageCover,10);


        searchResultViewHolder.mButtonMore.setOnClickListener( v-> {
            // Builds a new menu per tap from the stored activity, the bound playlist and the
            // bottom listener.
            mBottomMenu = new PlaylistBottomMenu(mActivity,playlist,mBottomListener);
            mBottomMenu.show();
        });
    }
}
