/*
 * Fills the shared search-result row with CreatorPlaylist results. The title is the playlist
 * title, the subtitle is the owner's user name and the picture is loaded with rounded corners.
 * Tapping the row calls the CreatorPlaylistListener, and the more button opens a
 * CreatorPlaylistBottomMenu for that playlist.
 */
package com.melsario.adapters;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melsario.CreatorPlaylistBottomMenu;
import com.melsario.ImageLoaderManager;
import com.melsario.interfaces.listeners.CreatorPlaylistListener;
import com.melsario.kingdom.model.CreatorPlaylist;

import java.util.List;

public class SearchCreatorPlaylistAdapter extends SearchResultAdapter {

    Activity mActivity;
    CreatorPlaylistBottomMenu mBottomMenu;
    CreatorPlaylistListener mListener;
    CreatorPlaylistBottomMenu.CreatorPlaylistBottomListener mBottomListener;

    public SearchCreatorPlaylistAdapter(Activity activity, List items,CreatorPlaylistListener listener,CreatorPlaylistBottomMenu.CreatorPlaylistBottomListener bottomListener){
        super(items);
        mListener = listener;
        mActivity=activity;
        mBottomListener=bottomListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Every item must be a CreatorPlaylist, because the cast is unchecked.
        final CreatorPlaylist playlist = (CreatorPlaylist)mItems.get(position);

        SearchResultViewHolder searchResultViewHolder=(SearchResultViewHolder) holder;

        searchResultViewHolder.mViewSearchResult.setOnClickListener(v -> {
            mListener.onClicked(playlist,position);
        });

        searchResultViewHolder.mTextTitle.setText(playlist.getTitle());
        // Set visible on every bind so the user name appears whatever the layout's default
        // visibility is.
        searchResultViewHolder.mTextSubTitle.setVisibility(View.VISIBLE);
        searchResultViewHolder.mTextSubTitle.setText(playlist.getUserName());
        ImageLoaderManager.getInstance()
                .loadUserPlaylistCoverWithRoundedCorner(playlist.getPicture(),searchResultViewHolder.mImageCover,10);

        searchResultViewHolder.mButtonMore.setOnClickListener( v-> {
            // A new menu is created for each tap; the fixed false flag is passed through unchanged
            // to the menu constructor.
            mBottomMenu = new CreatorPlaylistBottomMenu(mActivity,playlist,mBottomListener,false);
            mBottomMenu.show();
        });
    }
}
