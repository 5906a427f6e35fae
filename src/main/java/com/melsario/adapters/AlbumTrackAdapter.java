/*
 * Binds the tracks of an album into rows for a RecyclerView. Each row shows a rounded cover taken
 * from the track's album, plus the title and artist name. Each row's inner item_track frame gets
 * the shared press-and-bounce touch animation and a click listener that reports the track and its
 * bind-time position to the TrackListener. The more button builds a new TrackBottomMenu on each
 * tap, using the host Activity and the bottom listener given at construction, and shows it.
 * getTrackList hands callers the same list instance that the adapter reads from.
 */
package com.melsario.adapters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsario.AlbumBottomMenu;
import com.melsario.ImageLoaderManager;
import com.melsario.R;
import com.melsario.TrackBottomMenu;
import com.melsario.interfaces.listeners.TrackListener;
import com.melsario.kingdom.model.Track;

import java.lang.ref.WeakReference;
import java.util.List;

public class AlbumTrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnTouchListener {

    /**
     * Elements are cast to Track at bind time. A null list counts as empty.
     */
    protected List mItems;
    protected TrackListener mTrackListener;
    protected TrackBottomMenu.TrackBottomListener mBottomListener;
    protected AlbumBottomMenu.AlbumBottomListener mAlbumBottomListener;
    /**
     * Holds the menu opened most recently from any row. Each tap on a more button replaces it.
     */
    protected TrackBottomMenu mBottomMenu;
    protected AlbumBottomMenu mAlbumBottomMenu;
    /**
     * Passed to every TrackBottomMenu that the rows open.
     */
    protected Activity mActivity;

    public AlbumTrackAdapter(Activity activity, List items, TrackListener listener,
                             TrackBottomMenu.TrackBottomListener bottomListener,
                             AlbumBottomMenu.AlbumBottomListener albumBottomListener) {
        mActivity = activity;
        mItems = items;
        mTrackListener = listener;
        mBottomListener = bottomListener;
        mAlbumBottomListener = albumBottomListener;
    }

    /**
     * Returns the field itself, not a copy, so changes made through it alter what later binds
     * display.
     */
    public List getTrackList() {
        return mItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_album_track, parent, false);
        // The parent's context is handed to the holder, which keeps it only through a
        // WeakReference.
        return new TrackViewHolder(v, parent.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast throws ClassCastException for any element that is not a Track.
        final Track track = (Track) mItems.get(position);
        final TrackViewHolder vh = (TrackViewHolder) holder;

        // Touch anim
        vh.mItemTrack.setOnTouchListener(this);

        // The cover comes from the track's album rather than the track itself, with 10 passed as
        // the rounding argument. A track with a null album or artist throws here or on the next
        // line.
        ImageLoaderManager.getInstance().loadTrackCoverWithRoundedCorner(track.getAlbum().getCoverImage(), vh.mImageCover,
                10);
        vh.mTextTitle.setText(track.getTitle());
        vh.mTextArtist.setText(track.getArtist().getName());

        // Click track
        vh.mItemTrack.setOnClickListener(v -> mTrackListener.onClicked(track, position));

        // Click more button
        vh.mButtonMore.setOnClickListener(v -> {

            // A new menu is built for each tap and bound to this row's track. The reference in
            // mBottomMenu then points at it.
            mBottomMenu = new TrackBottomMenu(mActivity, track, mBottomListener);
            mBottomMenu.show();

        });
    }

    @Override
    public int getItemCount() {
        // Null-safe count, so an adapter built with a null list shows nothing.
        return (mItems != null) ? mItems.size() : 0;
    }

    /**
     * Looks up the row's views once at inflation, so each bind only assigns values and listeners.
     */
    public class TrackViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout mItemTrack;
        public ImageView mImageCover, mImageSave;
        public ImageButton mButtonMore;
        public TextView mTextTitle, mTextArtist;
        public WeakReference<Context> mContext;

        public TrackViewHolder(View itemView, Context context) {
            super(itemView);

            mItemTrack = itemView.findViewById(R.id.item_track);
            mImageCover = itemView.findViewById(R.id.image_cover);
            mTextTitle = itemView.findViewById(R.id.text_title);
            mTextArtist = itemView.findViewById(R.id.text_artist_name);
            mImageSave = itemView.findViewById(R.id.image_save);
            mButtonMore = itemView.findViewById(R.id.button_more);
            // The weak reference does not keep the context alive while a recycled holder sits in
            // the pool.
            mContext = new WeakReference<>(context);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down and up return false, so the frame's own click handling still runs. Cancel and any
        // other action, such as a move, return true and do not reach the frame's own handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Touch down code
                v.animate().cancel();
                // Cancelling any running animation first makes a repeated press start from the
                // current scale. The frame then shrinks to 96% over 200 ms.
                v.animate().scaleY(0.96f).scaleX(0.96f).setDuration(200).start();

                return false;
            }
            case MotionEvent.ACTION_UP: {
                // Touch up code
                ObjectAnimator objectAnimatorScaleX1 = ObjectAnimator.ofFloat(v, "scaleX", 1.03f);
                objectAnimatorScaleX1.setDuration(160).setRepeatCount(0);
                ObjectAnimator objectAnimatorScaleY1 = ObjectAnimator.ofFloat(v, "scaleY", 1.03f);
                objectAnimatorScaleY1.setDuration(160).setRepeatCount(0);

                ObjectAnimator objectAnimatorScaleX2 = ObjectAnimator.ofFloat(v, "scaleX", 0.985f);
                objectAnimatorScaleX2.setDuration(160).setRepeatCount(0);
                ObjectAnimator objectAnimatorScaleY2 = ObjectAnimator.ofFloat(v, "scaleY", 0.985f);
                objectAnimatorScaleY2.setDuration(160).setRepeatCount(0);

                ObjectAnimator objectAnimatorScaleX3 = ObjectAnimator.ofFloat(v, "scaleX", 1f);
                objectAnimatorScaleX3.setDuration(160).setRepeatCount(0);
                ObjectAnimator objectAnimatorScaleY3 = ObjectAnimator.ofFloat(v, "scaleY", 1f);
                objectAnimatorScaleY3.setDuration(160).setRepeatCount(0);

                // Both axes run the same chain from their current value: 1.03, then 0.985, then 1,
                // each step taking 160 ms. From the pressed 0.96, the frame bounces back to full
                // size in 480 ms.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(objectAnimatorScaleX1).with(objectAnimatorScaleY1);
                animatorSet.play(objectAnimatorScaleX2).after(objectAnimatorScaleX1);
                animatorSet.play(objectAnimatorScaleY2).after(objectAnimatorScaleY1);
                animatorSet.play(objectAnimatorScaleX3).after(objectAnimatorScaleX2);
                animatorSet.play(objectAnimatorScaleY3).after(objectAnimatorScaleY2);
                animatorSet.start();

                return false;
            }
            case MotionEvent.ACTION_CANCEL: {
                // Release code (Do not call the onClick)
                v.animate().scaleY(1f).scaleX(1f).setDuration(200).start();
                // Restores full size over 200 ms with no bounce.
                return true;
            }
        }

        return true;
    }

}
