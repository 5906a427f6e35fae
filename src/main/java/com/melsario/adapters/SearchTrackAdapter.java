package com.melsario.adapters;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melsario.ImageLoaderManager;
import com.melsario.TrackBottomMenu;
import com.melsario.interfaces.listeners.TrackListener;
import com.melsario.kingdom.model.Track;

import java.util.List;

/**
 * Fills the shared search-result row with Track results. The title is the track title, the
 * subtitle is the artist name and the cover comes from the track's album. Tapping the row calls
 * the TrackListener, and the more button opens a TrackBottomMenu for that track.
 */
public class SearchTrackAdapter extends SearchResultAdapter {

    Activity mActivity;
    TrackBottomMenu mBottomMenu;
    TrackListener mListener;
    TrackBottomMenu.TrackBottomListener mBottomListener;

    public SearchTrackAdapter(Activity activity, List items, TrackListener listener, TrackBottomMenu.TrackBottomListener bootomListener){
        super(items);
        mListener = listener;
        mActivity=activity;
        mBottomListener=bootomListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Every item must be a Track with a non-null artist and album, because the cast is
        // unchecked and both are dereferenced below.
        final Track track = (Track)mItems.get(position);

        SearchResultViewHolder SearchResultViewHolder=(SearchResultViewHolder) holder;

        SearchResultViewHolder.mViewSearchResult.setOnClickListener(v -> {
            mListener.onClicked(track,position);
        });

        SearchResultViewHolder.mTextTitle.setText(track.getTitle());
        // Set visible on each bind so the artist name shows whatever the layout's default
        // visibility is.
        SearchResultViewHolder.mTextSubTitle.setVisibility(View.VISIBLE);
        SearchResultViewHolder.mTextSubTitle.setText(track.getArtist().getName());
        // The cover comes from the track's album, not from the track itself.
        ImageLoaderManager.getInstance().loadTrackCoverWithRoundedCorner(track.getAlbum().getCoverImage(), SearchResultViewHolder.mImageCover,10);


        SearchResultViewHolder.mButtonMore.setOnClickListener( v-> {
            // Creates a new menu on each tap and keeps the latest one in mBottomMenu.
            mBottomMenu = new TrackBottomMenu(mActivity,track,mBottomListener);
            mBottomMenu.show();
        });
    }
}
