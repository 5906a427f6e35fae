/*
 * Shows one creator playlist and lets the viewer play, shuffle, share, favorite, edit or delete
 * it. getStartIntent packs the playlist and a deep-link flag. onResume and swipe-to-refresh both
 * run refresh, which reads that playlist and asks the presenter for fresh data. The presenter
 * answers through onCreatorPlaylistLoaded, which fills the header and picks owner or non-owner
 * controls. That method also shows either the empty stub or the track fragment and builds the
 * shuffle helper. Delete and favorite requests go to the same presenter, whose callbacks dismiss
 * the loading dialog and show a toast or snackbar. mPlaylist is the shared state, replaced on each
 * load and mutated by favorite toggles.
 */
package com.melsario.playlist.components;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.android.uamp.UAMPApplication;
import com.melsario.CreatorPlaylistBottomMenu;
import com.melsario.ImageLoaderManager;
import com.melsario.LoadingDialog;
import com.melsario.PreferenceManager;
import com.melsario.R;
import com.melsario.ResizableTextView;
import com.melsario.SimpleTracker;
import com.melsario.Utility;
import com.melsario.activities.BaseActivity;
import com.melsario.auth.components.LoginActivity;
import com.melsario.browse.components.ListFactoryFragment;
import com.melsario.fragments.BaseTrackListFragment;
import com.melsario.kingdom.model.CreatorPlaylist;
import com.melsario.kingdom.model.Track;
import com.melsario.live.LiveForegroundService;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;
import com.melsario.playlist.view.ICreatorPlaylistDeleteView;
import com.melsario.playlist.view.ICreatorPlaylistFavoriteView;
import com.melsario.playlist.view.ICreatorPlaylistUnfavoriteView;
import com.melsario.playlist.view.ICreatorPlaylistView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class CreatorPlaylistActivity extends BaseActivity implements ICreatorPlaylistView, ICreatorPlaylistDeleteView, ICreatorPlaylistFavoriteView, ICreatorPlaylistUnfavoriteView, CreatorPlaylistBottomMenu.CreatorPlaylistBottomListener {
    /**
     * Key handed to BaseTrackListFragment.newInstance together with the loaded songs.
     */
    public static final String EXTRA_KEY = "creator_playlist:key";
    public static final String BUNDLE_CREATOR_PLAYLIST = "creator_playlist:playlist";
    public static final String BUNDLE_IS_DEEP_LINK = "creator_playlist:is_deep_link";

    @BindView(R.id.refresh_layout)
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.collapsing_toolbar)
    protected CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.app_bar)
    protected AppBarLayout mAppBar;
    @BindView(R.id.image_cover)
    protected ImageView mImageCover;
    @BindView(R.id.text_song_count)
    protected TextView mTextSongCount;
    @BindView(R.id.text_stream_count)
    protected TextView mTextStreamCount;
    @BindView(R.id.text_public)
    protected TextView mTextPublic;
    @BindView(R.id.text_user_name)
    protected TextView mTextUserName;
    @BindView(R.id.text_description)
    protected TextView mTextDescription;
    @BindView(R.id.text_favorite_count)
    protected TextView mTextFavoriteCount;
    @BindView(R.id.text_favorite)
    protected TextView mTextFavorite;
    @BindView(R.id.text_edit)
    protected TextView mTextEdit;
    @BindView(R.id.layout_button)
    protected RelativeLayout mLayoutButton;
    @BindView(R.id.text_more)
    protected TextView mTextmore;
    @BindView(R.id.text_delete)
    protected TextView mTextDelete;
    @BindView(R.id.view_no_song_in_playlist)
    protected ViewStub mViewNoSong;
    @BindView(R.id.image_background)
    ImageView mImageBackground;
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.text_title)
    protected TextView mTextTitle;
    /**
     * Revealed by onEvent when one of the playback status events arrives.
     */
    @BindView(2131362020)
    protected View mContainer;

    @Inject
    ICreatorPlaylistPresenter iCreatorPlaylistPresenter;

    /**
     * First set from the launching intent's parcel in initial, then replaced by the presenter's
     * result in onCreatorPlaylistLoaded; favorite taps flip its flag in place.
     */
    CreatorPlaylist mPlaylist;

    /**
     * Shown at the start of every load and before each delete request; hidden only through
     * dismissLoadingDialog in the presenter callbacks.
     */
    Dialog mProgressDialog;

    PreferenceManager mPreferenceManager;

    protected Unbinder mUnbinder;

    protected Dialog mPopupDialog;

    ListFactoryFragment mListFactoryFragment;
    /**
     * Songs of the last loaded playlist, passed to ListFactoryFragment so shuffle works on the
     * same list that is displayed.
     */
    List mTrackList;
    /**
     * Holds the list returned by the last shuffle.
     */
    List mShuffleList;

    /**
     * Created only when the viewer owns the playlist, which is also the only case where the more
     * button is visible.
     */
    private CreatorPlaylistBottomMenu mBottomMenu;

    /**
     * The playlist travels as a Parcelable; refresh later reads it back from this intent on every
     * reload.
     */
    public static Intent getStartIntent(Context context, CreatorPlaylist playlist, boolean isDeepLink) {
        Intent intent = new Intent(context, CreatorPlaylistActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_CREATOR_PLAYLIST, playlist);
        bundle.putBoolean(BUNDLE_IS_DEEP_LINK, isDeepLink);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creator_playlist);
        // Must follow setContentView, because binding looks the annotated views up in the inflated
        // layout.
        mUnbinder = ButterKnife.bind(this);

        setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_nav_back);
        mToolbar.setNavigationOnClickListener(view -> finish());

        mPreferenceManager = new PreferenceManager(this);
        // Injection has to come before attachView, since the presenter field is null until then;
        // the activity is registered in all four of its view roles.
        UAMPApplication.getAppContext().getDI().inject(this);
        iCreatorPlaylistPresenter.attachView(this, this, this, this);

        mProgressDialog = LoadingDialog.newInstance(this);

        // The spinner is stopped at once because the loading dialog shown by initial covers the
        // wait.
        mRefreshLayout.setOnRefreshListener(() -> {
            refresh();
            mRefreshLayout.setRefreshing(false);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate never loads, so this is both the first load and the reload after returning from
        // the edit or add-song screens.
        refresh();
    }

    @Override
    public void onBackPressed() {
        // The activity is finished first; for a deep-link launch, LoginActivity is then started
        // with CLEAR_TOP.
        super.onBackPressed();
        // Opened from a deep link: return to the app's entry screen instead of leaving it
        if (isDeepLink()) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        }
    }

    private void dismissLoadingDialog() {
        // Presenter callbacks call this after a load or delete, and the dialog is dismissed only
        // when LoadingDialog.isViewAttached reports it attached to this activity.
        if (LoadingDialog.isViewAttached(this, mProgressDialog)) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Precondition: the bundle holds the playlist parcel, which refresh checks with hasExtras.
     * Only the id and private flag are used to fetch; the title is shown until data arrives.
     */
    private void initial(Bundle bundle) {
        mProgressDialog.show();
        mPlaylist = bundle.getParcelable(BUNDLE_CREATOR_PLAYLIST);
        mCollapsingToolbar.setTitle(mPlaylist.getTitle());
        // Offset 0 means fully expanded: the title is hidden and the button bar turns solid black.
        // With a total range of 300, an offset of -300 sums to 0, meaning fully collapsed, so the
        // title appears. Any value in between hides the title and uses the gradient.
        mAppBar.addOnOffsetChangedListener(((AppBarLayout appBarLayout, int verticalOffset) -> {
            if (verticalOffset == 0) {
                mCollapsingToolbar.setTitle("");
                if (mLayoutButton.getVisibility() == View.VISIBLE) {
                    mLayoutButton.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_black));
                }

            } else if (verticalOffset + appBarLayout.getTotalScrollRange() == 0) {
                mCollapsingToolbar.setTitle(mPlaylist.getTitle());
            } else {
                mCollapsingToolbar.setTitle("");
                if (mLayoutButton.getVisibility() == View.VISIBLE) {
                    mLayoutButton.setBackgroundResource(R.drawable.bg_gradient_transparent_to_black);
                }
            }
        }));

        // Private playlists are fetched by id and public ones through the public call. Either way,
        // the answer comes back through onCreatorPlaylistLoaded or onCreatorPlaylistLoadedError.
        if (mPlaylist.isPrivate()) {
            iCreatorPlaylistPresenter.getPlaylistByPlaylistId(mPlaylist.getId(), mPreferenceManager.getAccessToken(), mPreferenceManager.getRefreshToken());
        } else {
            iCreatorPlaylistPresenter.getPublicPlaylist(mPlaylist.getId(), mPreferenceManager.getAccessToken(), mPreferenceManager.getRefreshToken());
        }
    }

    /**
     * Always rereads the original intent extras, so every reload uses the id of the launching
     * playlist. Without that parcel, nothing loads and no dialog appears.
     */
    private void refresh() {
        Bundle bundle = getIntent().getExtras();
        if (hasExtras(bundle)) {
            initial(bundle);
        }
    }

    private boolean isDeepLink() {
        // False when there are no extras or the flag was never put, because getBoolean defaults to
        // false.
        return getIntent().getExtras() != null && getIntent().getExtras().getBoolean(BUNDLE_IS_DEEP_LINK);
    }

    private boolean hasExtras(Bundle bundle) {
        return bundle != null && bundle.getParcelable(BUNDLE_CREATOR_PLAYLIST) != null;
    }

    private void replaceFragment(ArrayList<Track> playlistSongs) {
        // Commits with state loss allowed, because the load result can arrive after the activity's
        // state has been saved.
        if (!isFinishing()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(com.google.android.material.R.id.container,
                            BaseTrackListFragment.newInstance(EXTRA_KEY, playlistSongs,mPlaylist))
                    .commitAllowingStateLoss();
        }
    }

    /**
     * A new helper is built on every load. It is used here only for onShuffleAll and is never
     * added through a fragment transaction in this class.
     */
    private void setTrackList() {
        mListFactoryFragment = new ListFactoryFragment();
        // The playlist id serves as both the playlist id and the placement id, with the title as
        // the campaign.
        mListFactoryFragment.setPlaylistId(mPlaylist.getId());
        mListFactoryFragment.setPlacementId(mPlaylist.getId());
        mListFactoryFragment.setPlacementSource("Playlist-Creator");
        mListFactoryFragment.setPlacementCampaign(mPlaylist.getTitle());
        mListFactoryFragment.setTrackList(mTrackList);
        mListFactoryFragment.setPlayer(mPlayer);
    }

    @OnClick(R.id.text_shuffle)
    protected void onShuffleAll(){
        // The fragment is only set in setTrackList, so a tap before the first successful load is
        // ignored.
        if (mListFactoryFragment == null) {
            return;
        }
        mShuffleList = mListFactoryFragment.onShuffleAll();
        sentActionEvent("Shuffle All",mPlaylist.getTitle());
    }

    private void sentActionEvent(String action, String label) {
        // Events go under the "Playlist" category with a value of 0.
        SimpleTracker.sendEvent(this,  "Playlist", action, label, 0L);
    }

    /**
     * All three playback status strings reveal the container, any other string is ignored, and
     * nothing here hides it again.
     */
    @Subscribe
    public void onEvent(String event) {
        switch (event) {
            case "PlaybackStatus_LOADED":
                mContainer.setVisibility(View.VISIBLE);
                break;
            case "PlaybackStatus_PLAYING":
                mContainer.setVisibility(View.VISIBLE);
                break;
            case "PlaybackStatus_PAUSED":
                mContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onCreatorPlaylistLoaded(final CreatorPlaylist playlist) {
        mPlaylist = playlist;
        ImageLoaderManager.getInstance().loadUserPlaylistBackground(playlist.getPicture(), mImageBackground);
        ImageLoaderManager.getInstance().loadUserPlaylistCoverWithRoundedCorner(playlist.getPicture(), mImageCover, 4);

        mTextTitle.setText(playlist.getTitle());
        // A null or empty description hides the view; otherwise the text is rendered as HTML.
        if (playlist.getDescription() != null && !playlist.getDescription().equals("")) {
            mTextDescription.setVisibility(View.VISIBLE);
            mTextDescription.setText(Html.fromHtml(playlist.getDescription()));
            // Posted so the line count is read after layout. Only text longer than two lines gets
            // the read-more/read-less toggle.
            mTextDescription.post(() -> {
                if (mTextDescription.getLineCount() > 2) {
                    ResizableTextView.doResizeTextView(mTextDescription, ResizableTextView.INT_MAX_LINE_SEE_MORE, getString(R.string.action_read_more), true, getString(R.string.action_read_less), getString(R.string.action_read_more));
                }
            });
        } else {
            mTextDescription.setVisibility(View.GONE);
        }
        // The owner sees edit, delete and more and gets the bottom menu; everyone else gets the
        // favorite button instead.
        if (playlist.getUserId().equals(mPreferenceManager.getUserId())) {
            mTextEdit.setVisibility(View.VISIBLE);
            mTextDelete.setVisibility(View.VISIBLE);
            mTextFavorite.setVisibility(View.GONE);

            mTextmore.setVisibility(View.VISIBLE);
            mBottomMenu = new CreatorPlaylistBottomMenu(this, mPlaylist, this, true);
        } else {
            mTextEdit.setVisibility(View.GONE);
            mTextDelete.setVisibility(View.GONE);
            mTextFavorite.setVisibility(View.VISIBLE);
            // Only the favorited look is set here; the unfavorited look is whatever the layout
            // starts with. The padding is read before swapping the drawable and set again after
            // it.
            if (playlist.isFavorite()) {
                int padding = mTextFavorite.getCompoundDrawablePadding();
                mTextFavorite.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_circle_heart_active, 0, 0);
                mTextFavorite.setCompoundDrawablePadding(padding);
                mTextFavorite.setText(getString(R.string.action_favorited));
            }
            mTextmore.setVisibility(View.GONE);
        }
        // The inflate listener is attached before setVisibility, because making the stub visible
        // is what inflates it and fires the listener.
        if (playlist.getPlaylistSongs().size() == 0) {
            mViewNoSong.setOnInflateListener(((viewStub, view) -> {
                Button btnAddSong = view.findViewById(R.id.btn_add_song);
                PreferenceManager preferenceManager = new PreferenceManager(CreatorPlaylistActivity.this);
                // The add-song button is hidden only when the playlist has an owner id that
                // differs from the viewer's, so a null owner id still shows it.
                if (mPlaylist.getUserId() != null && !mPlaylist.getUserId().equals(preferenceManager.getUserId())) {
                    btnAddSong.setVisibility(View.GONE);
                } else {
                    btnAddSong.setVisibility(View.VISIBLE);
                    btnAddSong.setOnClickListener(view1 -> startActivity(AddSongToPlaylistActivity.getStartIntent(this, mPlaylist.getId())));
                }
            }));
            mViewNoSong.setVisibility(View.VISIBLE);
            mLayoutButton.setVisibility(View.GONE);
        } else {
            mViewNoSong.setVisibility(View.GONE);
            // The play/shuffle button bar stays hidden while LiveForegroundService is running.
            if(isServiceRunning(LiveForegroundService.class))
                mLayoutButton.setVisibility(View.GONE);
            else
                mLayoutButton.setVisibility(View.VISIBLE);
        }
        // The count is wrapped in a font-color tag before being formatted into the string. For a
        // count of 12, "<font color=\"#F0F1F2\">12</font>" goes into msg_favorite_count and
        // Html.fromHtml colors just the number.
        mTextFavoriteCount.setText(Html.fromHtml(getString(R.string.msg_favorite_count, "<font color=\"#F0F1F2\">" + String.valueOf(mPlaylist.getFavCounter()) + "</font>")));
        mTextStreamCount.setText(Html.fromHtml(getString(R.string.msg_stream_count, "<font color=\"#F0F1F2\">" + String.valueOf(mPlaylist.getStreamCounter()) + "</font>")));
        int padding = mTextPublic.getCompoundDrawablePadding();
        if (playlist.isPrivate()) {
            mTextPublic.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_key_lock_outlined_gray, 0, 0, 0);
            mTextPublic.setCompoundDrawablePadding(padding);
            mTextPublic.setText(getString(R.string.title_private));
        } else {
            mTextPublic.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_public_outlined, 0, 0, 0);
            mTextPublic.setCompoundDrawablePadding(padding);
            mTextPublic.setText(getString(R.string.title_public));
        }
        mTextUserName.setText(playlist.getUserName());
        // The size is turned into a string by concatenating it with "".
        mTextSongCount.setText(getString(R.string.msg_song_count, playlist.getPlaylistSongs().size() + ""));
        // The fragment is swapped first, then the shuffle helper gets the same songs, and the
        // dialog is dismissed last.
        replaceFragment(playlist.getPlaylistSongs());
        mTrackList = playlist.getPlaylistSongs();
        setTrackList();
        dismissLoadingDialog();
    }

    @Override
    public void onCreatorPlaylistLoadedError() {
        // A failed load closes the screen instead of showing partial data.
        dismissLoadingDialog();
        finish();
    }

    @OnClick(R.id.text_edit)
    void onClickEdit() {
        onEditPlaylist(mPlaylist);
    }

    @OnClick(R.id.text_favorite)
    void onClickFavorite() {
        // The toggle is optimistic: the icon, label and flag flip at once, and the presenter's
        // later callback only shows a snackbar without reverting anything. Integer.parseInt needs
        // the playlist id to be a decimal integer string.
        if (mPlaylist.isFavorite()) {
            iCreatorPlaylistPresenter.unFavoritePlaylist(mPreferenceManager.getAccessToken(), mPreferenceManager.getRefreshToken(), Utility.getUUID(this), Integer.parseInt(mPlaylist.getId()));
            int padding = mTextFavorite.getCompoundDrawablePadding();
            mTextFavorite.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_circle_heart, 0, 0);
            mTextFavorite.setCompoundDrawablePadding(padding);
            mTextFavorite.setText(getString(R.string.action_favorite));
            mPlaylist.setFavorite(false);
        } else {
            iCreatorPlaylistPresenter.favoritePlaylist(mPreferenceManager.getAccessToken(), mPreferenceManager.getRefreshToken(), Utility.getUUID(this), Integer.parseInt(mPlaylist.getId()));
            int padding = mTextFavorite.getCompoundDrawablePadding();
            mTextFavorite.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_circle_heart_active, 0, 0);
            mTextFavorite.setCompoundDrawablePadding(padding);
            mTextFavorite.setText(getString(R.string.action_favorited));
            mPlaylist.setFavorite(true);
        }
    }

    @OnClick(R.id.text_share)
    void onClickShare() {
        // The shared link is built from the current playlist id.
        Utility.shareIntent(this, "", "https://www.music-share.example/p/" + mPlaylist.getId());
    }

    @OnClick(R.id.text_delete)
    void onClickDelete() {
        // A confirmation dialog comes first. Only the positive button shows the loading dialog and
        // sends deletePlaylist, whose result arrives in onDeletedSuccess or onDeletedFail.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog));
        builder.setTitle(R.string.title_delete_playlist)
                .setMessage(R.string.msg_delete_playlist)
                .setPositiveButton(R.string.action_delete, (dialog, which) -> {
                    dialog.dismiss();
                    mProgressDialog.show();
                    iCreatorPlaylistPresenter.deletePlaylist(mPlaylist.getId(), mPreferenceManager.getAccessToken(), mPreferenceManager.getRefreshToken());
                })
                .setNegativeButton(R.string.action_cancel, (dialog, which) -> dialog.cancel());

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @OnClick(R.id.text_more)
    void onClickMore() {
        // Reached only by the owner, since text_more is visible only in the branch that creates
        // mBottomMenu.
        mBottomMenu.show();
    }

    @Override
    public void onEditPlaylist(CreatorPlaylist playlist) {
        startActivity(AddPlaylistActivity.getStartIntent(this, playlist));
    }

    @Override
    public void onAddSongs(CreatorPlaylist playlist) {
        startActivity(AddSongToPlaylistActivity.getStartIntent(this, playlist.getId()));
    }

    @Override
    public void onDeletePlaylist(CreatorPlaylist playlist) {
        mProgressDialog.show();
        iCreatorPlaylistPresenter.deletePlaylist(playlist.getId(), mPreferenceManager.getAccessToken(), mPreferenceManager.getRefreshToken());
    }

    @Override
    public void onShare(CreatorPlaylist playlist) {
        Utility.shareIntent(this, "", "https://www.music-share.example/p/" + mPlaylist.getId());
    }

    @Override
    public void onDeletedSuccess() {
        // On success the screen closes, because the playlist it shows no longer exists.
        dismissLoadingDialog();
        Toast.makeText(this, getString(R.string.msg_delete_playlist_successfully), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onDeletedFail() {
        dismissLoadingDialog();
        Toast.makeText(this, getString(R.string.error_delete_playlist_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFavoriteSuccess() {
        makeSnackBar(getString(R.string.msg_favorite_playlist_successful));
    }

    @Override
    public void onFavoriteFail() {
        makeSnackBar(getString(R.string.error_favorite_fail));
    }

    @Override
    public void onUnfavoriteSuccess() {
        makeSnackBar(getString(R.string.msg_unfavorite_playlist_successful));
    }

    @Override
    public void onUnfavoriteFail() {
        makeSnackBar(getString(R.string.error_unfavorite_fail));
    }

    private void makeSnackBar(String message) {
        // The snackbar is anchored to layout_container.
        Snackbar.make(findViewById(R.id.layout_container), message, Snackbar.LENGTH_LONG).show();
    }
}
