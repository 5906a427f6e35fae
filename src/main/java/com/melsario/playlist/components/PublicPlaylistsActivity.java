/*
 * Shows one user's public creator playlists in a grid, and reveals a cover view while playback is
 * active. getStartIntent packs the user id. onCreate sets the layout, binds the views, builds the
 * loading dialog and preference manager, injects the presenter and attaches this activity as its
 * view, and only then does initial request the playlists with the stored access and refresh
 * tokens. The presenter answers through onLoadedSuccess or onLoadedFail, and each closes the
 * dialog; on success the RecyclerView is filled, and tapping a playlist opens
 * CreatorPlaylistActivity.
 */
package com.melsario.playlist.components;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.android.uamp.UAMPApplication;
import com.melsario.ItemOffsetDecoration;
import com.melsario.LoadingDialog;
import com.melsario.PreferenceManager;
import com.melsario.R;
import com.melsario.activities.BaseActivity;
import com.melsario.adapters.PlaylistSquareAdapter;
import com.melsario.interfaces.listeners.CreatorPlaylistListener;
import com.melsario.kingdom.model.CreatorPlaylist;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;
import com.melsario.playlist.view.ICreatorPlaylistListView;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class PublicPlaylistsActivity extends BaseActivity implements ICreatorPlaylistListView,
  CreatorPlaylistListener {
  private static final String BUNDLE_UID = "public_playlist:uid";
  @BindView(R.id.cover) protected View mContainer;
  @BindView(R.id.text_title) protected TextView mTextTitle;
  @BindView(R.id.recycler_view) protected RecyclerView mRecyclerView;
  @Inject ICreatorPlaylistPresenter iCreatorPlaylistPresenter;
  protected Unbinder mUnbinder;
  PreferenceManager mPreferenceManager;
  Dialog mProgressDialog;

  public static Intent getStartIntent(Context context, String uid) {
    Intent starter = new Intent(context, PublicPlaylistsActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString(BUNDLE_UID, uid);
    starter.putExtras(bundle);

    return starter;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before ButterKnife.bind, which looks up the bound views in it;
    // mTextTitle is used a few lines below.
    setContentView(R.layout.activity_public_playlists);
    mUnbinder = ButterKnife.bind(this);
    Bundle bundle = getIntent().getExtras();
    mProgressDialog = LoadingDialog.newInstance(this);
    mPreferenceManager = new PreferenceManager(this);
    mTextTitle.setText(getString(R.string.title_public_playlists));
    UAMPApplication app = UAMPApplication.getAppContext();
    app.getDI().inject(this);
    // attachView needs the injected presenter, and initial needs the view already attached for the
    // answer to arrive.
    iCreatorPlaylistPresenter.attachView(this);
    if (hasExtras(bundle)){
      initial(bundle);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clears the bound view fields. The binding throws on a second unbind, so this must run only
    // once.
    mUnbinder.unbind();
  }

  /**
   * Without a non-null uid extra nothing is requested and the dialog is never shown.
   */
  private boolean hasExtras(Bundle bundle) {
    return bundle != null &&
        bundle.getString(BUNDLE_UID) != null;
  }

  private void initial(Bundle bundle) {
    String uid = bundle.getString(BUNDLE_UID);
    mProgressDialog.show();
    iCreatorPlaylistPresenter
        .getPublicPlaylistByUserId(mPreferenceManager.getAccessToken(),
            mPreferenceManager.getRefreshToken(),
            uid);
  }

  @Override
  public void onLoadedSuccess(ArrayList<CreatorPlaylist> response) {
    if (LoadingDialog.isViewAttached(this, mProgressDialog)) {
      mProgressDialog.dismiss();
    }
    // Each success builds a new adapter and layout manager, with the column count taken from
    // R.integer.column_count and the spacing from R.dimen.default_space.
    PlaylistSquareAdapter playlistSquareAdapter = new PlaylistSquareAdapter(response, this, PlaylistSquareAdapter.TYPE_VERTICAL);
    mRecyclerView.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.column_count)));
    final ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, R.dimen.default_space);
    mRecyclerView.addItemDecoration(itemDecoration);
    mRecyclerView.setAdapter(playlistSquareAdapter);
    playlistSquareAdapter.notifyDataSetChanged();
  }

  @Override
  public void onLoadedFail() {
    if (LoadingDialog.isViewAttached(this, mProgressDialog)) {
      mProgressDialog.dismiss();
    }
  }

  @Subscribe
  public void onEvent(String event) {
    switch (event){
      case "PlaybackStatus_LOADED":
      case "PlaybackStatus_PAUSED":
      case "PlaybackStatus_PLAYING":
        mContainer.setVisibility(View.VISIBLE);
        break;
    }
  }

  @Override
  public void onClicked(CreatorPlaylist playlist, int position) {
    // Opens the tapped playlist; the position is not used.
    startActivity(CreatorPlaylistActivity.getStartIntent(this, playlist, false));
  }

  @Override
  public void onAddPlaylist() {

  }
}
