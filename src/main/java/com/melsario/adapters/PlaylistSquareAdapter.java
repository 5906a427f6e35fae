/*
 * Shows a list of Playlist and CreatorPlaylist items as square tiles, using a horizontal or
 * vertical tile layout chosen by the type given to the constructor. Each constructor stores only
 * one of the two listeners. Binding checks each item's runtime class, fills the tile from that
 * model and sends taps to the listener for that class, so the items should match the listener that
 * was supplied. The adapter is also the touch listener for every tile: a press shrinks the tile
 * and a release plays a short bounce. It returns false on press and release so the tile's click
 * listener still fires.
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
import com.melsario.interfaces.listeners.CreatorPlaylistListener;
import com.melsario.interfaces.listeners.PlaylistListener;
import com.melsario.kingdom.model.CreatorPlaylist;
import com.melsario.kingdom.model.Playlist;

import java.util.List;

public class PlaylistSquareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnTouchListener{


    /**
     * Raw list that may mix Playlist and CreatorPlaylist entries; a null list counts as zero items
     * in getItemCount.
     */
    protected List mItems;
    /**
     * Set only by the Playlist constructor; the other constructor leaves it null.
     */
    protected PlaylistListener mPlaylistListener;
    /**
     * Set only by the CreatorPlaylist constructor; the other constructor leaves it null.
     */
    protected CreatorPlaylistListener mCreatorPlaylistListener;
    /**
     * Only TYPE_HORIZONTAL selects the horizontal layout; any other value, not just TYPE_VERTICAL,
     * inflates the vertical one.
     */
    protected int mType;
    public final static int TYPE_HORIZONTAL =0;
    public final static int TYPE_VERTICAL =1;

    /**
     * Looks up its views by id, so both tile layouts must contain image_cover, text_title and
     * text_description.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView mImageCover;
        public TextView mTextTitle;
        public TextView mTextDescription;

        public ViewHolder(View view) {
            super(view);
            mImageCover = view.findViewById(R.id.image_cover);
            mTextTitle = view.findViewById(R.id.text_title);
            mTextDescription = view.findViewById(R.id.text_description);
        }
    }

    public PlaylistSquareAdapter(List items,PlaylistListener listener,int type){
        mItems=items;
        mPlaylistListener=listener;
        mType=type;
    }

    public PlaylistSquareAdapter(List items,CreatorPlaylistListener listener,int type){
        mItems=items;
        mCreatorPlaylistListener=listener;
        mType=type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View v = null;
        if(mType==TYPE_HORIZONTAL) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_square_with_detail_horizontal, parent, false);
        }else{
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_square_with_detail_vertical, parent, false);
        }

        viewHolder = new ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        ViewHolder playlistHolder = (ViewHolder) holder;
        // Set on every bind so that recycled tiles always keep the press and bounce animation.
        playlistHolder.itemView.setOnTouchListener(this);

        // An item that is neither type gets only the touch listener, and a recycled holder keeps
        // the text and image it showed before.
        if(mItems.get(position) instanceof  Playlist) {
            final Playlist playlist = (Playlist) mItems.get(position);

            // The lambda captures the position from bind time, so if the list shifts without a
            // rebind the listener receives that earlier index.
            playlistHolder.itemView.setOnClickListener(v1 -> {
                mPlaylistListener.onClicked(playlist,position);
            });

            playlistHolder.mTextTitle.setText(playlist.getName());
            playlistHolder.mTextDescription.setText(playlist.getDescription());

            ImageLoaderManager.getInstance()
                    .loadPlaylistCover(playlist.getCoverImage(),playlistHolder.mImageCover);

        }else  if(mItems.get(position) instanceof  CreatorPlaylist) {
            final CreatorPlaylist creatorPlaylist = (CreatorPlaylist) mItems.get(position);

            playlistHolder.itemView.setOnClickListener(v1 -> {
                mCreatorPlaylistListener.onClicked(creatorPlaylist,position);
            });

            playlistHolder.mTextTitle.setText(creatorPlaylist.getTitle());
            playlistHolder.mTextDescription.setText(creatorPlaylist.getDescription());

            // Creator playlists use the rounded-corner loader and their picture, while plain
            // playlists above use loadPlaylistCover and their cover image.
            ImageLoaderManager.getInstance()
                    .loadUserPlaylistCoverWithRoundedCorner(creatorPlaylist.getPicture(),playlistHolder.mImageCover,4);
        }
    }



    @Override
    public int getItemCount() {
        return mItems!=null?mItems.size():0;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any scale animation still running from an earlier touch so the new shrink
                // starts from the current scale.
                view.animate().cancel();
                // Shrinks the tile to 96% over 200 ms; returning false keeps the press visible to
                // the click handling.
                view.animate().scaleY(0.96f).scaleX(0.96f).setDuration(200).start();
                return false;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:

                // bounce back: overshoot, undershoot, then settle at normal size
                ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(view, "scaleX", 1.03f);
                scaleX1.setDuration(160).setRepeatCount(0);
                ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(view, "scaleY",1.03f);
                scaleY1.setDuration(160).setRepeatCount(0);

                ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(view, "scaleX", 0.985f);
                scaleX2.setDuration(160).setRepeatCount(0);
                ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(view, "scaleY",0.985f);
                scaleY2.setDuration(160).setRepeatCount(0);

                ObjectAnimator scaleX3 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f);
                scaleX3.setDuration(160).setRepeatCount(0);
                ObjectAnimator scaleY3 = ObjectAnimator.ofFloat(view, "scaleY",1.0f);
                scaleY3.setDuration(160).setRepeatCount(0);

                // X and Y run together in three 160 ms steps (1.03, then 0.985, then 1.0), about
                // 480 ms in total. Each animator has a single target value, so the first step
                // starts from whatever scale the press left, for example 0.96.
                AnimatorSet animatorSet1=new AnimatorSet();
                animatorSet1.play(scaleX1).with(scaleY1);
                animatorSet1.play(scaleX2).after(scaleX1);
                animatorSet1.play(scaleY2).after(scaleY1);
                animatorSet1.play(scaleX3).after(scaleX2);
                animatorSet1.play(scaleY3).after(scaleY2);
                animatorSet1.start();

                // Returning false lets the view see the release and fire its click listener.
                return false;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture goes straight back to full size with no bounce.
                view.animate().scaleY(1.0f).scaleX(1.0f).setDuration(200).start();
                break;
        }
        // Reached by MOVE, CANCEL and any other action; returning true consumes those events so
        // the view's own handler does not get them.
        return true;
    }
}
