/*
 * Adapts a list of user playlists for choosing where to add a track. Row 0 is always a header that
 * runs a caller-supplied click listener, and each later row shows one CreatorPlaylist with its
 * title and rounded cover. All positions after the header are shifted by one into the list, so the
 * row count is the list size plus one. Tapping a playlist hands it and the track given to the
 * constructor back to the listener. Every row also gets a press animation: it shrinks on touch and
 * bounces back on release.
 */
package com.melsario.adapters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsario.AddSongToPlaylistBottomMenu;
import com.melsario.ImageLoaderManager;
import com.melsario.R;
import com.melsario.kingdom.model.CreatorPlaylist;
import com.melsario.kingdom.model.Track;

import java.util.List;

public class AddSongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnTouchListener {

	private Activity mActivity;
	private List mItems;
	private AddSongToPlaylistBottomMenu.AddSongBottomListener mListener;
	private View.OnClickListener mClickListener;
	private Track mTrack;
	/**
	 * View types returned by getItemViewType; position 0 is the header and every other position is
	 * an item.
	 */
	private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
	// IF the view under inflation and population is header or Item
	private static final int TYPE_ITEM = 1;

	/**
	 * items must hold CreatorPlaylist objects; clearedTrack is passed back with each selection,
	 * and clickListener handles the header row.
	 */
	public AddSongAdapter(Activity activity, List items, AddSongToPlaylistBottomMenu.AddSongBottomListener listener, Track clearedTrack, View.OnClickListener clickListener) {
		mActivity = activity;
		mItems = items;
		mListener = listener;
		mTrack = clearedTrack;
		mClickListener = clickListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_HEADER) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_playlist, parent, false);
			return new HeaderHolder(view);
		} else {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_song, parent, false);
			return new ViewHolder(view);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ViewHolder) {
			// getItem undoes the header offset before reading the list.
			final CreatorPlaylist item = getItem(position);
			final ViewHolder actHolder = (ViewHolder) holder;
			actHolder.itemView.setOnTouchListener(this);
			actHolder.itemView.setOnClickListener(v -> mListener.onPlaylistSelected(item, mTrack));
			actHolder.mTextTitle.setText(item.getTitle());
			ImageLoaderManager.getInstance().loadUserPlaylistCoverWithRoundedCorner(item.getPicture(), actHolder.mImageCover, 4);
		} else {
			HeaderHolder headerHolder = (HeaderHolder) holder;
			headerHolder.itemView.setOnTouchListener(this);
			headerHolder.itemView.setOnClickListener(mClickListener);
		}
	}

	@Override
	public int getItemCount() {
		// Example: three playlists give four rows; a null list still gives one row, the header.
		return null != mItems ? mItems.size()+1 : 1;
	}

	private CreatorPlaylist getItem(int position) {
		// Position 1 maps to index 0; position 0 is the header and is never passed here.
		return (CreatorPlaylist) mItems.get(position-1);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// DOWN and UP return false so the view still handles the click; CANCEL returns true; any
		// other action, such as a move, is consumed without animation.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// Cancels a running scale so the new press starts from the view's current size.
				v.animate().cancel();
				v.animate().scaleY(0.96f).scaleX(0.96f).setDuration(200).start();
				return false;
			}
			case MotionEvent.ACTION_CANCEL: {
				v.animate().scaleY(1f).scaleX(1f).setDuration(200).start();
				return true;
			}
			case MotionEvent.ACTION_UP: {
				// On release the view scales to 1.03, then 0.985, then back to 1, each step 160
				// ms, about 480 ms in all.
				ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(v, "scaleX", 1.03f);
				scaleOutX.setDuration(160).setRepeatCount(0);
				ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(v, "scaleY", 1.03f);
				scaleOutY.setDuration(160).setRepeatCount(0);
				ObjectAnimator scaleBackInX = ObjectAnimator.ofFloat(v, "scaleX", 0.985f);
				scaleBackInX.setDuration(160).setRepeatCount(0);
				ObjectAnimator scaleBackInY = ObjectAnimator.ofFloat(v, "scaleY", 0.985f);
				scaleBackInY.setDuration(160).setRepeatCount(0);
				ObjectAnimator scaleRestoreX = ObjectAnimator.ofFloat(v, "scaleX", 1f);
				scaleRestoreX.setDuration(160).setRepeatCount(0);
				ObjectAnimator scaleRestoreY = ObjectAnimator.ofFloat(v, "scaleY", 1f);
				scaleRestoreY.setDuration(160).setRepeatCount(0);
				AnimatorSet scaleWholeSet = new AnimatorSet();
				scaleWholeSet.play(scaleOutX).with(scaleOutY);
				// Each axis chains its three steps, and both axes start together, so X and Y stay
				// in step.
				scaleWholeSet.play(scaleBackInX).after(scaleOutX);
				scaleWholeSet.play(scaleBackInY).after(scaleOutY);
				scaleWholeSet.play(scaleRestoreX).after(scaleBackInX);
				scaleWholeSet.play(scaleRestoreY).after(scaleBackInY);
				scaleWholeSet.start();
				return false;
			}
		}
		return true;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0)
			return TYPE_HEADER;
		return TYPE_ITEM;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView mTextTitle;
		public ImageView mImageCover;

		public ViewHolder(View view) {
			super(view);
			mImageCover = view.findViewById(R.id.image_cover);
			mTextTitle = view.findViewById(R.id.text_title);
		}
	}

	/**
	 * The header needs no view lookups; its click comes from the listener set in onBindViewHolder.
	 */
	public class HeaderHolder extends RecyclerView.ViewHolder {
		public HeaderHolder(View view) {
			super(view);
		}
	}

}
