/*
 * Lists the tracks of a genre as rows showing cover, title and artist name, using the item list,
 * listeners, activity and bottom-menu field inherited from TrackAdapter. Binding first copies each
 * track's artist onto its album, then loads the album cover and wires three actions. A tap on the
 * row goes to the TrackListener, and the more button opens a new TrackBottomMenu for that track.
 * Touches drive the same press-and-bounce scale animation as the square tiles, with down and up
 * left unconsumed so row clicks still fire.
 */
package com.melsario.genre.adapter;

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

import com.melsario.ImageLoaderManager;
import com.melsario.R;
import com.melsario.TrackBottomMenu;
import com.melsario.adapters.TrackAdapter;
import com.melsario.interfaces.listeners.TrackListener;
import com.melsario.kingdom.model.Track;

import java.util.List;

public class GenreSongSlideItemAdapter extends TrackAdapter implements View.OnTouchListener {

    /**
     * Passes all four arguments to the TrackAdapter constructor; this class declares no fields of
     * its own.
     */
    public GenreSongSlideItemAdapter(Activity activity, List items, TrackListener listener, TrackBottomMenu.TrackBottomListener bottomListener) {
        super(activity, items, listener, bottomListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_music_genre, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each item must be a Track with a non-null album and artist, since the cast,
        // trackDataFilled, the cover load and the artist text all dereference them.
        final Track track = trackDataFilled((Track) mItems.get(position));
        ViewHolder viewHolder = (ViewHolder) holder;

        ImageLoaderManager.getInstance().loadTrackCover(track.getAlbum().getCoverImage(), viewHolder.mCover);
        holder.itemView.setOnTouchListener(this);
        viewHolder.mMusicName.setText(track.getTitle());
        viewHolder.mArtistName.setText(track.getArtist().getName());
        viewHolder.itemView.setOnClickListener(view -> mListener.onClicked(track, position));
        // Builds a fresh TrackBottomMenu on every press of the more button and stores it in
        // mBottomMenu, replacing whatever menu that field held before.
        viewHolder.mBtnMore.setOnClickListener(view -> {
            mBottomMenu = new TrackBottomMenu(mActivity, track, mBottomListener);
            mBottomMenu.show();
        });
    }

    /**
     * Mutates the list's own Track in place, giving its album the track's artist so code that
     * later reads the album from this track finds the artist set; returns the same object.
     */
    private Track trackDataFilled(Track track) {
        track.getAlbum().setArtist(track.getArtist());
        return track;
    }

    /**
     * Scales the row to 0.96 while pressed and plays a 480 ms bounce through 1.03 and 0.985 back
     * to 1.0 on release; returning false for down and up keeps the row's click and its
     * TrackListener call working, while ACTION_CANCEL eases straight back to 1.0.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancels any running view.animate() animation so the shrink starts from the row's
                // current scale.
                view.animate().cancel();
                view.animate().scaleY(0.96F).scaleX(0.96F).setDuration(200).start();
                return false;
            case MotionEvent.ACTION_UP:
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
                // Each after() link chains one axis onto its previous stage, so X and Y each pass
                // 1.03, 0.985 and 1.0 at 160 ms per stage.
                scaleSet.play(scaleUpX).with(scaleUpY);
                scaleSet.play(scaleDownX).after(scaleUpX);
                scaleSet.play(scaleDownY).after(scaleUpY);
                scaleSet.play(scaleOriginalX).after(scaleDownX);
                scaleSet.play(scaleOriginalY).after(scaleDownY);
                scaleSet.start();

                return false;
            case MotionEvent.ACTION_CANCEL:
                view.animate().scaleY(1F).scaleX(1F).setDuration(200).start();
                break;
        }

        return true;
    }

    /**
     * Holds the cover, title, artist and more-button views found once per row inflated from
     * item_music_genre.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView mCover;
        public TextView mMusicName;
        public TextView mArtistName;
        public ImageButton mBtnMore;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mCover = itemView.findViewById(R.id.cover);
            mMusicName = itemView.findViewById(R.id.musicName);
            mArtistName = itemView.findViewById(R.id.artistName);
            mBtnMore = itemView.findViewById(R.id.button_more);
        }
    }
}
