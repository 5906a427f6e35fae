/*
 * Binds chart tracks into numbered cards for a RecyclerView, using a horizontal or vertical layout
 * chosen by the construction type. Before binding, each track's album is given the track's artist,
 * so the object displayed and passed to listeners carries that artist in both places. Each row
 * shows a rank of position plus one, the title, the artist name and the cover. Each row gets the
 * shared press-and-bounce touch animation and reports clicks with its bind-time position to the
 * TrackListener. Its more button opens a new TrackBottomMenu. Private helpers set a movement icon
 * and text for unchanged, rising, falling and new entries.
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

import com.melsario.ImageLoaderManager;
import com.melsario.R;
import com.melsario.TrackBottomMenu;
import com.melsario.interfaces.listeners.TrackListener;
import com.melsario.kingdom.model.ChartTrack;

import java.util.List;

/**
 * Track adapter
 *
 */
public class ChartTrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnTouchListener {

    /**
     * Values for mType: anything other than TYPE_HORIZONTAL uses the vertical chart layout.
     */
    public static final int TYPE_HORIZONTAL = 0, TYPE_VERTICAL = 1;

    /**
     * Elements are cast to ChartTrack at bind time. A null list counts as empty.
     */
    protected List mItems;
    protected TrackListener mListener;
    protected int mType;
    protected TrackBottomMenu.TrackBottomListener mBottomListener;
    /**
     * Holds the menu opened most recently from any row. Each more-button tap replaces it.
     */
    protected TrackBottomMenu mBottomMenu;
    /**
     * Passed to each TrackBottomMenu as its host.
     */
    protected Activity mActivity;

    public ChartTrackAdapter(Activity activity, List items, TrackListener listener, int type,
                             TrackBottomMenu.TrackBottomListener bottomListener) {
        mActivity = activity;
        mItems = items;
        mListener = listener;
        mType = type;
        mBottomListener = bottomListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = (mType == TYPE_HORIZONTAL) ? LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_track_chart_horizontal, parent, false)
                :
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_track_chart_vertical, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // trackDataFilled changes the list's own ChartTrack rather than a copy, so the album keeps
        // the track's artist after binding.
        final ChartTrack track = trackDataFilled((ChartTrack) mItems.get(position));
        ViewHolder vh = (ViewHolder) holder;

        // Touch anim
        vh.itemView.setOnTouchListener(this);

        // Click track
        vh.itemView.setOnClickListener(v -> mListener.onClicked(track, position));

        // Show more menu item
        vh.mButtonMore.setOnClickListener(v -> {
            // A new menu for each tap, bound to this row's track and the bottom listener given at
            // construction.
            mBottomMenu = new TrackBottomMenu(mActivity, track, mBottomListener);
            mBottomMenu.show();
        });

        vh.mTextTitle.setText(track.getTitle());
        vh.mTextArtistName.setText(track.getArtist().getName());
        // The cover is read from the album, so a track without an album throws here.
        ImageLoaderManager.getInstance().loadTrackCover(track.getAlbum().getCoverImage(), vh.mImageCover);

        // Made visible on every bind. Example: position 0 shows "1" and position 9 shows "10".
        vh.mTextNumber.setVisibility(View.VISIBLE);
        vh.mTextNumber.setText(Integer.toString(position + 1));

    }

    /**
     * Make up some fields
     *
     * @param track handle data here
     * @return handle track data for display
     */
    private ChartTrack trackDataFilled(ChartTrack track) {
        // Overwrites the album's artist with the track's artist and returns the same object. The
        // album must be non-null.
        track.getAlbum().setArtist(track.getArtist());
        return track;
    }

    /**
     * Show Image ranking with status no changed
     *
     * @param imageMovement ImageView changes
     * @param textMovement  TextView changes
     */
    private void rankingNotMove(ImageView imageMovement, TextView textMovement) {
        // The arrow image is shown and the count text is hidden, because an unchanged rank has no
        // number to show.
        imageMovement.setVisibility(View.VISIBLE);
        imageMovement.setImageResource(R.drawable.ic_same);
        textMovement.setVisibility(View.GONE);
    }

    /**
     * Show Image ranking with status up
     *
     * @param imageMovement ImageView changes
     * @param textMovement  TextView changes
     * @param movement      movement value
     */
    private void rankingUo(ImageView imageMovement, TextView textMovement, String movement) {
        // The movement string is shown exactly as given, next to the up icon.
        imageMovement.setVisibility(View.VISIBLE);
        imageMovement.setImageResource(R.drawable.ic_up);
        textMovement.setVisibility(View.VISIBLE);
        textMovement.setText(movement);
    }

    /**
     * Show Image ranking with status down
     *
     * @param imageMovement ImageView changes
     * @param textMovement  TextView changes
     * @param movement      movement value
     */
    private void rankingDown(ImageView imageMovement, TextView textMovement, String movement) {
        imageMovement.setVisibility(View.VISIBLE);
        imageMovement.setImageResource(R.drawable.ic_down);
        textMovement.setVisibility(View.VISIBLE);
        // Removes every hyphen, so "-3" becomes "3", and the down icon alone carries the
        // direction.
        movement = movement.replace("-", ""); // strip the minus sign
        textMovement.setText(movement);
    }

    /**
     * Show Image ranking with status new coming
     *
     * @param imageMovement ImageView changes
     * @param textMovement  TextView changes
     */
    private void newEntry(ImageView imageMovement, TextView textMovement) {
        // The icon is hidden and the msg_new string is shown in the movement text in its place.
        imageMovement.setVisibility(View.GONE);
        textMovement.setVisibility(View.VISIBLE);
        textMovement.setText(R.string.msg_new);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list instead of throwing.
        return (mItems != null) ? mItems.size() : 0;
    }

    /**
     * Looks up the cover, rank, title, artist and more-button views once per inflated card.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView mImageCover, mImageMovement;
        public TextView mTextNumber, mTextTitle, mTextArtistName, mTextMovement;
        public ImageButton mButtonMore;

        public ViewHolder(View itemView) {
            super(itemView);

            mImageCover = itemView.findViewById(R.id.image_cover);
            mTextNumber = itemView.findViewById(R.id.text_number);
            mTextTitle = itemView.findViewById(R.id.text_title);
            mTextArtistName = itemView.findViewById(R.id.text_artist_name);
            mButtonMore = itemView.findViewById(R.id.button_more);

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down and up return false, so the card's own click handling still runs. Cancel and any
        // other action, such as a move, return true and do not reach the card's own handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Touch down code
                v.animate().cancel();
                // Cancelling the running animation first makes a repeated press start from the
                // current scale. The card then shrinks to 96% over 200 ms.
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
                // each step taking 160 ms. From the pressed 0.96, the card overshoots, dips and
                // rests at full size after 480 ms.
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

        // Reached by moves and any other unlisted action, which are consumed here.
        return true;
    }

}
