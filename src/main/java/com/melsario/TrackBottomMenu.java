/*
 * Builds and wires a bottom-sheet action menu for one track, then hands each chosen action to a
 * caller-supplied listener. Construction does all the work: it injects the favorite presenter,
 * opens a Realm instance, and inflates the sheet. It then fills in the cover, title and artist,
 * and sets each row's label and click handler from the current favorite, ownership and
 * offline-download state. Callers then only need show(), and each row click or Cancel dismisses
 * the sheet before any listener call. The menu changes no data itself; adding, removing,
 * downloading and navigating are all left to the TrackBottomListener.
 */
package com.melsario;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.uamp.UAMPApplication;
import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.kingdom.model.Album;
import com.melsario.kingdom.model.Artist;
import com.melsario.kingdom.model.CreatorPlaylist;
import com.melsario.kingdom.model.Track;
import com.melsario.offline.OfflineTrack;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.realm.Realm;
import io.realm.RealmResults;

import javax.inject.Inject;

public class TrackBottomMenu {

    BottomSheetDialog mDialog;
    Activity mActivity;
    /**
     * The track every row acts on; initial() reads its album cover, artist name, title and slug,
     * so its album and artist must be set before construction.
     */
    Track mTrack;
    TrackBottomListener mListener;
    /**
     * Null when built with the three-argument constructor, in which case the delete-song row keeps
     * whatever visibility the layout gives it.
     */
    CreatorPlaylist mCreatorPlaylist;


    /**
     * Default Realm instance opened in initial() and used to look up offline-download rows for
     * this track's slug.
     */
    protected Realm mRealm;

    /**
     * Filled by the injection call at the start of initial(); every presenter use must come after
     * that call.
     */
    @Inject
    IFavoritePresenter presenter;

    public TrackBottomMenu(Activity activity, Track track, TrackBottomListener listener) {
        mActivity = activity;
        mTrack = track;
        mListener = listener;
        initial();
    }

    public TrackBottomMenu(Activity activity, Track track, TrackBottomListener listener, CreatorPlaylist creatorPlaylist) {
        mActivity = activity;
        mTrack = track;
        mListener = listener;
        mCreatorPlaylist = creatorPlaylist;
        initial();
    }

