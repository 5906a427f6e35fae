/*
 * Shows albums in a RecyclerView. Each row uses the shared track row layout and shows the album
 * name, the artist's name and a cover loaded through ImageLoaderManager. Tapping a row passes the
 * album and its bound position to the AlbumListener. The row's more button opens a new
 * AlbumBottomMenu wired to the bottom-menu listener. The adapter is also every row's touch
 * listener: the row shrinks while pressed and bounces back on release, and the click still goes
 * through.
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

import com.melsario.AlbumBottomMenu;
import com.melsario.ImageLoaderManager;
import com.melsario.R;
import com.melsario.interfaces.listeners.AlbumListener;
import com.melsario.kingdom.model.Album;

import java.util.List;

public class MyAlbumItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnTouchListener {
    protected Activity mActivity;
    /**
     * Raw list read by position. Each element must be an Album, or the cast in onBindViewHolder
     * throws ClassCastException, and a null list yields zero rows.
     */
    protected List mItems;
    protected AlbumListener mListener;
    protected AlbumBottomMenu.AlbumBottomListener mBottomListener;
    /**
     * Refers only to the menu opened by the most recent more-button tap, since each tap replaces
     * it.
     */
    protected AlbumBottomMenu mBottomMenu;

    public MyAlbumItemAdapter(Activity activity, List items,
                              AlbumListener listener,
                              AlbumBottomMenu.AlbumBottomListener bottomListener) {
        mActivity = activity;
        mItems = items;
        mListener = listener;
        mBottomListener = bottomListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_track, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The listeners set below capture this album and this bind-time position, and each bind of
        // a recycled holder replaces the listeners left by its previous row.
        Album album = (Album) mItems.get(position);
        ((ViewHolder) holder).itemView.setOnTouchListener(this);
        ((ViewHolder) holder).itemView.setOnClickListener(view ->
                mListener.onClicked(album, position));
        ((ViewHolder) holder).mButtonMore.setOnClickListener(view -> {
                    mBottomMenu = new AlbumBottomMenu(mActivity, album, mBottomListener);
                    mBottomMenu.show();
                }
        );
        ((ViewHolder) holder).mTextTitle.setText(album.getName());
        ((ViewHolder) holder).mTextDescription.setText(album.getArtist().getName());
        ImageLoaderManager.getInstance().loadTrackCover(album.getCoverImage(), ((ViewHolder) holder).mImageCover);
    }

    @Override
    public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent arg1) {
        // A false return lets the view's own touch handling run, so a tap still reaches the click
        // listener, while true consumes the event. DOWN first cancels any running view-property
        // animation, so quick repeated presses shrink to 96% over 200 ms from the current scale.
        switch (arg1.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.animate().cancel();
                v.animate().scaleY(0.96F).scaleX(0.96F).setDuration(200).start();
                break;
            // A cancelled gesture eases back to full size over 200 ms instead of bouncing, and the
            // event is consumed.
            case MotionEvent.ACTION_CANCEL:
                v.animate().scaleY(1).scaleX(1).setDuration(200).start();
                return true;
            // Release runs three 160 ms stages, with X and Y in step: 100% to 103%, then to 98.5%,
            // then back to 100%, about 480 ms in all. Each single-value ObjectAnimator starts from
            // the scale the previous stage left.
            case MotionEvent.ACTION_UP:
                ObjectAnimator anim1 = ObjectAnimator.ofFloat(v, "scaleX", 1.03f);
                anim1.setDuration(160).setRepeatCount(0);
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(v, "scaleY", 1.03f);
                anim2.setDuration(160).setRepeatCount(0);
                ObjectAnimator anim3 = ObjectAnimator.ofFloat(v, "scaleX", 0.985f);
                anim3.setDuration(160).setRepeatCount(0);
                ObjectAnimator anim4 = ObjectAnimator.ofFloat(v, "scaleY", 0.985f);
                anim4.setDuration(160).setRepeatCount(0);
                ObjectAnimator anim5 = ObjectAnimator.ofFloat(v, "scaleX", 1f);
                anim5.setDuration(160).setRepeatCount(0);
                ObjectAnimator anim6 = ObjectAnimator.ofFloat(v, "scaleY", 1f);
                anim6.setDuration(160).setRepeatCount(0);
                AnimatorSet scaleDown = new AnimatorSet();
                scaleDown.play(anim1).with(anim2);
                scaleDown.play(anim3).after(anim1);
                scaleDown.play(anim4).after(anim2);
                scaleDown.play(anim5).after(anim3);
                scaleDown.play(anim6).after(anim4);
                scaleDown.start();
                break;
            // Every other action, such as a move, returns true and is consumed by this listener.
            default:
                return true;
        }
        return false;
    }

    /**
     * Looks up the row's views once per inflated layout. mTextDescription points at the
     * artist-name view, which this adapter fills with the artist name.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextTitle, mTextDescription;
        public ImageView mImageCover;
        public ImageButton mButtonMore;

        public ViewHolder(View v) {
            super(v);
            mImageCover = v.findViewById(R.id.image_cover);
            mTextTitle = v.findViewById(R.id.text_title);
            mTextDescription = v.findViewById(R.id.text_artist_name);
            mButtonMore = v.findViewById(R.id.button_more);
        }
    }
}
