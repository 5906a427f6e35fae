/*
 * A bottom sheet for one playlist that shows its cover and name, with a favorite add-or-remove
 * entry, a share entry and a cancel button. Construction injects the favorite presenter, gets a
 * Realm instance and builds the sheet, so show() can follow directly. The favorite state is read
 * from the presenter when the sheet is built, to choose the label and icon, and again on each tap,
 * to choose which listener callback runs.
 */
package com.melsario;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.uamp.UAMPApplication;
import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.kingdom.model.Playlist;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.realm.Realm;

import javax.inject.Inject;

public class PlaylistBottomMenu {
    BottomSheetDialog mDialog;
    PlaylistBottomListener mListener;
    Activity mActivity;
    Playlist mPlaylist;
    /**
     * Filled in by the injector during initial(); it must be set before the favorite check below
     * runs.
     */
    @Inject IFavoritePresenter presenter;
    protected Realm mRealm;


    public PlaylistBottomMenu(Activity mActivity, Playlist mPlaylist, PlaylistBottomListener listener) {
        this.mActivity = mActivity;
        this.mPlaylist = mPlaylist;
        this.mListener = listener;
        initial();
    }

    private void initial(){
        // Injection comes first because presenter is used later in this method.
        UAMPApplication.getAppContext().getDI().inject(this);
        mRealm = Realm.getDefaultInstance();
        mDialog = new BottomSheetDialog(mActivity, R.style.CustomBottomSheetDialog);
        View view = mActivity
                .getLayoutInflater()
                .inflate(R.layout.layout_bottom_playlist_menu, null);
        mDialog.setContentView(view);

        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        ImageView coverView = mDialog.findViewById(R.id.image_cover);
        ImageLoaderManager.getInstance().loadTrackCoverWithRoundedCorner(mPlaylist.getCoverImage(), coverView, 10);

        TextView nameView = mDialog.findViewById(R.id.text_name);
        nameView.setText(mPlaylist.getName());

        TextView addMusicView = mDialog.findViewById(R.id.menu_add_music);

        if (presenter.isFavoritePlaylist(mPlaylist.getSlug())){
            // The current drawable padding is read here and applied again after the icon is
            // swapped.
            int drawablePadding = addMusicView.getCompoundDrawablePadding();
            addMusicView.setText(R.string.action_remove_to_my_music);
            addMusicView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_filled, 0,0,0);
            addMusicView.setCompoundDrawablePadding(drawablePadding);
        }

        addMusicView.setOnClickListener(view1 -> {
            dismiss();
            // The state is checked again at tap time instead of reusing the build-time result, so
            // the callback matches the favorite state at the moment of the tap.
            if (presenter.isFavoritePlaylist(mPlaylist.getSlug()))
                mListener.onRemoveMusicClicked(mPlaylist);
            else mListener.onAddMusicClicked(mPlaylist);
        });

        TextView shareView = mDialog.findViewById(R.id.menu_share);
        shareView.setOnClickListener(view1 -> {
            dismiss();
            mListener.onShareClicked(mPlaylist);
        });

        Button cancelButton = mDialog.findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(view12 -> dismiss());
    }

    public void show(){
        mDialog.show();
    }

    public void dismiss(){
        mDialog.dismiss();
    }

    /**
     * Each callback receives the playlist this sheet was built for, and is called after the sheet
     * has been dismissed.
     */
    public interface PlaylistBottomListener {
        void onAddMusicClicked(Playlist playlist);
        void onRemoveMusicClicked(Playlist playlist);
        void onShareClicked(Playlist playlist);
    }
}
