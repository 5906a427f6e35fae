/*
 * Shows tracks with title, artist and cover, plus a heart button that toggles the track's favorite
 * state through an injected IFavoritePresenter. The presenter is injected and attached, with this
 * adapter as its FavoriteListener, when a view holder is created, so it must not be used before
 * the first onCreateViewHolder. Binding asks the presenter whether the track's slug is a favorite
 * to pick the heart icon. A heart press swaps the icon at once and asks the presenter to add or
 * remove a TrackModel built from that slug. The presenter's onFavorite and onUnfavorite callbacks
 * redraw all rows.
 */
package com.melsario.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.android.uamp.UAMPApplication;
import com.melsario.ImageLoaderManager;
import com.melsario.R;
import com.melsario.favorite.model.TrackModel;
import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.interfaces.listeners.FavoriteListener;
import com.melsario.kingdom.model.Track;

import io.realm.Realm;

import java.util.List;

import javax.inject.Inject;

public class TrackRerunAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FavoriteListener {
    protected Activity mActivity;
    protected List mItems;

    /**
     * Filled from the application's dependency graph in onCreateViewHolder, not by the
     * constructor; null until then.
     */
    @Inject
    IFavoritePresenter iFavoritePresenter;

    protected Realm mRealm;

    public TrackRerunAdapter(Activity activity, List items) {
        mActivity = activity;
        mItems = items;

        mRealm = Realm.getDefaultInstance();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Runs on every holder creation, so injection and attachView repeat once per created
        // holder.
        UAMPApplication.getAppContext().getDI().inject(TrackRerunAdapter.this);
        iFavoritePresenter.attachView(mActivity, this);

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track_rerun, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Replaces the list and redraws every row; no finer-grained change notice is sent.
     */
    private void updateItems(List items) {
        mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final Track track = (Track) mItems.get(position);

        final ViewHolder deviceHolder = (ViewHolder) holder;
        deviceHolder.mTextTitle.setText(track.getTitle());
        deviceHolder.mTextArtistName.setText(track.getArtist().getName());
        ImageLoaderManager.getInstance().loadTrackCover(track.getAlbum().getCoverImage(), deviceHolder.mImageCover);

        if (iFavoritePresenter.isFavorite(track.getSlug())) {
            deviceHolder.mButtonHeart.setImageDrawable(mActivity.getDrawable(R.drawable.ic_queue_heart_yellow));
        } else {
            deviceHolder.mButtonHeart.setImageDrawable(mActivity.getDrawable(R.drawable.ic_queue_heart));
        }

        deviceHolder.mButtonHeart.setOnClickListener(v -> {
            // Only the slug is set on the TrackModel passed to the presenter.
            TrackModel trackModel = new TrackModel();
            trackModel.setMusicSlug(track.getSlug());

            // Show the state the track is switched to
            if (iFavoritePresenter.isFavorite(track.getSlug())) {
                deviceHolder.mButtonHeart.setImageDrawable(mActivity.getDrawable(R.drawable.ic_queue_heart));
                iFavoritePresenter.unFavorite(trackModel);
            } else {
                deviceHolder.mButtonHeart.setImageDrawable(mActivity.getDrawable(R.drawable.ic_queue_heart_yellow));
                iFavoritePresenter.addFavorite(trackModel);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Unlike the other adapters, a null list throws here, so the constructor's list must be
        // non-null.
        return mItems.size();
    }

    @Override
    public void onFavorite() {
        // Passing the current list back just rebinds all rows, so each heart icon is read again
        // from the presenter.
        updateItems(mItems);
    }

    @Override
    public void onUnfavorite() {
        updateItems(mItems);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageCover;
        public TextView mTextTitle;
        public TextView mTextArtistName;
        public ImageButton mButtonHeart;

        public ViewHolder(View view) {
            super(view);
            mImageCover = view.findViewById(R.id.image_cover);
            mTextTitle = view.findViewById(R.id.text_title);
            mTextArtistName = view.findViewById(R.id.text_artist_name);
            mButtonHeart = view.findViewById(R.id.button_heart);
        }
    }

}
