/*
 * Runs a search screen whose container swaps between a history list and a result list as the query
 * text changes. Non-empty text goes through search, which attaches this activity to the injected
 * presenter and sends the keyword with the stored tokens. A result arriving in onSearchSuccessful
 * replaces the container with a SearchFragment. Empty text, and first opening, puts back a
 * SearchHistoryFragment fed with the HistoryController's entries as JSON. Through the
 * SearchHistoryListener methods, deleting an entry refreshes the list, a clicked row reruns its
 * keyword and the empty view opens the keyboard.
 */
package com.melsario.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.android.uamp.UAMPApplication;
import com.melsario.PreferenceManager;
import com.melsario.R;
import com.melsario.activities.BaseActivity;
import com.melsario.controllers.HistoryController;
import com.melsario.interfaces.listeners.SearchHistoryListener;
import com.melsario.kingdom.model.Search;
import com.melsario.search.fragment.SearchFragment;
import com.melsario.search.fragment.SearchHistoryFragment;
import com.melsario.search.presenter.ISearchPresenter;
import com.melsario.search.view.ISearchView;
import com.google.gson.Gson;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class SearchActivity extends BaseActivity implements SearchHistoryListener, ISearchView {
    /**
     * Builds an explicit intent for this activity; no extras are needed, since onCreate reads
     * none.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, SearchActivity.class);
    }

    Unbinder mUnbinder;
    @BindString(R.string.msg_search_hint) String mSearchHintMessage;
    @BindView(2131362654) Toolbar mToolbar;
    @BindView(R.id.search_view) SearchView mSearchView;
    @BindView(2131362020) View mContainer;
    /**
     * Null until the inject call in onCreate, and search depends on it.
     */
    @Inject ISearchPresenter presenter;
    /**
     * Created in onCreate; getHistory treats null as no history and returns an empty string.
     */
    HistoryController mHistoryController;
    InputMethodManager mInputMethod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_history);
        // Binding must follow setContentView because views are looked up in the window's decor
        // view, and every bound field is null before it, so setSupportActionBar has to come after.
        mUnbinder = ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        mInputMethod = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The controller must exist before getHistory runs, otherwise the first history fragment
        // would receive an empty string instead of JSON.
        mHistoryController = new HistoryController(this);
        setHistoryFragment(getHistory());
        // The presenter is only assigned here, so no search can be sent before this call.
        UAMPApplication.getAppContext().getDI().inject(this);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the submit as handled, so SearchView performs no default
                // action; results already come from text changes.
                hideKeyboard();
                return true;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Every non-empty change sends a new search, so typing "abc" sends "a", "ab" and
                // "abc"; clearing the text restores the history list.
                if(!TextUtils.isEmpty(newText)) {
                    search(newText);
                }
                else {
                    setHistoryFragment(getHistory());
                }
                // Returning false leaves SearchView's default handling of the change in place.
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onSearchFailure() { }

    @Override
    public void onSearchSuccessful(Search response) {
        setSearchResultFragment(response);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    private String getHistory() {
        // Gson serialises the controller's entries so they can be passed as the string argument of
        // SearchHistoryFragment.newInstance.
        return mHistoryController != null ? new Gson().toJson(mHistoryController.get()) : "";
    }

    private Fragment getSearchHistoryFragment() {
        // Returns null once a result fragment has replaced the history fragment, since replace
        // removes it.
        return getSupportFragmentManager().findFragmentByTag(SearchHistoryFragment.TAG);
    }

    private void setHistoryFragment(String attr) {
        // An existing history fragment is reused as it is, so attr only reaches a newly created
        // one.
        SearchHistoryFragment searchHistoryFragment = (SearchHistoryFragment) getSearchHistoryFragment();
        if(searchHistoryFragment == null) {
            searchHistoryFragment = SearchHistoryFragment.newInstance(attr);
        }
        // Adding under the tag is what lets getSearchHistoryFragment and updateFragment find it
        // later.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, searchHistoryFragment, SearchHistoryFragment.TAG)
                .commit();
    }

    private void setSearchResultFragment(Search attr) {
        // Skipped while finishing; commitAllowingStateLoss lets a result that arrives after the
        // state is saved still be shown instead of throwing, though that change is not restored.
        if(!isFinishing()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, SearchFragment.newInstance(attr))
                    .commitAllowingStateLoss();
        }
    }

    private void updateFragment() {
        // If the result fragment is showing, no history fragment is found and nothing is updated.
        SearchHistoryFragment searchHistoryFragment = (SearchHistoryFragment) getSearchHistoryFragment();
        if(searchHistoryFragment != null) {
            searchHistoryFragment.setData(mHistoryController.get());
        }
    }

    private void search(String keyword) {
        // Tokens are read afresh for each search, and the activity is attached again before every
        // request.
        PreferenceManager pref = new PreferenceManager(this);
        presenter.attachView(this);
        presenter.searchByKeyword(keyword, pref.getAccessToken(), pref.getRefreshToken());
    }

    private void showKeyboard() {
        // Focus comes first so the soft input targets the search field.
        mSearchView.requestFocus();
        mInputMethod.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    // Toggles the soft input, which hides it while it is shown.
    private void hideKeyboard() {
        mInputMethod.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void historyDelete(String keyword) {
        // Removes the keyword from stored history, then pushes the shortened list to the visible
        // history fragment.
        mHistoryController.remove(keyword);
        updateFragment();
    }

    @Override public void rowClicked(String keyword) {
        // Reruns the tapped keyword directly; the text in mSearchView is not changed.
        search(keyword);
    }

    @Override public void emptyViewClicked() {
        showKeyboard();
    }

    @Subscribe
    public void onEvent(String event) {
        // Only these three playback states reveal mContainer; any other string is ignored, and
        // nothing here hides it again.
        switch (event) {
            case "PlaybackStatus_LOADED":
            case "PlaybackStatus_PAUSED":
            case "PlaybackStatus_PLAYING":
                mContainer.setVisibility(View.VISIBLE);
                break;
        }
    }
}
