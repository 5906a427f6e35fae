/*
 * Adapts a list of tracks into search-result rows showing title, artist name and a rounded cover.
 * Tapping the row calls the listener's onClicked with the track and its position, while tapping
 * the add icon calls onAdded with the track alone.
 */
package com.melsario.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsario.ImageLoaderManager;
import com.melsario.R;
import com.melsario.interfaces.listeners.AddSongListener;
import com.melsario.kingdom.model.Track;

import java.util.List;

public class AddSongResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	protected List mItems;
	protected AddSongListener mListener;

	public AddSongResultAdapter(List items, AddSongListener listener) {
		mItems = items;
		mListener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_song_result, parent, false);
		return new AddSongResultViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The list must hold Track objects, and each needs a non-null artist and album, since
		// their getters are called unguarded.
		final Track track = (Track) mItems.get(position);
		AddSongResultViewHolder actHolder = (AddSongResultViewHolder) holder;
		// The position is captured at bind time, so the listener gets the index the row had when
		// it was last bound.
		actHolder.mViewSearchResult.setOnClickListener(v -> mListener.onClicked(track, position));
		actHolder.mImageAdd.setOnClickListener(v -> mListener.onAdded(track));
		actHolder.mTextTitle.setText(track.getTitle());
		// The subtitle is made visible on every bind, so a recycled row always shows the artist.
		actHolder.mTextSubTitle.setVisibility(View.VISIBLE);
		actHolder.mTextSubTitle.setText(track.getArtist().getName());
		ImageLoaderManager.getInstance().loadTrackCoverWithRoundedCorner(track.getAlbum().getCoverImage(), actHolder.mImageCover, 10);
	}

	@Override
	public int getItemCount() {
		// A null list is shown as empty.
		return null != mItems ? mItems.size() : 0;
	}

	public static class AddSongResultViewHolder extends RecyclerView.ViewHolder {

		public RelativeLayout mViewSearchResult;
		public ImageView mImageCover, mImageAdd;
		public TextView mTextTitle, mTextSubTitle;

		public AddSongResultViewHolder(View view) {
			super(view);
			mViewSearchResult = view.findViewById(R.id.view_search_result);
			mImageCover = view.findViewById(R.id.image_cover);
			mImageAdd = view.findViewById(R.id.image_add);
			mTextTitle = view.findViewById(R.id.text_title);
			mTextSubTitle = view.findViewById(R.id.text_sub_title);
		}
	}
}
