/*
 * Shows radio entries in a RecyclerView as either horizontal or vertical cards, chosen once by the
 * type passed to the constructor. Each row binds the radio's name, an optional description and a
 * cover image. Taps go to the GenreRadioListener with the item and its position. The adapter
 * itself is each row's touch listener: it shrinks the card on press and plays a short bounce on
 * release.
 */
package com.melsario.adapters;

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
import com.melsario.interfaces.listeners.GenreRadioListener;
import com.melsario.kingdom.model.Radio;

import java.util.List;

public class GenreRadioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnTouchListener {

    protected List mItems;
    protected GenreRadioListener mListener;
    /**
     * TYPE_HORIZONTAL selects the horizontal card, and any other value falls back to the vertical
     * one. getItemViewType is not overridden, so every row in one adapter shares one layout.
     */
    protected int mType;
    public static final int TYPE_HORIZONTAL = 0;
    public static final int TYPE_VERTICAL = 1;

    public GenreRadioAdapter(List items, GenreRadioListener listener, int type) {
        mItems = items;
        mListener = listener;
        mType = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (mType == TYPE_HORIZONTAL) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_square_with_detail_horizontal, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_square_with_detail_vertical, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Radio item = (Radio) mItems.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.itemView.setOnTouchListener(this);
        viewHolder.itemView.setOnClickListener(v -> mListener.onClicked(item, position));
        viewHolder.mTextTitle.setText(item.getName());
        // The description view is hidden for an empty string and made visible otherwise, so a
        // recycled holder does not keep a previous row's visibility.
        if (item.getDescription().length() > 0) {
            viewHolder.mTextDescription.setVisibility(View.VISIBLE);
            viewHolder.mTextDescription.setText(item.getDescription());
        } else {
            viewHolder.mTextDescription.setVisibility(View.GONE);
        }

        ImageLoaderManager.getInstance().loadPlaylistCover(item.getCoverImage(), viewHolder.mImageCover);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // DOWN shrinks the view to 0.96 in 200 ms and returns false, so the click listener still
        // fires. UP starts the bounce, and CANCEL restores full size. Other actions, such as MOVE,
        // return true and are consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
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
                // Each axis runs three 160 ms steps in order, 1.03, then 0.985, then 1.0, for 480
                // ms in total; the X and Y chains start together.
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

    /**
     * Both card layouts must define image_cover, text_title and text_description, since this one
     * holder serves either.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView mImageCover;
        public TextView mTextTitle;
        public TextView mTextDescription;

        public ViewHolder(View itemView) {
            super(itemView);

            mImageCover = itemView.findViewById(R.id.image_cover);
            mTextTitle = itemView.findViewById(R.id.text_title);
            mTextDescription = itemView.findViewById(R.id.text_description);

        }
    }

}
