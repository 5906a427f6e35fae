/*
 * Builds the overflow menu for one track. The items shown depend on the category string and on
 * whether the track is already saved offline. Each choice hands its work to OfflinePresenter, a
 * share helper or MainActivity, and sends an analytics event with an artist : album : track label.
 * The constructor builds the whole menu, so show() can be called straight away.
 */
package com.melsario;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.melsario.activities.MainActivity;
import com.melsario.kingdom.model.Track;
import com.melsario.offline.OfflinePresenter;
import com.google.android.material.snackbar.Snackbar;

public class MorePopup{

    private Activity mActivity;
    private PopupMenu mMenu;
    private View mView;
    /**
     * The analytics category; the value "Music : Offline" also marks the offline list and changes
     * which items appear.
     */
    private String mCategory;
    private Track mTrack;
    private OfflinePresenter mPresenter;

    public MorePopup(Activity activity, View view, Track track, String category) {
        mActivity = activity;
        mView = view;
        mTrack = track;
        mCategory = category;
        // One presenter per popup, bound to this track; init() needs it to check whether the track
        // is saved.
        mPresenter = new OfflinePresenter(activity, track);
        init();
    }

    private void init() {
        mMenu = new PopupMenu(mActivity, mView);
        mMenu.inflate(R.menu.menu_track);

        // In the offline list, Save is hidden and Remove is offered. Elsewhere, Remove is hidden,
        // and Save is hidden as well once the track is already saved.
        if ("Music : Offline".equals(mCategory)){
            mMenu.getMenu().findItem(R.id.item_save).setVisible(false);
        } else {
            mMenu.getMenu().findItem(R.id.item_remove).setVisible(false);
            if (mPresenter.isSaved())
                mMenu.getMenu().findItem(R.id.item_save).setVisible(false);
        }

        // The names are read once, when the menu is built, and the listener's labels reuse them.
        // The track must have an artist and an album, or this throws.
        String musicName = mTrack.getTitle();
        String artistName = mTrack.getArtist().getName();
        String albumName = mTrack.getAlbum().getName();

        mMenu.setOnMenuItemClickListener(menuItem -> {
            if (menuItem.getItemId() == R.id.item_share){
                SimpleTracker.sendEvent(
                        mActivity
                        , mCategory
                        , "Share"
                        , LabelBuilder.buildLabelMusic(artistName, albumName, musicName)
                        , Long.valueOf(0));

                // The share text holds the track and artist names, and the link is built from the
                // artist slug and the track slug.
                String message = mActivity.getString(R.string.msg_share_track, musicName, artistName);
                String link = new ShareComposer.Builder()
                        .setArtistSlug(mTrack.getArtist().getSlug())
                        .setMusicSlug(mTrack.getSlug())
                        .buildMusicShare();
                Utility.shareIntent(mActivity, message, link);
            } else if (menuItem.getItemId() == R.id.item_save){
                mPresenter.saveForOffline();
                // The Save event is sent after the save has been started.
                SimpleTracker.sendEvent(
                        mActivity
                        , mCategory
                        , "Save"
                        , LabelBuilder.buildLabelMusic(artistName, albumName, musicName)
                        , Long.valueOf(0));

                Snackbar.make(mView, mActivity.getString(R.string.msg_saving_for_offline), Snackbar.LENGTH_LONG)
                    .setAction(mActivity.getString(R.string.action_view), v -> {
                        mActivity.startActivity(MainActivity.getStartIntentWithStartOffline(mActivity));
                        mActivity.finish();
                    }).show();
            } else if (menuItem.getItemId() == R.id.item_remove){
                // The database record is removed first, then the downloaded file. This event
                // always uses the offline category, whatever mCategory holds.
                mPresenter.removeOfflineTrack();
                mPresenter.removeFile();
                SimpleTracker.sendEvent(
                        mActivity
                        , "Music : Offline"
                        , "Remove"
                        , LabelBuilder.buildLabelMusic(artistName, albumName, musicName)
                        , Long.valueOf(0));
            }
            // Returning false reports the click to PopupMenu as not consumed.
            return false;
        });
    }

    public void show(){
        mMenu.show();
    }
}
