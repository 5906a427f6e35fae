/*
 * Shows the user's playlists in a RecyclerView using the track row layout. Each row shows only the
 * playlist name and a cover from the playlist-cover loader, and the artist line is hidden. A row
 * tap hands the playlist and its bound position to MyPlaylistListener, and the more button builds
 * and shows a new PlaylistBottomMenu for that playlist. The adapter also serves as every row's
 * touch listener, shrinking the row while pressed and bouncing it back on release.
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
import com.melsario.PlaylistBottomMenu;
import com.melsario.R;
import com.melsario.interfaces.listeners.MyPlaylistListener;
import com.melsario.kingdom.model.Playlist;

import java.util.List;

public class MyPlaylistItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnTouchListener {
    protected Activity mActivity;
    /**
     * Elements are cast to Playlist on bind, so any other type throws ClassCastException. A null
     * list counts as empty.
     */
    protected List mItems;
    protected MyPlaylistListener mListener;
    protected PlaylistBottomMenu.PlaylistBottomListener mBottomListener;
    /**
     * Replaced by each more-button tap, so only the latest menu is referenced.
     */
    protected PlaylistBottomMenu mBottomMenu;

    public MyPlaylistItemAdapter(Activity activity, List items,
                                 MyPlaylistListener listener,
                                 PlaylistBottomMenu.PlaylistBottomListener bottomListener) {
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
        // The lambdas below close over this playlist and position, and every rebind of a recycled
        // holder swaps in new ones. The description view is set GONE on every bind, and nothing in
        // this adapter makes it visible again.
        Playlist playlist = (Playlist) mItems.get(position);
        ((ViewHolder) holder).itemView.setOnTouchListener(this);
        ((ViewHolder) holder).itemView.setOnClickListener(view ->
                mListener.onClicked(playlist, position));
        ((ViewHolder) holder).mButtonMore.setOnClickListener(view -> {
                    mBottomMenu = new PlaylistBottomMenu(mActivity, playlist, mBottomListener);
                    mBottomMenu.show();
                }
        );
        ((ViewHolder) holder).mTextTitle.setText(playlist.getName());
        ((ViewHolder) holder).mTextDescription.setVisibility(View.GONE);
        ImageLoaderManager.getInstance().loadPlaylistCover(playlist.getCoverImage(), ((ViewHolder) holder).mImageCover);
    }

    @Override
    public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent arg1) {
        // DOWN cancels the running view animation and shrinks the row to 0.96 over 200 ms. The
        // break leads to a false return, so the view still sees the press and can fire the click.
        switch (arg1.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.animate().cancel();
                v.animate().scaleY(0.96F).scaleX(0.96F).setDuration(200).start();
                break;
            // Restores scale 1 over 200 ms and consumes the cancel.
            case MotionEvent.ACTION_CANCEL:
                v.animate().scaleY(1).scaleX(1).setDuration(200).start();
                return true;
            // A bounce of three chained 160 ms steps on both axes, to 1.03, then 0.985, then 1,
            // each starting where the previous step left off, roughly 480 ms total. The false
            // return lets the click go through.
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
            // Any other action returns true, so this listener consumes it.
            default:
                return true;
        }
        return false;
    }

    /**
     * Holder for the track row layout. Its description field points at the artist-name view that
     * bind hides.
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
