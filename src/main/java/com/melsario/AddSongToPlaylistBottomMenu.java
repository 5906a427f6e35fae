/*
 * Shows a bottom sheet for adding one track to one of the user's playlists. The constructor stores
 * the activity, listener, list and track, then builds the whole dialog once in initial(), so
 * show() and dismiss() only toggle that same dialog. An empty list gets a placeholder whose button
 * opens AddPlaylistActivity for the track; otherwise a vertical list backed by AddSongAdapter is
 * shown, and the adapter receives the listener.
 */
package com.melsario;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsario.adapters.AddSongAdapter;
import com.melsario.kingdom.model.CreatorPlaylist;
import com.melsario.kingdom.model.Track;
import com.melsario.playlist.components.AddPlaylistActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

public class AddSongToPlaylistBottomMenu {

    private Activity mActivity; //Main activity

    private BottomSheetDialog mDialog; //Dialog
    /**
     * Raw list handed straight to AddSongAdapter; it must not be null, since initial() calls
     * size() on it.
     */
    private List mPlaylistList;
    private Track mTrack;
    /**
     * Passed on to AddSongAdapter; this class never calls it itself.
     */
    private AddSongBottomListener mListener;

    public interface AddSongBottomListener {
        void onPlaylistSelected(CreatorPlaylist from, Track track);
    }

    public AddSongToPlaylistBottomMenu(Activity activity, AddSongBottomListener listener, List list, Track track) {
        mActivity = activity;
        mListener = listener;
        mPlaylistList = list;
        mTrack = track;

        initial();
    }

    private void initial() {

        mDialog = new BottomSheetDialog(mActivity, R.style.CustomBottomSheetDialog);
        View dialogLayout = mActivity.getLayoutInflater().inflate(R.layout.layout_bottom_add_song, null);
        mDialog.setContentView(dialogLayout);

        // The behavior comes from the layout's parent, which exists only after setContentView, and
        // is forced to expanded so the sheet opens at full height.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) dialogLayout.getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);


        ImageButton close = mDialog.findViewById(R.id.button_close);

        close.setOnClickListener(view -> {
            dismiss();
        });

        // Placeholder shown when the user has no playlists yet
        ViewStub viewEmpty = mDialog.findViewById(R.id.view_empty);
        if (mPlaylistList.size() == 0) {
            // The inflate listener must be set before the stub is made visible, because making it
            // visible inflates it and fires this listener once; set any later, the texts and
            // button would keep their layout defaults.
            viewEmpty.setOnInflateListener((stub, inflated) -> {
                TextView description = inflated.findViewById(R.id.text_error);
                TextView subDescription = inflated.findViewById(R.id.text_sub_eeror);
                Button addToSongButton = inflated.findViewById(R.id.btn_add_song);

                description.setText(mActivity.getString(R.string.msg_user_playlist_placeholder_full));
                subDescription.setText(mActivity.getString(R.string.msg_user_playlist_placeholder_sub));
                addToSongButton.setText(mActivity.getString(R.string.action_add_playlist));

                addToSongButton.setOnClickListener(view -> {
                    dismiss();
                    Intent intent = AddPlaylistActivity.getStartIntent(mActivity, mTrack);
                    mActivity.startActivity(intent);
                });
            });
            viewEmpty.setVisibility(View.VISIBLE);
        } else {
            // The adapter's extra click callback closes the sheet and opens AddPlaylistActivity
            // for the track, the same as the placeholder button.
            AddSongAdapter addSongAdapter = new AddSongAdapter(mActivity, mPlaylistList, mListener, mTrack, view -> {
                dismiss();
                Intent intent = AddPlaylistActivity.getStartIntent(mActivity, mTrack);
                mActivity.startActivity(intent);
            });

            RecyclerView rcList = mDialog.findViewById(R.id.recycler_view);
            rcList.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
            rcList.setAdapter(addSongAdapter);

            addSongAdapter.notifyDataSetChanged();

        }

        // The close and cancel buttons both only dismiss; the listener is not told that the sheet
        // was closed.
        Button cancel = mDialog.findViewById(R.id.button_cancel);
        cancel.setOnClickListener(view -> dismiss());
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

}
