/*
 * Shows a list of creator playlists in a RecyclerView, optionally preceded by an add-playlist
 * header row. The isFavorite flag passed to the constructor shapes the whole list. When it is
 * false, position 0 is the header, every playlist row is shifted down by one, and each row gets a
 * more button that opens a bottom menu. When it is true, there is no header and the more button is
 * hidden. Taps go to the CreatorPlaylistListener, and the adapter itself is each row's touch
 * listener for a press-and-bounce scale animation.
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

import com.melsario.CreatorPlaylistBottomMenu;
import com.melsario.ImageLoaderManager;
import com.melsario.R;
import com.melsario.interfaces.listeners.CreatorPlaylistListener;
import com.melsario.kingdom.model.CreatorPlaylist;

import java.util.List;

public class CreatorPlaylistItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements View.OnTouchListener {

    protected List mItems;
    protected CreatorPlaylistListener mListener;
    /**
     * Holds the most recently opened bottom menu; each tap on a more button replaces it with a new
     * one.
     */
    protected CreatorPlaylistBottomMenu mBottomMenu;
    protected Activity mActivity;
    protected CreatorPlaylistBottomMenu.CreatorPlaylistBottomListener mBottomListener;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * getItemCount, getItem, onCreateViewHolder and onBindViewHolder all branch on this flag, and
     * they must agree on whether a header row exists.
     */
    protected boolean isFavorite;

    public CreatorPlaylistItemAdapter(Activity activity, List items, CreatorPlaylistListener listener, CreatorPlaylistBottomMenu.CreatorPlaylistBottomListener bottomListener, boolean isFavorite) {
        mActivity = activity;
        mItems = items;
        mListener = listener;
        mBottomListener = bottomListener;
        this.isFavorite = isFavorite;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // getItemViewType reports TYPE_HEADER for position 0 in both modes, so this isFavorite
        // check is what makes position 0 an ordinary playlist row in favorite mode.
        if (!isFavorite && viewType == TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_playlist, parent, false);
            return new HeaderHolder(view);
        }
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_creator_playlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only the header is a HeaderHolder, so the else branch is reached just for position 0 in
        // non-favorite mode.
        if (holder instanceof ViewHolder) {
            CreatorPlaylist item = getItem(position);
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.itemView.setOnTouchListener(this);
            // The position passed on is the adapter position, which counts the header in
            // non-favorite mode, so the first playlist arrives as 1 there.
            viewHolder.itemView.setOnClickListener(v -> mListener.onClicked(item, position));
            if (isFavorite) {
                viewHolder.mButtonMore.setVisibility(View.GONE);
            } else {
                viewHolder.mButtonMore.setVisibility(View.VISIBLE);
                viewHolder.mButtonMore.setOnClickListener(v -> {
                    mBottomMenu = new CreatorPlaylistBottomMenu(mActivity, item, mBottomListener, true);
                    mBottomMenu.show();
                });
            }
            viewHolder.mTextTitle.setText(item.getTitle());
            viewHolder.mTextCreateBy.setText(item.getUserName());
            viewHolder.mTextSongCount.setText(mActivity.getString(R.string.msg_song_count, String.valueOf(item.getSongCounter())));
            ImageLoaderManager.getInstance().loadUserPlaylistCoverWithRoundedCorner(item.getPicture(), viewHolder.mImageCover, 4);
            // Both markers are set in each branch so a recycled holder never keeps the private
            // markers of a previous row.
            if (item.isPrivate()) {
                viewHolder.mImagePrivate.setVisibility(View.VISIBLE);
                viewHolder.mImageEllipse.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mImagePrivate.setVisibility(View.GONE);
                viewHolder.mImageEllipse.setVisibility(View.GONE);
            }
        } else {
            final HeaderHolder headerHolder = (HeaderHolder) holder;
            headerHolder.itemView.setOnTouchListener(this);
            headerHolder.itemView.setOnClickListener(v -> mListener.onAddPlaylist());
        }

    }

    @Override
    public int getItemCount() {
        if (isFavorite) {
            return mItems != null ? mItems.size() : 0;
        } else {
            // The header is counted even for a null list, so non-favorite mode always shows at
            // least the add-playlist row: null gives 1, and three playlists give 4.
            return mItems != null ? mItems.size() + 1 : 0 + 1;
        }
    }

    /**
     * Maps an adapter position to a list index, subtracting one for the header in non-favorite
     * mode: position 3 reads mItems index 2. Only ViewHolder rows call it, never the header.
     */
    private CreatorPlaylist getItem(int position) {
        if (isFavorite) {
            return (CreatorPlaylist) mItems.get(position);
        } else {
            return (CreatorPlaylist) mItems.get(position - 1);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // DOWN shrinks the view to 0.96 over 200 ms, and UP plays a bounce. Both return false, so
        // the view's own handling still runs and the click listeners still fire. CANCEL animates
        // back to full size. Any other action, such as MOVE, returns true and is consumed here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any earlier shrink or restore started through animate() on this view
                // before starting the new shrink.
                v.animate().cancel();
                v.animate().scaleY(0.96f).scaleX(0.96f).setDuration(200).start();
                return false;
            case MotionEvent.ACTION_UP:
                ObjectAnimator scaleGainUpX = ObjectAnimator.ofFloat(v, "scaleX", 1.03f);
                scaleGainUpX.setDuration(160).setRepeatCount(0);
                ObjectAnimator scaleGainUpY = ObjectAnimator.ofFloat(v, "scaleY", 1.03f);
                scaleGainUpY.setDuration(160).setRepeatCount(0);
                ObjectAnimator scaleGainDownX = ObjectAnimator.ofFloat(v, "scaleX", 0.985f);
                scaleGainDownX.setDuration(160).setRepeatCount(0);
                ObjectAnimator scaleGainDownY = ObjectAnimator.ofFloat(v, "scaleY", 0.985f);
                scaleGainDownY.setDuration(160).setRepeatCount(0);
                ObjectAnimator scaleGainReset = ObjectAnimator.ofFloat(v, "scaleX", 1f);
                scaleGainReset.setDuration(160).setRepeatCount(0);
                ObjectAnimator scaleGainResetY = ObjectAnimator.ofFloat(v, "scaleY", 1f);
                scaleGainResetY.setDuration(160).setRepeatCount(0);
                // The animators are chained per axis: both axes grow to 1.03, then drop to 0.985,
                // then settle at 1.0. Each step takes 160 ms, so the bounce lasts 480 ms after
                // release.
                AnimatorSet scaleGain = new AnimatorSet();
                scaleGain.play(scaleGainUpX).with(scaleGainUpY);
                scaleGain.play(scaleGainDownX).after(scaleGainUpX);
                scaleGain.play(scaleGainDownY).after(scaleGainUpY);
                scaleGain.play(scaleGainReset).after(scaleGainDownX);
                scaleGain.play(scaleGainResetY).after(scaleGainDownY);
                scaleGain.start();
                return false;
            case MotionEvent.ACTION_CANCEL:
                v.animate().scaleY(1f).scaleX(1f).setDuration(200).start();
                return true;
        }

        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // Compares the position with TYPE_HEADER, whose value is 0; the result depends only on
        // position, never on isFavorite.
        if (position == TYPE_HEADER) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTextTitle;
        public ImageView mImageCover;
        public TextView mTextCreateBy;
        public ImageView mImagePrivate;
        public ImageView mImageEllipse;
        public TextView mTextSongCount;
        public ImageButton mButtonMore;

        public ViewHolder(View itemView) {
            super(itemView);

            mImageCover = itemView.findViewById(R.id.image_cover);
            mTextTitle = itemView.findViewById(R.id.text_title);
            mTextCreateBy = itemView.findViewById(R.id.text_create_by);
            mImagePrivate = itemView.findViewById(R.id.image_private);
            mImageEllipse = itemView.findViewById(R.id.image_ellipse);
            mTextSongCount = itemView.findViewById(R.id.text_song_count);
            mButtonMore = itemView.findViewById(R.id.button_more);

        }
    }

    /**
     * Holds no view fields; the whole inflated add-playlist layout acts as one clickable row.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
