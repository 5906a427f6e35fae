/*
 * Shows a screen of playlists for a type string passed in the start intent, and picks the header
 * icon, toolbar subtitle, tabs and data source from that type. getStartIntent packs a title and a
 * type; onCreate injects the two presenters, creates the loading dialog and, only if both extras
 * are present, hands off to initial. initial either requests playlists by type through
 * IPlaylistPresenter or the newest creator playlists through ICreatorPlaylistPresenter; each
 * request shows the dialog and attaches this activity as the view. The presenter answers through
 * the view callbacks, which close the dialog and, on success, swap a BaseSquareListFragment into
 * R.id.container. mType is shared state: it is set from the intent, overwritten by loadPlaylist,
 * and read when the fragment is built.
 */
package com.melsario.playlist.components;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import butterknife.BindDrawable;

import com.example.android.uamp.UAMPApplication;
import com.melsario.LoadingDialog;
import com.melsario.R;
import com.melsario.SimpleTracker;
import com.melsario.activities.BasePlayerActivity;
import com.melsario.fragments.BaseSquareListFragment;
import com.melsario.kingdom.model.CreatorPlaylist;
import com.melsario.kingdom.model.Playlist;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;
import com.melsario.playlist.presenter.IPlaylistPresenter;
import com.melsario.playlist.view.ICreatorPlaylistListView;
import com.melsario.playlist.view.IPlaylistListView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PlaylistListActivity extends BasePlayerActivity implements IPlaylistListView, ICreatorPlaylistListView {
  private static final String BUNDLE_TITLE = "playlist:title";
  private static final String BUNDLE_TYPE = "playlist:type";
  /**
   * Both loaders pass the same limit of 10 and skip of 0, and nothing in this class changes them
   * between requests.
   */
  private static final int ARG_PLAYLIST_LIMIT = 10;
  private static final int ARG_PLAYLIST_SKIP = 0;
  /**
   * Starts as the intent's type; loadPlaylist then replaces it with the type it requests, and
   * replaceFragment reads it when it builds a list fragment.
   */
  String mType;
  Dialog mProgressDialog;
  @BindDrawable(R.drawable.ic_theme_header) Drawable mIconTheme;
  @BindDrawable(R.drawable.ic_ticket_header) Drawable mIconTicket;
  @BindDrawable(R.drawable.ic_melsario_playlist_header) Drawable mIconMelsarioPlaylist;
  @BindDrawable(R.drawable.ic_playlist_your_header) Drawable mIconCreatorPlaylist;
  @BindDrawable(R.drawable.ic_star_header) Drawable mIconNewest;
  @Inject IPlaylistPresenter iPlaylistPresenter;
  @Inject ICreatorPlaylistPresenter iCreatorPlaylistPresenter;

  /**
   * hasExtras later refuses to load unless both the title and the type are non-null, so passing
   * null for either one leaves the screen without content.
   */
  public static Intent getStartIntent(Context context, String title, String type) {
    Intent starter = new Intent(context, PlaylistListActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString(BUNDLE_TITLE, title);
    bundle.putString(BUNDLE_TYPE, type);
    starter.putExtras(bundle);

    return starter;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    UAMPApplication app = UAMPApplication.getAppContext();
    // Injection has to come before initial, because every load path calls a presenter field that
    // is null until this line runs.
    app.getDI().inject(this);
    Bundle bundle = getIntent().getExtras();

    setSupportActionBar(mToolbar);

    mToolbar.setNavigationIcon(R.drawable.ic_nav_back);
    mToolbar.setNavigationOnClickListener(view -> finish());
    // The dialog must exist before initial runs, since both loaders call show on it.
    mProgressDialog = LoadingDialog.newInstance(this);
    if (hasExtras(bundle)){
      initial(bundle);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    SimpleTracker.startActivityWithScreen(this, "Playlist : ");
  }

  /**
   * Maps mType to a header icon: "mood_and_genres" and "theme" share the theme icon and "featured"
   * gets the ticket icon, while an unmatched type, null included, yields null. For example, type
   * "creator" returns mIconCreatorPlaylist.
   */
  Drawable getDiscoverDrawable() {
    return "mood_and_genres".equals(mType) ? mIconTheme :
        "theme".equals(mType) ? mIconTheme :
            "featured".equals(mType) ? mIconTicket :
                "melsario".equals(mType) ? mIconMelsarioPlaylist :
                    "creator".equals(mType) ? mIconCreatorPlaylist :
                        "newest".equals(mType) ? mIconNewest :
                            null;
  }

  private boolean hasExtras(Bundle bundle) {
    return bundle != null &&
        bundle.getString(BUNDLE_TITLE) != null &&
        bundle.getString(BUNDLE_TYPE) != null;
  }

  private void initial(Bundle bundle) {
    String title = bundle.getString(BUNDLE_TITLE);
    mType = bundle.getString(BUNDLE_TYPE);
    // This runs before any loadPlaylist call overwrites mType. For "melsario" the icon therefore
    // comes from "melsario", not "theme".
    setImageDrawable(getDiscoverDrawable());
    if ("melsario".equals(mType)) {
      setToolbarTitle(title, getString(R.string.title_created_by_melsario));
      setMelsarioPlaylistTab();
      // The listener is registered after the tabs are added, so the automatic selection of the
      // first tab never reaches it, and this explicit call makes the first load.
      loadPlaylist("theme");
      mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
          // Position 0 is the theme tab added first in setMelsarioPlaylistTab. Any other position
          // loads "featured".
          if(tab.getPosition() == 0){
            loadPlaylist("theme");
          } else {
            loadPlaylist("featured");
          }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
      });
    } else if ("creator".equals(mType)) {
      // "creator" and "newest" both fetch the newest creator playlists and leave mType unchanged;
      // they differ only in subtitle and in whether the single tab is shown.
      setToolbarTitle(title, getString(R.string.title_created_by_melsario_user));
      setCreatorPlaylistTab();
      loadCreatorPlaylist();
    } else if ("newest".equals(mType)) {
      setToolbarTitle(title, "");
      mTabLayout.setVisibility(View.GONE);
      loadCreatorPlaylist();
    } else {
      // Any other type, such as "featured" or "mood_and_genres", goes straight to the type query,
      // with the tab bar hidden.
      setToolbarTitle(title, "");
      mTabLayout.setVisibility(View.GONE);
      loadPlaylist(mType);
    }
  }

  private void setMelsarioPlaylistTab() {
    mTabLayout.setVisibility(View.VISIBLE);
    mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.title_tab_theme)));
    mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.title_tab_featured)));
  }

  private void setCreatorPlaylistTab() {
    mTabLayout.setVisibility(View.VISIBLE);
    mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.title_tab_newest)));
  }

  @Override
  public void onPlaylistLoaded(List<Playlist> data) {
    // Every callback in this class guards the dismiss with this same LoadingDialog.isViewAttached
    // check.
    if (LoadingDialog.isViewAttached(this, mProgressDialog)) {
      mProgressDialog.dismiss();
    }
    // The list is copied because the fragment factory takes an ArrayList; whatever mType holds at
    // this moment is the type the fragment receives.
    replaceFragment(new ArrayList<>(data));
  }

  @Override
  public void onPlaylistLoadError() {
    if (LoadingDialog.isViewAttached(this, mProgressDialog)) {
      mProgressDialog.dismiss();
    }
  }

  private void loadPlaylist(String type) {
    // replaceFragment passes this type to the fragment, so on the melsario screen it gets "theme"
    // or "featured".
    this.mType = type;
    mProgressDialog.show();
    // The view is attached before each request, so the presenter already has this activity to
    // answer when loadPlaylistByType delivers.
    iPlaylistPresenter.attachView(this);
    iPlaylistPresenter.loadPlaylistByType(type, ARG_PLAYLIST_SKIP, ARG_PLAYLIST_LIMIT);
  }

  private void loadCreatorPlaylist() {
    mProgressDialog.show();
    iCreatorPlaylistPresenter.attachView(this);
    // Unlike loadPlaylistByType, this call takes the limit first and the skip second.
    iCreatorPlaylistPresenter.getNewestPlaylist(ARG_PLAYLIST_LIMIT, ARG_PLAYLIST_SKIP);
  }

  private void replaceFragment(ArrayList<Playlist> dataList) {
    // No transaction starts once the activity is finishing, and commitAllowingStateLoss lets a
    // late callback commit after state is saved instead of throwing IllegalStateException.
    if (!isFinishing()) {
      getSupportFragmentManager()
          .beginTransaction()
          .replace(R.id.container, BaseSquareListFragment.newPlaylistInstance(dataList, mType))
          .commitAllowingStateLoss();
    }
  }

  /**
   * Same as replaceFragment but for creator playlists, and this fragment is given no type.
   */
  private void replaceCreatorPlaylistFragment(ArrayList<CreatorPlaylist> dataList) {
    if (!isFinishing()) {
      getSupportFragmentManager()
          .beginTransaction()
          .replace(R.id.container, BaseSquareListFragment.newCreatorPlaylistInstance(dataList))
          .commitAllowingStateLoss();
    }
  }

  @Override
  public void onLoadedSuccess(ArrayList<CreatorPlaylist> response) {
    if (LoadingDialog.isViewAttached(this, mProgressDialog)) {
      mProgressDialog.dismiss();
    }
    replaceCreatorPlaylistFragment(response);
  }

  @Override
  public void onLoadedFail() {
    if (LoadingDialog.isViewAttached(this, mProgressDialog)) {
      mProgressDialog.dismiss();
    }
  }
}
