/*
 * Binds a list of albums into square cards for a RecyclerView, using a horizontal or vertical item
 * layout chosen by the type given at construction. onCreateViewHolder inflates the layout and
 * records the parent view. onBindViewHolder later reads a string resource through that parent, so
 * binding relies on creation having run first. Each bound card uses the adapter itself as its
 * touch listener, which plays a press-and-bounce scale animation. Each card also gets a click
 * listener that reports the album and its bind-time position to the AlbumListener.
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

import com.melsario.AlbumBottomMenu;
import com.melsario.ImageLoaderManager;
import com.melsario.R;
import com.melsario.interfaces.listeners.AlbumListener;
import com.melsario.kingdom.model.Album;

import java.util.List;

/**
 * One adapter instance serves as the touch listener for every card, so the press animation keeps
 * no per-card state.
 */
public class AlbumSquareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnTouchListener {

    /**
     * Values for mType: any value other than TYPE_HORIZONTAL falls through to the vertical layout
     * in onCreateViewHolder.
     */
    public static final int TYPE_HORIZONTAL = 0, TYPE_VERTICAL = 1;

    /**
     * Raw list whose elements are cast to Album at bind time. A null list gives zero items rather
     * than an exception.
     */
    protected List mItems;
    protected AlbumListener mListener;
    protected int mType;
    /**
     * When true, the description line shows the track count and release year; when false, it shows
     * the artist name.
     */
    protected boolean mIsShowYear;
    protected AlbumBottomMenu mBottomMenu;
    /**
     * Overwritten on every onCreateViewHolder call and read in onBindViewHolder only to reach
     * resources.
     */
    protected ViewGroup mParent;

    public AlbumSquareAdapter(List items, AlbumListener listener, int type, boolean isShowYear) {
        mItems = items;
        mListener = listener;
        mType = type;
        mIsShowYear = isShowYear;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = (mType == TYPE_HORIZONTAL) ? LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_square_album_horizontal, parent, false) :
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_square_album_vertical, parent, false);
        mParent = parent;
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast throws ClassCastException if the list holds anything other than Album at this
        // position.
        final Album album = (Album) mItems.get(position);
        ViewHolder vh = (ViewHolder) holder;

        // Touch anim
        vh.itemView.setOnTouchListener(this);

        // Click album
        vh.itemView.setOnClickListener(v -> mListener.onClicked(album, position));

        // Title, description and cover are all set on every bind, so a recycled card never keeps
        // values from a previous album.
        vh.mTextTitle.setText(album.getName());

        // Example: an album with 12 tracks shows "12", a space, the msg_disco_tracks string, a
        // space, then the value of getReleaseYear().
        if (mIsShowYear)
            vh.mTextDescription.setText(album.getMusics().size() + " " + mParent.getResources().getString(R.string.msg_disco_tracks) +  " "
                    + album.getReleaseYear());
        else
            vh.mTextDescription.setText(album.getArtist().getName());

        ImageLoaderManager.getInstance().loadTrackCover(album.getCoverImage(), vh.mImageCover);
    }

    @Override
    public int getItemCount() {
        // Null-safe count, so the RecyclerView can be attached before a list exists.
        return (mItems != null) ? mItems.size() : 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false for down and up lets the view's own touch handling run, so the click
        // listener still fires. Returning true for cancel, and for any other action such as a
        // move, keeps those events from the view's own handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Touch down code
                v.animate().cancel();
                // Cancelling first stops any running ViewPropertyAnimator, so a quick second press
                // starts from the current scale. The card then shrinks to 96% over 200 ms.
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

                // Each ObjectAnimator has a single target value, so it starts from the view's
                // current scale. X and Y start together, and each axis chains its own three steps
                // to 1.03, then 0.985, then 1, each taking 160 ms. From the pressed 0.96, the card
                // overshoots, dips and settles at full size after 480 ms.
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
     * Finds the cover and the two text views once per inflated card, so binding only sets their
     * values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        public ImageView mImageCover;
        public TextView mTextTitle, mTextDescription;

        public ViewHolder(View itemView) {
            super(itemView);

            mImageCover = itemView.findViewById(R.id.image_cover);
            mTextTitle = itemView.findViewById(R.id.text_title);
            mTextDescription = itemView.findViewById(R.id.text_description);
        }

    }

}
