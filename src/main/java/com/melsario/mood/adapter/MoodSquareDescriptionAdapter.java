/*
 * Shows Playlist items as cards with a cover, title and description in a RecyclerView, always
 * using the single detail layout. onBindViewHolder fills the cached views from the Playlist at
 * that position, loads its cover image, and forwards clicks with the item and its position to
 * PlaylistListener. The adapter is also each card's touch listener, scaling the card down on press
 * and back up with a short bounce on release.
 */
package com.melsario.mood.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsario.ImageLoaderManager;
import com.melsario.R;
import com.melsario.interfaces.listeners.PlaylistListener;
import com.melsario.kingdom.model.Playlist;

import java.util.List;

/**
 * Raw adapter type, so onBindViewHolder must cast the holder to this class's ViewHolder;
 * RecyclerView only passes holders made by onCreateViewHolder here.
 */
public class MoodSquareDescriptionAdapter extends RecyclerView.Adapter implements View.OnTouchListener {

    /**
     * Raw list whose elements are cast to Playlist when bound; any other type throws
     * ClassCastException, and null shows no rows.
     */
    private List mObject;
    private PlaylistListener mListener;

    public MoodSquareDescriptionAdapter(List objects, PlaylistListener listener) {
        mObject = objects;
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_square_with_detail_vertical, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Playlist item = (Playlist) mObject.get(position);

        final ViewHolder itemHolder = (ViewHolder) holder;
        // The same adapter instance serves as the touch listener for every card, because all of
        // its state lives in the View argument.
        itemHolder.itemView.setOnTouchListener(this);
        itemHolder.mTextTitle.setText(item.getName());
        itemHolder.mTextDescription.setText(item.getDescription());

        ImageLoaderManager.getInstance().loadPlaylistCover(item.getCoverImage(), itemHolder.mImageCover);

        // The click handler captures item and position from this bind; the index is stale if the
        // list changes without a rebind.
        itemHolder.itemView.setOnClickListener(v -> mListener.onClicked(item, position));

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        if (mObject == null) {
            return 0;
        }
        return mObject.size();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.animate().cancel();
                // The running animation is cancelled first so repeated presses restart the shrink
                // from the current scale.
                v.animate().scaleY(0.96f).scaleX(0.96f).setDuration(200).start();
                break;

            case MotionEvent.ACTION_UP:
                // Six 160 ms animators: X and Y each go to 1.03, then 0.985, then 1.0.
                ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(v, "scaleX", 1.03f);
                scaleX1.setDuration(160).setRepeatCount(0);
                ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(v, "scaleY", 1.03f);
                scaleY1.setDuration(160).setRepeatCount(0);

                ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(v, "scaleX", 0.985f);
                scaleX2.setDuration(160).setRepeatCount(0);
                ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(v, "scaleY", 0.985f);
                scaleY2.setDuration(160).setRepeatCount(0);

                ObjectAnimator scaleX3 = ObjectAnimator.ofFloat(v, "scaleX", 1.0f);
                scaleX3.setDuration(160).setRepeatCount(0);
                ObjectAnimator scaleY3 = ObjectAnimator.ofFloat(v, "scaleY", 1.0f);
                scaleY3.setDuration(160).setRepeatCount(0);

                AnimatorSet animatorSet = new AnimatorSet();
                // Starts both axes together, then chains each axis separately with after(); the
                // equal durations keep X and Y aligned, about 480 ms in total.
                animatorSet.play(scaleX1).with(scaleY1);
                animatorSet.play(scaleX2).after(scaleX1);
                animatorSet.play(scaleY2).after(scaleY1);
                animatorSet.play(scaleX3).after(scaleX2);
                animatorSet.play(scaleY3).after(scaleY2);
                animatorSet.start();
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture restores scale 1.0 over 200 ms with no bounce.
                v.animate().scaleY(1.0f).scaleX(1.0f).setDuration(200).start();
                return true;

            default:
                return true;
        }
        return false;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImageCover;
        TextView mTextTitle;
        TextView mTextDescription;

        /**
         * All three ids must exist in item_square_with_detail_vertical, or the bind step hits a
         * null view.
         */
        public ViewHolder(View view) {
            super(view);
            mImageCover = view.findViewById(R.id.image_cover);
            mTextTitle = view.findViewById(R.id.text_title);
            mTextDescription = view.findViewById(R.id.text_description);
        }
    }
}
