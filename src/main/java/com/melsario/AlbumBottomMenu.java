/*
 * Builds and wires a bottom-sheet dialog for one album when constructed: it injects the favourite
 * presenter, fills in cover, title and artist, and labels the favourite item from the album's
 * current favourite state. Callers construct it, then call show; because the constructor does all
 * the setup, everything it needs must be ready when it runs.
 */
package com.melsario;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.uamp.UAMPApplication;
import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.kingdom.model.Album;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import javax.inject.Inject;

/**
 * Bottom-sheet menu of actions for one album. Each action closes the sheet, then hands the album
 * to the listener, which does the real work.
 */
public class AlbumBottomMenu {
    BottomSheetDialog mDialog;
    AlbumBottomListener mListener;
    Activity mActivity;
    Album mAlbum;
    /**
     * Filled by the component's inject(this) in initial; null until then.
     */
    @Inject IFavoritePresenter presenter;

    public AlbumBottomMenu(Activity activity, Album album, AlbumBottomListener listener) {
        mActivity = activity;
        mAlbum = album;
        mListener = listener;
        initial();
    }

    private void initial() {
        // Injects presenter; this has to happen before presenter is used below.
        UAMPApplication.getAppContext().getDI().inject(this);
        // Attached to the host activity before the favourite queries below.
        presenter.attachView(mActivity);
        mDialog = new BottomSheetDialog(mActivity, R.style.CustomBottomSheetDialog);
        // Inflated with no parent; the dialog supplies one in setContentView, which is why the
        // bottom-sheet behaviour is looked up from the view's parent only after that call.
        View view = mActivity.getLayoutInflater().inflate(R.layout.layout_bottom_album_menu, null);
        mDialog.setContentView(view);

        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        // Forced to expanded, so the whole menu shows at once instead of peeking.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        ImageView coverView = mDialog.findViewById(R.id.image_cover);
        ImageLoaderManager.getInstance().loadTrackCoverWithRoundedCorner(mAlbum.getCoverImage(), coverView, 10);
        TextView titleView = mDialog.findViewById(R.id.text_title);
        titleView.setText(mAlbum.getName());
        TextView artistView = mDialog.findViewById(R.id.text_artist_name);
        // For an album without an artist, the artist line keeps whatever the layout defines.
        if (mAlbum.getArtist() != null) {
            artistView.setText(mAlbum.getArtist().getName());
        }

        // A non-favourite album keeps the layout's default label and icon, which the click handler
        // treats as add.
        TextView addMusicView = mDialog.findViewById(R.id.menu_add_music);
        // The drawable padding is saved first and restored after the icon is swapped, so the
        // favourite state keeps the same spacing.
        if (presenter.isFavoriteAlbum(mAlbum.getSlug())) {
            int drawablePadding = addMusicView.getCompoundDrawablePadding();
            addMusicView.setText(R.string.action_remove_to_my_music);
            addMusicView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_filled, 0, 0, 0);
            addMusicView.setCompoundDrawablePadding(drawablePadding);
        }
        addMusicView.setOnClickListener(v -> {
            dismiss();
            // Favourite state is read again at click time, so the listener gets the current
            // action.
            if (presenter.isFavoriteAlbum(mAlbum.getSlug())) {
                mListener.onRemoveMusicClicked(mAlbum);
            } else {
                mListener.onAddMusicClicked(mAlbum);
            }
        });

        TextView shareView = mDialog.findViewById(R.id.menu_share);
        shareView.setOnClickListener(v -> {
            dismiss();
            mListener.onShareClicked(mAlbum);
        });

        TextView viewArtistView = mDialog.findViewById(R.id.menu_view_artist);
        viewArtistView.setOnClickListener(v -> {
            dismiss();
            mListener.onViewArtistClicked(mAlbum);
        });

        Button cancelButton = mDialog.findViewById(R.id.button_cancel);
        // Cancel only closes the sheet; the listener hears nothing.
        cancelButton.setOnClickListener(v -> dismiss());
    }

    /**
     * Shows the dialog built in the constructor; calling it again after dismiss reuses the same
     * views and handlers.
     */
    public void show() {
        mDialog.show();
    }

    /**
     * Also called by each menu handler before it notifies the listener.
     */
    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Callbacks for each menu item. The sheet is already dismissed when any of them runs.
     */
    public interface AlbumBottomListener {
        void onAddMusicClicked(Album album);

        void onRemoveMusicClicked(Album album);

        void onShareClicked(Album album);

        void onViewArtistClicked(Album album);
    }
}
