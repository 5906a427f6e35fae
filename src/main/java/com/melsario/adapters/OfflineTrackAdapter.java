/*
 * Lists downloaded tracks. Each OfflineTrack is turned into a Track with TrackBuilder and bound
 * into a TrackAdapter.TrackViewHolder over the track row layout, with a filled download icon
 * placed 8 px before every title. The download status sets the row's state. Statuses 0 and 2 show
 * an error icon, and any status other than 1 answers a tap with a toast. Status 1 hides the icon
 * and lets a tap pass the track and position to TrackListener. The more button opens a
 * TrackBottomMenu for the built track, and the adapter is every row's touch listener for the
 * press-and-bounce animation.
 */
package com.melsario.adapters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.melsario.ImageLoaderManager;
import com.melsario.R;
import com.melsario.TrackBottomMenu;
import com.melsario.favorite.model.TrackBuilder;
import com.melsario.interfaces.listeners.TrackListener;
import com.melsario.kingdom.model.Track;
import com.melsario.offline.OfflineTrack;

import java.util.List;

public class OfflineTrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnTouchListener {
    protected Activity mActivity;
    /**
     * Each element must be an OfflineTrack, cast on bind. A null list gives zero rows.
     */
    protected List mItems;
    protected TrackListener mListener;
    protected TrackBottomMenu.TrackBottomListener mBottomListener;
    protected TrackBottomMenu mBottomMenu;

    public OfflineTrackAdapter(Activity activity, List items,
                               TrackListener listener,
                               TrackBottomMenu.TrackBottomListener bottomListener) {
        mActivity = activity;
        mItems = items;
        mListener = listener;
        mBottomListener = bottomListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_track, parent, false);
        // Uses TrackAdapter's holder type rather than one declared here, so bind must cast to that
        // same type.
        return new TrackAdapter.TrackViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OfflineTrack offlineTrack = (OfflineTrack) mItems.get(position);
        // The built Track supplies the title, artist name, album cover and the object given to the
        // listener and the bottom menu. The download status is still read from the OfflineTrack.
        Track track = TrackBuilder.build(offlineTrack);
        TrackAdapter.TrackViewHolder trackViewHolder = (TrackAdapter.TrackViewHolder) holder;
        // Statuses 0 and 2 get the same error icon. A status other than 0, 1 or 2 leaves
        // mImageSave however the recycled holder last had it.
        if(offlineTrack.getStatus() == 0) {
            trackViewHolder.mImageSave.setBackgroundResource(R.drawable.ic_download_error);
            trackViewHolder.mImageSave.setVisibility(View.VISIBLE);
        } else if (offlineTrack.getStatus() == 2) {
            trackViewHolder.mImageSave.setBackgroundResource(R.drawable.ic_download_error);
            trackViewHolder.mImageSave.setVisibility(View.VISIBLE);
        } else if ((offlineTrack.getStatus() == 1)) {
            trackViewHolder.mImageSave.setVisibility(View.GONE);
        }
        ((TrackAdapter.TrackViewHolder) holder).itemView.setOnTouchListener(this);
        ((TrackAdapter.TrackViewHolder) holder).itemView.setOnClickListener(view -> {
                    // Status is checked again at click time. For example, status 2 shows the
                    // unfinished-download toast, and only status 1 passes the built track and the
                    // bind-time position to the listener.
                    if (offlineTrack.getStatus() == 1) {
                        mListener.onClicked(track, position);
                    } else {
                        Toast.makeText(mActivity, mActivity.getString(R.string.error_download_unfinished), Toast.LENGTH_SHORT).show();
                    }
                }
        );
        ((TrackAdapter.TrackViewHolder) holder).mTextTitle.setText(track.getTitle());
        ((TrackAdapter.TrackViewHolder) holder).mTextTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download_fill, 0, 0, 0);
        ((TrackAdapter.TrackViewHolder) holder).mTextTitle.setCompoundDrawablePadding(8);
        ((TrackAdapter.TrackViewHolder) holder).mTextArtistName.setText(track.getArtist().getName());
        ImageLoaderManager.getInstance().loadTrackCover(track.getAlbum().getCoverImage(), ((TrackAdapter.TrackViewHolder) holder).mImageCover);
        ((TrackAdapter.TrackViewHolder) holder).mButtonMore.setOnClickListener(view -> {
                    // A new menu is built per tap, and mBottomMenu keeps only the latest.
                    mBottomMenu = new TrackBottomMenu(mActivity, track,
                            mBottomListener);
                    mBottomMenu.show();
                }
        );
    }

    @Override
    public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent arg1) {
        // DOWN cancels any running view animation and shrinks the row to 0.96 over 200 ms. It then
        // falls through to return false, so the press still reaches the view and the click
        // listener set in bind can run.
        switch (arg1.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.animate().cancel();
                v.animate().scaleY(0.96F).scaleX(0.96F).setDuration(200).start();
                break;
            // Cancel restores scale 1 over 200 ms and consumes the event.
            case MotionEvent.ACTION_CANCEL:
                v.animate().scaleY(1).scaleX(1).setDuration(200).start();
                return true;
            // Three 160 ms stages on both axes in step, to 1.03, then 0.985, then 1, about 480 ms
            // in all. Returning false keeps the click.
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
            // Moves and any other action are consumed.
            default:
                return true;
        }
        return false;
    }
}
