/*
 * Shows a list of Track rows, each with title, artist name and cover image, and lets the host
 * react to taps through a TrackListener. A tap on the row calls the listener with the track and
 * its bind-time position. The more button builds and shows a TrackBottomMenu, and passes the
 * CreatorPlaylist when one was given to the constructor. Every row shares this adapter as its
 * touch listener, which plays a press-and-release scale animation without consuming the events the
 * click listener needs. An optional item count limits how many rows are shown from the front of
 * the list.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsario.ImageLoaderManager;
import com.melsario.R;
import com.melsario.TrackBottomMenu;
import com.melsario.interfaces.listeners.TrackListener;
import com.melsario.kingdom.model.CreatorPlaylist;
import com.melsario.kingdom.model.Track;

import java.util.List;

public class TrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnTouchListener {

    /**
     * Substring a track's file path must contain for the row to show the download icon.
     */
    private static final String appPackage = "com.melsario";
    protected Activity mActivity;
    /**
     * Raw list of Track objects; each item is cast to Track when bound, so any other element type
     * throws ClassCastException.
     */
    protected List mItems;
    protected TrackListener mListener;
    /**
     * Row limit; 0, the default left by the first and third constructors, shows the whole list.
     */
    protected int mItemCount = 0;
    protected CreatorPlaylist mCreatorPlaylist;
    /**
     * Most recently opened menu; replaced each time a more button is pressed.
     */
    protected TrackBottomMenu mBottomMenu;
    protected TrackBottomMenu.TrackBottomListener mBottomListener;
    public static final int DISCOVER_ITEM_COUNT = 5;

    public TrackAdapter(Activity activity, List items, TrackListener listener, TrackBottomMenu.TrackBottomListener bottomListener) {
        mActivity = activity;
        mItems = items;
        mListener = listener;
        mBottomListener = bottomListener;
    }

    public TrackAdapter(Activity activity, List items, TrackListener listener, TrackBottomMenu.TrackBottomListener bottomListener, int itemCount) {
        mActivity = activity;
        mItems = items;
        mListener = listener;
        mBottomListener = bottomListener;
        mItemCount = itemCount;
    }

    /**
     * Passing a CreatorPlaylist makes each row's more button open the playlist-aware form of
     * TrackBottomMenu.
     */
    public TrackAdapter(Activity activity, List items,
                        TrackListener listener, TrackBottomMenu.TrackBottomListener bottomListener, CreatorPlaylist creatorPlaylist) {
        mActivity = activity;
        mItems = items;
        mCreatorPlaylist = creatorPlaylist;
        mListener = listener;
        mBottomListener = bottomListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track, parent, false);
        return new TrackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // trackDataFilled changes the list's own Track object, so the change persists after
        // binding.
        final Track track = trackDataFilled((Track) mItems.get(position));

        final TrackViewHolder deviceHolder = (TrackViewHolder) holder;
        // Listeners are reset on every bind because holders are recycled, and each lambda captures
        // the track and position of this bind.
        deviceHolder.itemView.setOnTouchListener(this);
        deviceHolder.itemView.setOnClickListener(view -> {
            mListener.onClicked(track, position);
        });
        deviceHolder.mButtonMore.setOnClickListener(view -> {
            // A new menu is built per press; mCreatorPlaylist picks the constructor that takes the
            // playlist argument.
            if (mCreatorPlaylist != null) {
                mBottomMenu = new TrackBottomMenu(mActivity, track, mBottomListener, mCreatorPlaylist);
            } else {
                mBottomMenu = new TrackBottomMenu(mActivity, track, mBottomListener);
            }
            mBottomMenu.show();
        });
        deviceHolder.mTextTitle.setText(track.getTitle());
        // Only tracks whose file path contains the app package get the download icon. Other
        // tracks have it cleared, so a recycled holder does not keep it.
        if (track.getFilePath() != null && track.getFilePath().contains(appPackage)) {
            deviceHolder.mTextTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download_fill, 0, 0,0);
            deviceHolder.mTextTitle.setCompoundDrawablePadding(8);
        } else {
            deviceHolder.mTextTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // Every track needs a non-null artist and album; trackDataFilled already dereferences the
        // album before this point.
        deviceHolder.mTextArtistName.setText(track.getArtist().getName());
        ImageLoaderManager.getInstance().loadTrackCover(track.getAlbum().getCoverImage(), deviceHolder.mImageCover);
    }

    /**
     * Copies the track's artist onto its album so code given only the album can reach the artist;
     * it returns the same instance, not a copy, and throws NullPointerException when the album is
     * null.
     */
    private Track trackDataFilled(Track track) {
        track.getAlbum().setArtist(track.getArtist());
        return track;
    }

    @Override
    public int getItemCount() {
        // A nonzero mItemCount caps the row count even when mItems is longer; 0 means show the
        // whole list. The cap never exceeds mItems.size().
        if (mItemCount != 0 && mItems != null) {
            // With DISCOVER_ITEM_COUNT (5) as the limit, a 12-item list shows 5 rows and a 3-item
            // list shows 3.
            return Math.min(mItemCount, mItems.size());
        }
        if (mItems != null) return mItems.size();
        return 0;
    }

    /**
     * ACTION_DOWN and ACTION_UP return false so the view's own handling still runs and the click
     * listener fires; CANCEL and any other action, such as MOVE, return true and are consumed
     * here.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case (MotionEvent.ACTION_DOWN):
                // Cancelling first stops an earlier release animation on this view before the
                // press shrink to 0.96 over 200 ms starts.
                view.animate().cancel();
                view.animate().scaleY(0.96f).scaleX(0.96f).setDuration(200).start();
                return false;
            case (MotionEvent.ACTION_CANCEL):
                // A cancelled gesture just eases the scale back to 1 over 200 ms.
                view.animate().scaleY(1f).scaleX(1f).setDuration(200).start();
                return true;
            case (MotionEvent.ACTION_UP):
                ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(view, "scaleX", 1.03f);
                scaleUpX.setDuration(160).setRepeatCount(0);
                ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(view, "scaleY", 1.03f);
                scaleUpY.setDuration(160).setRepeatCount(0);
                ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(view, "scaleX", 0.985f);
                scaleDownX.setDuration(160).setRepeatCount(0);
                ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(view, "scaleY", 0.985f);
                scaleDownY.setDuration(160).setRepeatCount(0);
                ObjectAnimator scaleNormalX = ObjectAnimator.ofFloat(view, "scaleX", 1f);
                scaleNormalX.setDuration(160).setRepeatCount(0);
                ObjectAnimator scaleNormalY = ObjectAnimator.ofFloat(view, "scaleY", 1f);
                scaleNormalY.setDuration(160).setRepeatCount(0);
                // Release bounce: both axes grow to 1.03, then shrink to 0.985, then settle at 1,
                // each step 160 ms, so the sequence takes 480 ms; the X and Y chains are linked
                // only at the first step, and equal durations keep them in step.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(scaleUpX).with(scaleUpY);
                animatorSet.play(scaleDownX).after(scaleUpX);
                animatorSet.play(scaleDownY).after(scaleUpY);
                animatorSet.play(scaleNormalX).after(scaleDownX);
                animatorSet.play(scaleNormalY).after(scaleDownY);
                animatorSet.start();
                return false;
        }
        return true;
    }

    /**
     * Holds the row's child views, found once per inflated item_track layout so binding avoids
     * repeated lookups.
     */
    public static class TrackViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextNumber;
        public ImageView mImageCover;
        public TextView mTextTitle;
        public TextView mTextArtistName;
        public ImageView mImageSave;
        public ImageButton mButtonMore;

        public TrackViewHolder(View view) {
            super(view);
            mTextNumber = view.findViewById(R.id.text_number);
            mImageCover = view.findViewById(R.id.image_cover);
            mTextTitle = view.findViewById(R.id.text_title);
            mTextArtistName = view.findViewById(R.id.text_artist_name);
            mImageSave = view.findViewById(R.id.image_save);
            mButtonMore = view.findViewById(R.id.button_more);
        }
    }

}
