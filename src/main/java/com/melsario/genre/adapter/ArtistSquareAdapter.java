/*
 * Shows a list of artists as square tiles, each with the artist name and a rounded-corner avatar,
 * and reports taps to an ArtistListener. The adapter is also the touch listener of every bound
 * tile. Each tile shrinks while pressed and bounces back on release. Returning false on down and
 * up lets the tile's click listener still receive the tap.
 */
package com.melsario.genre.adapter;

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
import com.melsario.interfaces.listeners.ArtistListener;
import com.melsario.kingdom.model.Artist;

import java.util.List;

public class ArtistSquareAdapter extends RecyclerView.Adapter implements View.OnTouchListener {

    /**
     * Raw list that onBindViewHolder casts element by element to Artist, so every item must be an
     * Artist or binding throws ClassCastException; a null list is allowed and counts as empty.
     */
    private List mItems;
    private ArtistListener mListener;

    public ArtistSquareAdapter(List items, ArtistListener listener) {
        mItems = items;
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_square_horizontal, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Binds the tile at position; the click lambda captures both the Artist and the position value
     * as they were at this bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Artist item = (Artist) mItems.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        // One adapter instance is the touch listener for all tiles; it keeps no per-tile state and
        // acts only on the view handed to onTouch.
        holder.itemView.setOnTouchListener(this);
        viewHolder.mTextTitle.setText(item.getName());
        ImageLoaderManager.getInstance().loadArtistAvatarWithRoundedCorner(item.getAvatarImage(), viewHolder.mImageCover);
        holder.itemView.setOnClickListener(view -> mListener.onClicked(item, position));
    }

    @Override
    public int getItemCount() {
        if (mItems == null) {
            return 0;
        }

        return mItems.size();
    }

    /**
     * Returning false for ACTION_DOWN and ACTION_UP leaves those events to the view itself, so its
     * click listener still fires after the animation starts; ACTION_CANCEL and any other action
     * fall through to return true.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running view.animate() animation, such as the 200 ms restore from an
                // earlier cancel, so the shrink to 0.96 starts from the current scale.
                view.animate().cancel();
                view.animate().scaleY(0.96F).scaleX(0.96F).setDuration(200).start();
                return false;
            case MotionEvent.ACTION_UP:
                // Each single-value ObjectAnimator starts from the property's current value, so
                // the bounce begins wherever the press shrink left the tile, normally 0.96.
                ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(view, "scaleX", 1.03F);
                scaleUpX.setDuration(160).setRepeatCount(0);
                ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(view, "scaleY", 1.03F);
                scaleUpY.setDuration(160).setRepeatCount(0);

                ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(view, "scaleX", 0.985F);
                scaleDownX.setDuration(160).setRepeatCount(0);
                ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(view, "scaleY", 0.985F);
                scaleDownY.setDuration(160).setRepeatCount(0);

                ObjectAnimator scaleOriginalX = ObjectAnimator.ofFloat(view, "scaleX", 1F);
                scaleOriginalX.setDuration(160).setRepeatCount(0);
                ObjectAnimator scaleOriginalY = ObjectAnimator.ofFloat(view, "scaleY", 1F);
                scaleOriginalY.setDuration(160).setRepeatCount(0);

                // Bounce: scale up, then down slightly, then back to normal
                AnimatorSet scaleSet = new AnimatorSet();
                // X and Y run in step through three 160 ms stages, 1.03, then 0.985, then 1.0, so
                // the whole bounce lasts 480 ms.
                scaleSet.play(scaleUpX).with(scaleUpY);
                scaleSet.play(scaleDownX).after(scaleUpX);
                scaleSet.play(scaleDownY).after(scaleUpY);
                scaleSet.play(scaleOriginalX).after(scaleDownX);
                scaleSet.play(scaleOriginalY).after(scaleDownY);
                scaleSet.start();

                return false;
            // A gesture taken over, for example by a scrolling parent, ends without ACTION_UP, so
            // the tile is eased back to full size here without the bounce.
            case MotionEvent.ACTION_CANCEL:
                view.animate().scaleY(1F).scaleX(1F).setDuration(200).start();
                break;
        }

        return true;
    }

    /**
     * Caches the cover image and title views, looked up once per inflated tile, so binding needs
     * no findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageCover;
        TextView mTextTitle;

        public ViewHolder(View view) {
            super(view);
            mImageCover = view.findViewById(R.id.image_cover);
            mTextTitle = view.findViewById(R.id.text_title);
        }
    }
}
