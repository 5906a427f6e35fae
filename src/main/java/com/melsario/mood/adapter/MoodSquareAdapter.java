/*
 * Shows a list of Mood items as tappable cards in a RecyclerView. The card layout is picked once,
 * from mType set at construction, rather than per item. onCreateViewHolder inflates that layout
 * and caches its cover and title views in ViewHolder. onBindViewHolder fills them from the Mood at
 * that position and wires the card's touch and click handling. onTouch gives press feedback: the
 * card shrinks on touch-down and plays a short overshoot-and-settle scale sequence on release.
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
import com.melsario.interfaces.listeners.MoodListener;
import com.melsario.kingdom.model.Mood;

import java.util.List;

public class MoodSquareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnTouchListener {

    /**
     * Values for mType; any value other than TYPE_HORIZONTAL selects the vertical layout.
     */
    public static final int TYPE_HORIZONTAL = 0;
    public static final int TYPE_VERTICAL = 1;

    /**
     * Raw list whose elements are cast to Mood in onBindViewHolder, so any other element type
     * throws ClassCastException at bind time; null reads as an empty list.
     */
    protected List mItems;
    protected MoodListener mListener;
    protected int mType;

    public MoodSquareAdapter(List items, MoodListener listener, int viewType) {
        mItems = items;
        mListener = listener;
        mType = viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // The viewType argument from RecyclerView is ignored, so every row in one adapter shares
        // the same layout.
        if (mType == TYPE_HORIZONTAL) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_square_horizontal, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_square_vertical, parent, false);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Mood item = (Mood) mItems.get(position);

        final ViewHolder itemHolder = (ViewHolder) holder;
        // The touch listener returns false for DOWN and UP, so the view's own touch handling still
        // runs and the click listener below still fires.
        itemHolder.itemView.setOnTouchListener(this);
        // position is captured at bind time; if the list changes without a rebind, the listener
        // reports the old index.
        itemHolder.itemView.setOnClickListener(v -> mListener.onClicked(item, position));
        itemHolder.mTextTitle.setText(item.getName());

        ImageLoaderManager.getInstance().loadPlaylistCover(item.getCover(), itemHolder.mImageCover);
    }

    @Override
    public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the view's current property animation so the shrink to 0.96 starts from
                // the present scale.
                v.animate().cancel();
                v.animate().scaleY(0.96f).scaleX(0.96f).setDuration(200).start();
                break;

            case MotionEvent.ACTION_UP:
                // Release runs three 160 ms steps back to back: to 1.03, then 0.985, then 1.0.
                // That is about 480 ms from the pressed 0.96 size, giving a small bounce.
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
                // Only the first step pairs X and Y with with(); the later steps chain per axis
                // through after(), and equal durations keep both axes in step.
                animatorSet.play(scaleX1).with(scaleY1);
                animatorSet.play(scaleX2).after(scaleX1);
                animatorSet.play(scaleY2).after(scaleY1);
                animatorSet.play(scaleX3).after(scaleX2);
                animatorSet.play(scaleY3).after(scaleY2);
                animatorSet.start();
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture returns straight to full size over 200 ms, without the
                // bounce.
                v.animate().scaleY(1.0f).scaleX(1.0f).setDuration(200).start();
                return true;

            default:
                return true;
        }
        return false;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView mImageCover;
        public TextView mTextTitle;

        /**
         * Both layouts must contain image_cover and text_title; otherwise a field stays null and
         * binding fails.
         */
        public ViewHolder(View view) {
            super(view);
            mImageCover = view.findViewById(R.id.image_cover);
            mTextTitle = view.findViewById(R.id.text_title);
        }
    }
}
