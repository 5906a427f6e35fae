/*
 * Binds a list of artists into cards for a RecyclerView, each with a rounded avatar and the
 * artist's name. The construction type picks a horizontal or vertical layout. Each card uses the
 * adapter as a shared touch listener that plays a press-and-bounce scale animation. Each card's
 * click listener passes the artist and its bind-time position to the ArtistListener. The adapter
 * keeps no state beyond the list, the listener and the layout type.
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

import androidx.recyclerview.widget.RecyclerView;

import com.melsario.ImageLoaderManager;
import com.melsario.R;
import com.melsario.interfaces.listeners.ArtistListener;
import com.melsario.kingdom.model.Artist;

import java.util.List;

/**
 * Implements OnTouchListener so that one instance animates every card.
 */
public class ArtistCircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnTouchListener {

    /**
     * Values for mType: anything other than TYPE_HORIZONTAL inflates the vertical layout.
     */
    public static final int TYPE_HORIZONTAL = 0, TYPE_VERTICAL = 1;

    /**
     * Elements are cast to Artist when bound. A null list counts as empty.
     */
    protected List mItems;
    protected ArtistListener mListener;
    protected int mType;

    public ArtistCircleAdapter(List items, ArtistListener listener, int type) {
        mItems = items;
        mListener = listener;
        mType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The layout is chosen per adapter rather than per view type, so every card in one list
        // has the same shape.
        View v = (mType == TYPE_HORIZONTAL) ? LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_artist_horizontal, parent, false)
                :
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_artist_vertical, parent, false);

        return new ArtistCircleAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast throws ClassCastException if the list holds anything other than an Artist.
        final Artist artist = (Artist) mItems.get(position);
        ViewHolder vh = (ViewHolder) holder;

        // Touch anim
        vh.itemView.setOnTouchListener(this);

        // Click artist
        vh.itemView.setOnClickListener(v -> mListener.onClicked(artist, position));

        vh.mTextTitle.setText(artist.getName());
        // The avatar is loaded through the rounded-corner loader, and the name is set on every
        // bind, so recycled cards are refreshed.
        ImageLoaderManager.getInstance().loadArtistAvatarWithRoundedCorner(artist.getAvatarImage(), vh.mImageCover);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list instead of throwing.
        return (mItems != null) ? mItems.size() : 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down and up return false, so the card's click listener still fires. Cancel and other
        // actions, such as moves, return true and stay out of the card's own handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Touch down code
                v.animate().cancel();
                // Cancelling first lets a repeated press start from the current scale. The card
                // then shrinks to 96% over 200 ms.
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

                // Each axis chains three 160 ms steps from its current value: 1.03, 0.985, then 1.
                // X and Y start together, so a card released at 0.96 overshoots, dips and rests at
                // full size after 480 ms.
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

    /**
     * Looks up the avatar and name views once per inflated card.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        public ImageView mImageCover;
        public TextView mTextTitle;

        public ViewHolder(View itemView) {
            super(itemView);

            mImageCover = itemView.findViewById(R.id.image_cover);
            mTextTitle = itemView.findViewById(R.id.text_title);
        }

    }
}
