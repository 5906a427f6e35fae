/*
 * Builds a bottom-sheet dialog for one artist when constructed: an avatar cropped to a circle, the
 * artist name, a share row and a cancel button. show and dismiss only open and close that prebuilt
 * dialog, and the sheet holds no further state.
 */
package com.melsario;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsario.kingdom.model.Artist;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom-sheet menu of actions for one artist. The action closes the sheet, then hands the artist
 * to the listener, which does the real work.
 */
public class ArtistBottomMenu {
    BottomSheetDialog mDialog;
    ArtistBottomListener mListener;
    Activity mActivity;
    Artist mArtist;

    public ArtistBottomMenu(Activity activity, Artist artist, ArtistBottomListener listener) {
        mActivity = activity;
        mArtist = artist;
        mListener = listener;
        // The dialog is fully built here, so show() can be called straight after construction.
        initial();
    }

    private void initial() {
        mDialog = new BottomSheetDialog(mActivity, R.style.CustomBottomSheetDialog);
        // Inflated without a parent; setContentView below attaches the view to the dialog's own
        // sheet container.
        View view = mActivity.getLayoutInflater().inflate(R.layout.layout_bottom_artist_menu, null);
        mDialog.setContentView(view);

        // The view's parent exists only after setContentView, so this lookup must follow it.
        // Forcing STATE_EXPANDED shows the whole menu at once instead of a partly peeking sheet.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        ImageView coverView = mDialog.findViewById(R.id.image_cover);
        ImageLoaderManager.getInstance().loadArtistAvatarWithRoundedCorner(mArtist.getAvatarImage(), coverView);
        TextView nameView = mDialog.findViewById(R.id.text_title);
        nameView.setText(mArtist.getName());

        TextView shareView = mDialog.findViewById(R.id.menu_share);
        shareView.setOnClickListener(v -> {
            // The sheet closes first, so anything the listener opens for the artist appears
            // without the menu still on screen.
            dismiss();
            mListener.onShareClicked(mArtist);
        });

        Button cancelButton = mDialog.findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(v -> dismiss());
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public interface ArtistBottomListener {
        void onShareClicked(Artist artist);
    }
}
