/*
 * Shows one playlist: a header with cover, title, description and favorite state, above a fragment
 * that lists its tracks. onCreate injects the presenters and binds views, then, if the intent
 * carries a Playlist under BUNDLE_PLAYLIST, initial() fills the header and asks IPlaylistPresenter
 * for the full playlist by slug. The presenter's onPlaylistLoaded callback swaps in the track list
 * fragment and prepares the ListFactoryFragment that shuffle relies on. Favorite, share and more
 * taps, and the bottom-menu callbacks, share the same handlers. These handlers update the favorite
 * button and report "Playlist" events through SimpleTracker.
 */
package com.melsario.playlist.components;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.android.uamp.UAMPApplication;
import com.melsario.ImageLoaderManager;
import com.melsario.PlaylistBottomMenu;
import com.melsario.PopupDialog;
import com.melsario.R;
import com.melsario.ResizableTextView;
import com.melsario.ShareComposer;
import com.melsario.SimpleTracker;
import com.melsario.Utility;
import com.melsario.activities.BaseActivity;
import com.melsario.browse.components.ListFactoryFragment;
import com.melsario.favorite.model.PlaylistModel;
import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.fragments.BaseTrackListFragment;
import com.melsario.interfaces.listeners.FavoriteListener;
import com.melsario.kingdom.model.Playlist;
import com.melsario.kingdom.model.Track;
import com.melsario.playlist.presenter.IPlaylistPresenter;
import com.melsario.playlist.view.IPlaylistView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class PlaylistActivity extends BaseActivity
    implements IPlaylistView, PlaylistBottomMenu.PlaylistBottomListener, FavoriteListener {

  /**
   * Passed as the key argument to BaseTrackListFragment.newInstance when the track list fragment
   * is created.
   */
  public static final String EXTRA_KEY = "playlist:key";
  /**
   * Key of the Playlist parcel; getStartIntent writes it, and hasExtras and initial read it.
   */
  public static final String BUNDLE_PLAYLIST = "playlist:playlist";
  @Inject
  IPlaylistPresenter iPlaylistPresenter;
  @Inject
  IFavoritePresenter iFavoritePresenter;
  @BindString(R.string.title_playlist)
  protected String mMsgTitle;
  @BindView(R.id.app_bar)
  AppBarLayout mAppBar;
  @BindView(R.id.collapsing_toolbar)
  CollapsingToolbarLayout mCollapsingToolbar;
  @BindView(R.id.toolbar)
  protected Toolbar mToolbar;
  @BindView(R.id.image_background)
  ImageView mImageBackground;
  @BindView(R.id.text_title)
  protected TextView mTextTitle;
  @BindView(R.id.text_description)
  protected TextView mTextDescription;
  @BindView(R.id.image_cover)
  protected ImageView mImageCover;
  @BindView(R.id.layout_button)
  RelativeLayout mLayoutButton;
  @BindView(R.id.text_favorite)
  TextView mTextFavorite;
  @BindView(R.id.text_song_count)
  protected TextView mTextSongCount;
  @BindView(R.id.container)
  protected View mContainer;
  protected Unbinder mUnbinder;
  protected Dialog mPopupDialog;
  ListFactoryFragment mListFactoryFragment;
  Playlist mPlaylist;
  /**
   * mTracklist holds the loaded playlist's tracks, and mShuffleList holds what the last shuffle
   * returned.
   */
  List mShuffleList, mTracklist;
  /**
   * Created in initial() and replaced by a fresh menu on every More tap.
   */
  private PlaylistBottomMenu mBottomMenu;

  public static Intent getStartIntent(Context context, Playlist playlist) {
    Intent intent = new Intent(context, PlaylistActivity.class);
    Bundle args = new Bundle();
    args.putParcelable(BUNDLE_PLAYLIST, playlist);
    intent.putExtras(args);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_playlist);
    // Injection has to come before the next line, because both presenter fields are null until the
    // injector fills them.
    UAMPApplication.getAppContext().getDI().inject(this);
    iFavoritePresenter.attachView(this, this);
    // Binding follows setContentView because it looks the views up in the inflated layout, and
    // initial() below uses them.
    mUnbinder = ButterKnife.bind(this);

    // Initial Toolbar
    setTitle("");
    setSupportActionBar(mToolbar);
    mToolbar.setNavigationIcon(R.drawable.ic_nav_back);
    mToolbar.setNavigationOnClickListener(v -> finish());

    // Shown by onFavorite() and dismissed by the delayed task that onAddMusicClicked schedules.
    mPopupDialog = PopupDialog.newInstance(this, R.drawable.animate_list_add_my_music,
        getString(R.string.msg_add_my_music));
    Bundle bundle = getIntent().getExtras();
    // Without the extra, mPlaylist stays null and onStart skips the screen tracking.
    if (hasExtras(bundle)) {
      initial(bundle);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (mPlaylist != null) {
      SimpleTracker.startActivityWithScreen(this, "Playlist : " + mPlaylist.getName());
    }
  }

  private void initial(Bundle bundle) {
    // hasExtras has already checked that this parcel is non-null.
    mPlaylist = bundle.getParcelable(BUNDLE_PLAYLIST);
    mCollapsingToolbar.setTitle(mPlaylist.getName());
    // The offset is 0 when the bar is fully expanded and reaches minus the total scroll range when
    // fully collapsed. For example, with a range of 300, an offset of -300 gives a sum of 0, so
    // the collapsed branch runs. The toolbar title appears only when collapsed, because the
    // header's own title text is visible otherwise.
    mAppBar.addOnOffsetChangedListener((layout, i) -> {
      if (i == 0) {
        // when app expand
        mCollapsingToolbar.setTitle("");
        mLayoutButton.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_black));
      } else if ((i + layout.getTotalScrollRange()) == 0) {
        // when app collapsed
        mCollapsingToolbar.setTitle(mPlaylist.getName());
      } else {
        // when app transform from collapsed to expanded vice versa
        // show gradient to make smooth layout.
        mCollapsingToolbar.setTitle("");
        mLayoutButton.setBackgroundResource(R.drawable.bg_gradient_transparent_to_black);
      }
    });

    // Load Images
    ImageLoaderManager.getInstance().loadPlayerBackground(mPlaylist.getCoverImage(), mImageBackground);
    ImageLoaderManager.getInstance().loadPlaylistCoverWithRoundedCorner(mPlaylist.getCoverImage(), mImageCover, 10);

    // Set Title
    mTextTitle.setText(mPlaylist.getName());

    // Set Description
    mTextDescription.setText(mPlaylist.getDescription());
    // Posting waits until the view is laid out, since getLineCount reports 0 before layout. Only
    // descriptions longer than 2 lines get the read-more toggle.
    mTextDescription.post(() -> {
      if (mTextDescription.getLineCount() > 2) {
        ResizableTextView.doResizeTextView(mTextDescription, ResizableTextView.INT_MAX_LINE_SEE_MORE, getString(R.string.action_read_more), true, getString(R.string.action_read_less),
            getString(R.string.action_read_more));
      }
    });

    // Sets the initial button state from the stored favorite state; the unfavorited look defined
    // in the layout is left as is.
    if (iFavoritePresenter.isFavoritePlaylist(mPlaylist.getSlug())) {
      // The drawable padding is read before the icon swap and set again after it, so the gap
      // between icon and text stays the same.
      int padding = mTextFavorite.getCompoundDrawablePadding();
      mTextFavorite.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_circle_heart_active, 0, 0);
      mTextFavorite.setCompoundDrawablePadding(padding);
      mTextFavorite.setText(getString(R.string.action_favorited));
    }

    // Get Tracks
    iPlaylistPresenter.attachView(this);
    // The view is attached before the request so that onPlaylistLoaded or onPlaylistLoadError has
    // a view to call back.
    iPlaylistPresenter.getPlaylistBySlug(mPlaylist.getSlug());
    mBottomMenu = new PlaylistBottomMenu(this, mPlaylist, this);
  }

  private boolean hasExtras(Bundle bundle) {
    return bundle != null && bundle.getParcelable(BUNDLE_PLAYLIST) != null;
  }

  private void replaceFragment(ArrayList<Track> tracks) {
    // A finishing activity gets no fragment. commitAllowingStateLoss avoids the exception a plain
    // commit throws if the load result arrives after the activity's state was saved.
    if (!isFinishing()) {
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.container, BaseTrackListFragment.newInstance(EXTRA_KEY, tracks, mPlaylist))
          .commitAllowingStateLoss();
    }
  }

  private void sendClickEvent(String label) {
    SimpleTracker.sendEvent(this, "Playlist", "Click", label, 0);
  }

  protected void setToolbarTitle(String title) {
    setSupportActionBar(mToolbar);
    mToolbar.setTitle(title);
  }

  private void setTrackList() {
    // Built anew on each load and never added to the fragment manager here. It carries the slug, a
    // fixed source and the playlist name as placement values, plus the track list and the player,
    // for use by onShuffleAll.
    mListFactoryFragment = new ListFactoryFragment();
    mListFactoryFragment.setPlacementId(mPlaylist.getSlug());
    mListFactoryFragment.setPlacementSource("Playlist-Melsario");
    mListFactoryFragment.setPlacementCampaign(mPlaylist.getName());
    mListFactoryFragment.setTrackList(mTracklist);
    mListFactoryFragment.setPlayer(mPlayer);
  }

  @OnClick(R.id.button_shuffle_all)
  protected void onShuffleAll() {
    // mListFactoryFragment is only set once the playlist has loaded, so tapping shuffle before
    // then is ignored.
    if (mListFactoryFragment == null) {
      return;
    }
    mShuffleList = mListFactoryFragment.onShuffleAll();
    sentActionEvent("Shuffle All", mPlaylist.getName());
  }

  @OnClick(R.id.text_favorite)
  void onClickFavorite() {
    // The toggle follows the presenter's stored state rather than the button's current text.
    if (iFavoritePresenter.isFavoritePlaylist(mPlaylist.getSlug())) {
      onRemoveMusicClicked(mPlaylist);
    } else {
      onAddMusicClicked(mPlaylist);
    }
  }

  @OnClick(R.id.text_share)
  void onClickShare() {
    onShareClicked(mPlaylist);
  }

  @OnClick(R.id.text_more)
  void onClickMore() {
    // Each tap builds a new menu for the current playlist, replacing the one created in initial().
    mBottomMenu = new PlaylistBottomMenu(this, mPlaylist, this);
    mBottomMenu.show();
  }

  @Subscribe
  public void onEvent(String s) {
    switch (s) {
      case "PlaybackStatus_LOADED":
        mContainer.setVisibility(View.VISIBLE);
        break;
      case "PlaybackStatus_PAUSED":
        mContainer.setVisibility(View.VISIBLE);
        break;
      case "PlaybackStatus_PLAYING":
        mContainer.setVisibility(View.VISIBLE);
        break;
    }
  }

  private void sentActionEvent(String action, String label) {
    SimpleTracker.sendEvent(this, "Playlist", action, label, 0);
  }


  @Override
  public void onPlaylistLoaded(Playlist playlist) {
    // The fragment gets the raw track list. A null list yields a count of 0, and 12 tracks produce
    // "12" inside the msg_song_count text.
    replaceFragment(playlist.getMusics());
    mTracklist = playlist.getMusics();
    int trackCount = mTracklist != null ? mTracklist.size() : 0;
    mTextSongCount.setText(getString(R.string.msg_song_count, String.valueOf(trackCount)));
    // Must follow the assignment above, because setTrackList hands mTracklist to the shuffle
    // fragment.
    setTrackList();
  }

  @Override
  public void onPlaylistLoadError() {

  }

  @Override
  public void onAddMusicClicked(Playlist playlist) {
    PlaylistModel model = new PlaylistModel();
    model.setSlug(playlist.getSlug());
    iFavoritePresenter.addFavorite(model);
    // The Handler is created on the main thread, so the check runs there 2000 ms later. It
    // dismisses the popup only if onFavorite has shown it and it is still open.
    new Handler().postDelayed(() -> {
      if (mPopupDialog != null && mPopupDialog.isShowing()) {
        mPopupDialog.dismiss();
      }
    }, 2000);
    sentActionEvent("Add Favorite", playlist.getName());
    int padding = mTextFavorite.getCompoundDrawablePadding();
    mTextFavorite.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_circle_heart_active, 0, 0);
    mTextFavorite.setCompoundDrawablePadding(padding);
    mTextFavorite.setText(getString(R.string.action_favorited));
  }

  @Override
  public void onRemoveMusicClicked(Playlist playlist) {
    // Removing mirrors adding, but confirms with a toast instead of the popup and restores the
    // plain heart icon and favorite label.
    PlaylistModel model = new PlaylistModel();
    model.setSlug(playlist.getSlug());
    iFavoritePresenter.unFavorite(model);
    sentActionEvent("Remove Favorite", playlist.getName());
    Toast.makeText(this, getString(R.string.title_remove_from_my_music, playlist.getName()), Toast.LENGTH_SHORT).show();
    int padding = mTextFavorite.getCompoundDrawablePadding();
    mTextFavorite.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_circle_heart, 0, 0);
    mTextFavorite.setCompoundDrawablePadding(padding);
    mTextFavorite.setText(getString(R.string.action_favorite));
  }

  @Override
  public void onShareClicked(Playlist playlist) {
    // The share text names the playlist, and the link part is built from its slug.
    Utility.shareIntent(this, getString(R.string.msg_share_playlist, playlist.getName()),
        new ShareComposer.Builder().setPlaylistSlug(playlist.getSlug()).buildPlaylistShare());
    sentActionEvent("Share", playlist.getName());
  }

  @Override
  public void onFavorite() {
    // Nothing here dismisses the popup; the 2000 ms task scheduled when the favorite was added
    // does that if it is still showing.
    mPopupDialog.show();
  }

  @Override
  public void onUnfavorite() {

  }
}
