/*
 * Search screen for picking songs to add to one playlist. getStartIntent puts the playlist id in
 * the extras. onCreate binds the views, injects the search presenter and listens to the search
 * box. Each non-empty change of the query text runs a presenter search with the stored access and
 * refresh tokens. A successful result arrives in onSearchSuccessful, which swaps an
 * AddSongToPlaylistFragment into the container with the results and the playlist id.
 * Playback-status string events make that container visible.
 */
package com.melsario.playlist.components;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.android.uamp.UAMPApplication;
import com.melsario.PreferenceManager;
import com.melsario.R;
import com.melsario.activities.BaseActivity;
import com.melsario.kingdom.model.Search;
import com.melsario.search.presenter.ISearchPresenter;
import com.melsario.search.view.ISearchView;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class AddSongToPlaylistActivity extends BaseActivity implements ISearchView {

    /**
     * Extras key for the playlist id. AddSongToPlaylistFragment has a private key with the same
     * text, but it gets the id through newInstance arguments rather than this intent.
     */
    public static final String BUNDLE_PLAYLIST_ID = "add_song_to_playlist:playlist_id";

    Unbinder mUnbinder;
    InputMethodManager mInputMethod;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.search_view)
    SearchView mSearchView;

    @BindString(R.string.msg_search_hint)
    String mSearchHintMessage;

    @BindView(R.id.container)
    View mContainer;

    @Inject
    ISearchPresenter presenter;

    /**
     * A null playlistId is stored as is, and hasPlaylistId then reports false, so search results
     * are never shown.
     */
    public static Intent getStartIntent(Context context, String playlistId) {
        final Intent intent = new Intent(context, AddSongToPlaylistActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_PLAYLIST_ID, playlistId);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search_history);
        // Binding has to come before setSupportActionBar, because mToolbar stays null until
        // ButterKnife fills it.
        mUnbinder = ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        mInputMethod = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Injection must finish before the query listener is set, since search() uses presenter
        // straight away.
        UAMPApplication.getAppContext().getDI().inject(this);

        mSearchView.setOnQueryTextListener (new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only toggles the keyboard and reports the event as handled. The
                // search itself already ran from onQueryTextChange.
                hideKeyboard();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text, for example after clearing the box, starts no search, so the
                // previous results stay on screen.
                if (!TextUtils.isEmpty(newText)) {
                    search(newText);
                }
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mUnbinder is only set in onCreate, so this relies on onCreate having reached the bind
        // call.
        mUnbinder.unbind();
    }

    private void setSearchResultFragment(Search search) {
        // The fragment is not replaced if the activity is finishing or has no playlist id.
        // commitAllowingStateLoss lets a late result commit even after the state has been saved.
        if (!isFinishing() && hasPlaylistId()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(
                            R.id.container, AddSongToPlaylistFragment.newInstance(search, getIntent().getExtras().getString(BUNDLE_PLAYLIST_ID)))
                    .commitAllowingStateLoss();
        }
    }

    private boolean hasPlaylistId() {
        return getIntent().getExtras() != null && getIntent().getExtras().getString(BUNDLE_PLAYLIST_ID) != null;
    }

    /**
     * The view is re-attached and the tokens are re-read from preferences on every keystroke
     * search.
     */
    private void search(String keyword) {
        PreferenceManager preferenceManager = new PreferenceManager(this);
        presenter.attachView(this);
        presenter.searchAddSongToPlaylist(keyword, preferenceManager.getAccessToken(), preferenceManager.getRefreshToken());
    }

    private void hideKeyboard() {
        // toggleSoftInput flips the keyboard's current state rather than only hiding it.
        mInputMethod.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void onSearchSuccessful(Search search) {
        setSearchResultFragment(search);
    }

    /**
     * On failure, whatever the container currently shows is left unchanged.
     */
    @Override
    public void onSearchFailure() {

    }

    /**
     * Each of the three playback-status strings only makes the container visible. Any other string
     * falls through the switch and has no effect.
     */
    @Subscribe
    public void onEvent(String data){
        switch (data) {
            case "PlaybackStatus_PLAYING": {
                mContainer.setVisibility(View.VISIBLE);
                break;

            }
            case "PlaybackStatus_PAUSED": {
                mContainer.setVisibility(View.VISIBLE);
                break;
            }
            case "PlaybackStatus_LOADED": {
                mContainer.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
