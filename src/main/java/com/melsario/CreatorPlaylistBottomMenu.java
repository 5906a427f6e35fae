/*
 * Builds a bottom-sheet menu for one creator playlist and passes each chosen item to a listener.
 * The constructor wires every view at once, so callers only need show(), and each item handler
 * closes the sheet before it notifies the listener. When isOwn is false, the edit, add and delete
 * items are hidden and get no handlers, which leaves only share and cancel.
 */
package com.melsario;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsario.kingdom.model.CreatorPlaylist;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class CreatorPlaylistBottomMenu {
    BottomSheetDialog mDialog;
    CreatorPlaylist mCreatorPlaylist;
    Activity mActivity;
    CreatorPlaylistBottomListener mListener;
    /**
     * Read once in the constructor; the menu does not change if ownership changes later.
     */
    boolean mIsOwn;

    public CreatorPlaylistBottomMenu(Activity activity, CreatorPlaylist creatorPlaylist, CreatorPlaylistBottomListener listener, boolean isOwn) {
        mActivity = activity;
        mCreatorPlaylist = creatorPlaylist;
        mListener = listener;
        mIsOwn = isOwn;
        // All views are looked up and wired here, before show() is called.
        initial();
    }

    private void initial() {

        mDialog = new BottomSheetDialog(mActivity, R.style.CustomBottomSheetDialog);
        View sheetView = mActivity.getLayoutInflater().inflate(R.layout.layout_bottom_creator_playlist_menu, null);
        mDialog.setContentView(sheetView);
        // Must follow setContentView, since the sheet view has no parent before then; forcing
        // STATE_EXPANDED opens the whole menu rather than a partly collapsed sheet.
        BottomSheetBehavior.from((View) sheetView.getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);

        ImageView imageCover = mDialog.findViewById(R.id.image_cover);
        ImageLoaderManager.getInstance().loadUserPlaylistCoverWithRoundedCorner(mCreatorPlaylist.getPicture(),  imageCover, 4);

        TextView textTitle = mDialog.findViewById(R.id.text_title);
        textTitle.setText(mCreatorPlaylist.getTitle());

        TextView menuEditPlaylist = mDialog.findViewById(R.id.menu_edit_playlist);
        TextView menuAddSongs = mDialog.findViewById(R.id.menu_add_songs);
        TextView menuDeletePlaylist = mDialog.findViewById(R.id.menu_delete_playlist);
        TextView menuShare = mDialog.findViewById(R.id.menu_share);

        if(mIsOwn) {
            menuEditPlaylist.setVisibility(View.VISIBLE);
            menuEditPlaylist.setOnClickListener(view -> {
                // Each handler dismisses before calling the listener, so a screen or dialog the
                // listener opens does not have this sheet on top of it.
                dismiss();
                mListener.onEditPlaylist(mCreatorPlaylist);
            });

            menuAddSongs.setVisibility(View.VISIBLE);
            menuAddSongs.setOnClickListener(view -> {
                dismiss();
                mListener.onAddSongs(mCreatorPlaylist);
            });

            menuDeletePlaylist.setVisibility(View.VISIBLE);
            menuDeletePlaylist.setOnClickListener(view -> {
                dismiss();
                // Deleting needs a second confirmation: the sheet closes, an alert asks, and only
                // the positive button reaches onDeletePlaylist, while cancel drops the request
                // with no callback.
                AlertDialog.Builder builder = new AlertDialog.Builder( new ContextThemeWrapper(mActivity, R.style.AlertDialog));
                builder.setTitle(R.string.title_delete_playlist)
                        .setMessage(R.string.msg_delete_playlist)
                        .setPositiveButton(R.string.action_delete, (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                            mListener.onDeletePlaylist(mCreatorPlaylist);
                        })
                        .setNegativeButton(R.string.action_cancel, (dialogInterface, i) -> dialogInterface.cancel());
                builder.create()
                        .show();
            });
        } else {
            // Hidden items get no click handler here.
            menuEditPlaylist.setVisibility(View.GONE);
            menuAddSongs.setVisibility(View.GONE);
            menuDeletePlaylist.setVisibility(View.GONE);
        }

        // Share is wired whatever the ownership, and its visibility is left as the layout defines
        // it.
        menuShare.setOnClickListener(view -> {
            dismiss();
            mListener.onShare(mCreatorPlaylist);
        });

        Button mCancelButton = mDialog.findViewById(R.id.button_cancel);
        // Cancel only closes the sheet and sends nothing to the listener.
        mCancelButton.setOnClickListener(view -> dismiss());
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Each method receives the playlist given to the constructor. The listener must be non-null
     * when an item is tapped, because it is called without a check.
     */
    public interface CreatorPlaylistBottomListener {
        void onEditPlaylist(CreatorPlaylist playlist);
        void onAddSongs(CreatorPlaylist playlist);
        void onDeletePlaylist(CreatorPlaylist playlist);
        void onShare(CreatorPlaylist playlist);
    }
}