    /**
     * Order matters: injection must run first because the presenter is used right after it, and
     * the content view must be set before the bottom-sheet behavior is taken from its parent and
     * before any findViewById on the dialog.
     */
    private void initial() {
        UAMPApplication.getAppContext().getDI().inject(this);
        presenter.attachView(mActivity);
        mRealm = Realm.getDefaultInstance();
        mDialog = new BottomSheetDialog(mActivity, R.style.CustomBottomSheetDialog);
        View view = mActivity.getLayoutInflater().inflate(R.layout.layout_bottom_track_menu, null);
        mDialog.setContentView(view);
        // Forcing the expanded state shows the whole menu at once instead of a partly peeking
        // sheet.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        ImageView imageView = mDialog.findViewById(R.id.image_cover);
        ImageLoaderManager.getInstance().loadTrackCoverWithRoundedCorner(mTrack.getAlbum().getCoverImage(), imageView, 10);
        TextView textTitle = mDialog.findViewById(R.id.text_title);
        textTitle.setText(mTrack.getTitle());
        TextView textArtist = mDialog.findViewById(R.id.text_artist_name);
        textArtist.setText(mTrack.getArtist().getName());

        TextView favoriteMenu = mDialog.findViewById(R.id.menu_add_music);
        // Saved once so every icon swap below can restore the layout's spacing between icon and
        // label.
        int padding = favoriteMenu.getCompoundDrawablePadding();
        // Only the favorite case changes the row here; otherwise the layout's own text and icon
        // stay.
        if (presenter.isFavorite(mTrack.getSlug())) {
            favoriteMenu.setText(R.string.action_remove_to_my_music);
            favoriteMenu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_filled, 0, 0, 0);
            favoriteMenu.setCompoundDrawablePadding(padding);
        }
        favoriteMenu.setOnClickListener(v -> {
            dismiss();
            // Favorite state is asked again at click time instead of reusing the check above, so
            // the branch follows the presenter's current answer; after the listener call the label
            // flips to the opposite action.
            if (presenter.isFavorite(mTrack.getSlug())) {
                mListener.onRemoveMusicClicked(mTrack);
                favoriteMenu.setText(R.string.action_add_to_my_music);
                favoriteMenu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_outlined, 0, 0, 0);
                favoriteMenu.setCompoundDrawablePadding(padding);
            } else {
                mListener.onAddMusicClicked(mTrack);
                favoriteMenu.setText(R.string.action_remove_to_my_music);
                favoriteMenu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_filled, 0, 0, 0);
                favoriteMenu.setCompoundDrawablePadding(padding);
            }
        });
        TextView addSongToPlaylist = mDialog.findViewById(R.id.menu_add_song_to_playlist);
        addSongToPlaylist.setOnClickListener(v -> {
            dismiss();
            mListener.onAddSongToPlaylist(mTrack);
        });

        // The delete row is shown only when the menu was opened from a playlist whose user ID
        // equals the stored user's ID; for another user's playlist it is hidden.
        if (mCreatorPlaylist != null) {
            TextView deleteMenu = mDialog.findViewById(R.id.menu_delete_song);
            PreferenceManager preferenceManager = new PreferenceManager(mActivity);
            if (mCreatorPlaylist.getUserId().equals(preferenceManager.getUserId())) {
                deleteMenu.setVisibility(View.VISIBLE);
                deleteMenu.setOnClickListener(v -> {
                    dismiss();
                    mListener.onRemoveSong(mTrack, mCreatorPlaylist);
                });
            } else {
                deleteMenu.setVisibility(View.GONE);
            }
        }


        TextView saveOfflineMenu = mDialog.findViewById(R.id.menu_save_offline);
        // Any stored OfflineTrack row with this slug, whatever its status, counts as saved
        // offline.
        RealmResults<OfflineTrack> offlineTrackResults =
                mRealm.where(OfflineTrack.class).equalTo("musicSlug", mTrack.getSlug()).findAll();
        if (offlineTrackResults.size() > 0) {
            saveOfflineMenu.setText(R.string.action_remove_from_offline);
            saveOfflineMenu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_menu_download_filled, 0, 0, 0);
            saveOfflineMenu.setCompoundDrawablePadding(padding);
        }
        // status 2 marks a failed download
        RealmResults<OfflineTrack> offlineTrackResultFailed =
                mRealm.where(OfflineTrack.class).equalTo("status", Integer.valueOf(2)).equalTo("musicSlug", mTrack.getSlug()).findAll();
        // Checked after the saved case so a failed download overrides it: the row then offers a
        // reload in red with the plain download icon.
        if (offlineTrackResultFailed.size() > 0) {
            saveOfflineMenu.setText(R.string.action_reload_offline);
            saveOfflineMenu.setTextColor(Color.RED);
            saveOfflineMenu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_menu_download, 0, 0, 0);
            saveOfflineMenu.setCompoundDrawablePadding(padding);
        }

        saveOfflineMenu.setOnClickListener(v -> {
            dismiss();
            // Three cases: saved and not failed removes the offline copy; failed removes and then
            // saves again, which acts as a retry; nothing stored saves and switches the row to its
            // remove label. For example, a track with one row of status 2 takes the second branch,
            // since both result sets are non-empty.
            if (offlineTrackResults.size() > 0 && offlineTrackResultFailed.size() == 0) {
                mListener.onRemoveOfflineClicked(mTrack);
            } else if (offlineTrackResultFailed.size() > 0) {
                mListener.onRemoveOfflineClicked(mTrack);
                mListener.onSaveOfflineClicked(mTrack);
            } else {
                mListener.onSaveOfflineClicked(mTrack);
                saveOfflineMenu.setText(R.string.action_remove_from_offline);
                saveOfflineMenu.setText(R.string.action_remove_from_offline);
                saveOfflineMenu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_menu_download_filled, 0, 0, 0);
                saveOfflineMenu.setCompoundDrawablePadding(padding);
            }
        });

        TextView shareMenu = mDialog.findViewById(R.id.menu_share);
        shareMenu.setOnClickListener(v -> {
            dismiss();
            mListener.onShareClicked(mTrack);
        });
        TextView instagramStoriesMenu = mDialog.findViewById(R.id.menu_share_stories);
        instagramStoriesMenu.setOnClickListener(v -> {
            dismiss();
            mListener.onShareInstagramStories(mTrack);
        });

        TextView viewArtistMenu = mDialog.findViewById(R.id.menu_view_artist);
        viewArtistMenu.setOnClickListener(v -> {
            dismiss();
            mListener.onViewArtistClicked(mTrack.getArtist());
        });
        TextView viewAlbumMenu = mDialog.findViewById(R.id.menu_view_album);
        viewAlbumMenu.setOnClickListener(v -> {
            dismiss();
            mListener.onViewAlbumClicked(mTrack.getAlbum());
        });
        Button buttonCancel = mDialog.findViewById(R.id.button_cancel);
        buttonCancel.setOnClickListener(v -> dismiss());

    }

    /**
     * The sheet is fully built in the constructor, so this only displays it.
     */
    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Receives every action picked in the menu; the menu always dismisses the sheet before making
     * any of these calls.
     */
    public interface TrackBottomListener {
        void onAddMusicClicked(Track track);

        void onRemoveMusicClicked(Track track);

        void onSaveOfflineClicked(Track track);

        void onRemoveOfflineClicked(Track track);

        void onViewArtistClicked(Artist artist);

        void onViewAlbumClicked(Album album);

        void onShareClicked(Track track);

        void onShareInstagramStories(Track track);

        /**
         * Called only from the delete row, which is shown only for playlists owned by the current
         * user.
         */
        void onRemoveSong(Track track, CreatorPlaylist playlist);

        void onAddSongToPlaylist(Track track);
    }
}
