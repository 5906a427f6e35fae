/*
 * Adapts a list of albums into rows showing name, release year and cover. Tapping a row calls the
 * listener's onClicked with the album and its position. Tapping the more button builds and shows a
 * new bottom menu for that album, and menu actions go to the bottom listener given at
 * construction. Rows get the same touch animation as the other list adapters: they shrink to 0.96
 * on press, then bounce to 1.03, to 0.985 and back to 1 on release.
 */
package com.melsario.adapters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsario.AlbumBottomMenu;
import com.melsario.ImageLoaderManager;
import com.melsario.R;
import com.melsario.interfaces.listeners.AlbumListener;
import com.melsario.kingdom.model.Album;

import java.util.List;

public class AlbumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnTouchListener {

	protected List mItems;
	protected AlbumListener mListener;
	protected Activity mActivity;
	/**
	 * Holds only the most recently opened menu; each tap on a more button replaces it.
	 */
	protected AlbumBottomMenu mBottomMenu;
	protected AlbumBottomMenu.AlbumBottomListener mBottomListener;

	public AlbumListAdapter(List items, AlbumListener listener, Activity activity, AlbumBottomMenu.AlbumBottomListener bottomListener) {
		mItems = items;
		mListener = listener;
		mActivity = activity;
		mBottomListener = bottomListener;
	}

	/**
	 * DOWN and UP return false so the row's click still fires; CANCEL and any other action are
	 * consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// Cancels a running scale so a quick second press starts from the current size.
				v.animate().cancel();
				v.animate().scaleY(0.96f).scaleX(0.96f).setDuration(200).start();
				return false;
			}
			case MotionEvent.ACTION_CANCEL: {
				v.animate().scaleY(1f).scaleX(1f).setDuration(200).start();
				return true;
			}
			case MotionEvent.ACTION_UP: {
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
				// Both axes run together through three 160 ms steps, each step starting after the
				// one before on the same axis.
				AnimatorSet scaleWholeSet = new AnimatorSet();
				scaleWholeSet.play(scaleOutX).with(scaleOutY);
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
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_list, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The list must hold Album objects.
		final Album album = (Album) mItems.get(position);
		ViewHolder actHolder = (ViewHolder) holder;
		// The touch listener is set again on every bind, so recycled rows keep the animation.
		actHolder.itemView.setOnTouchListener(this);
		actHolder.itemView.setOnClickListener(v -> mListener.onClicked(album, position));
		actHolder.mTextTitle.setText(album.getName());
		actHolder.mTextYear.setText(album.getReleaseYear());
		ImageLoaderManager.getInstance().loadTrackCover(album.getCoverImage(), actHolder.mImageCover);
		// A fresh menu is built on each tap, so it always refers to the album bound to this row.
		actHolder.mButtonMore.setOnClickListener(v -> {
			mBottomMenu = new AlbumBottomMenu(mActivity, album, mBottomListener);
			mBottomMenu.show();
		});
	}

	@Override
	public int getItemCount() {
		// A null list is shown as empty.
		return null != mItems ? mItems.size() : 0;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		public TextView mTextTitle, mTextYear;
		public ImageView mImageCover;
		public ImageButton mButtonMore;

		public ViewHolder(View view) {
			super(view);
			mImageCover = view.findViewById(R.id.image_cover);
			mTextTitle = view.findViewById(R.id.text_title);
			mTextYear = view.findViewById(R.id.text_year);
			mButtonMore = view.findViewById(R.id.button_more);
		}
	}
}
