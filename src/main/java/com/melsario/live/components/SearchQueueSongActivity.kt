/*
 * Lets the user search for a track and hand the chosen one back to the caller as an activity
 * result. Text typed in the SearchView goes to the injected presenter, which calls
 * onSearchSuccessful with the results. Those results fill a RecyclerView through
 * SearchQueueSongAdapter, and a tap in that adapter reaches onClicked, which returns the track.
 * Two ViewStubs cover the starting empty state and the no-results state.
 */
package com.melsario.live.components

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.android.uamp.UAMPApplication
import com.melsario.AnimationView
import com.melsario.PreferenceManager
import com.melsario.R
import com.melsario.activities.BaseActivity
import com.melsario.adapters.SearchQueueSongAdapter
import com.melsario.kingdom.model.Search
import com.melsario.kingdom.model.Track
import com.melsario.search.presenter.ISearchPresenter
import com.melsario.search.view.ISearchView

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe

/**
 * Serves both as the view the presenter reports to and as the adapter's click listener, so both
 * kinds of callback land here.
 */
class SearchQueueSongActivity : BaseActivity(), ISearchView,
    SearchQueueSongAdapter.SearchQueueSongListener {

    /**
     * Filled by appComponent.inject in onCreate, so it must not be read before that call.
     */
    @Inject
    lateinit var mSearchPresenter: ISearchPresenter

    lateinit var mViewEmpty: ViewStub
    lateinit var mViewSearchNotFound: ViewStub
    lateinit var mInputMethod: InputMethodManager

    companion object {
        /**
         * Builds the intent only; the picked track reaches the caller only if the activity is
         * started for a result.
         */
        fun startIntent(context: Context) =
            Intent(context, SearchQueueSongActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_queue_song)

        // Injection has to happen before the query listener is set up, because search uses
        // mSearchPresenter.
        val appComponent = UAMPApplication.getAppContext().getDI()
        appComponent.inject(this)

        mInputMethod = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        mViewEmpty = findViewById(R.id.viewEmpty)
        mViewSearchNotFound = findViewById(R.id.viewSearchNotFound)
        // An inflate listener runs when the stub inflates, so it must be set before the stub is
        // made visible. Tapping the empty area then focuses the search field and raises the
        // keyboard.
        mViewEmpty.setOnInflateListener { stub, inflated ->
            inflated.findViewById<RelativeLayout>(R.id.layoutViewStub).setOnClickListener {
                showKeyboard()
            }
        }
        mViewEmpty.visibility = View.VISIBLE

        findViewById<SearchView>(R.id.searchView).setOnQueryTextListener(object: SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                hideKeyboard()

                return true
            }

            // Each non-empty change starts a new search, so typing "abc" sends three requests.
            // Clearing the field sends none and leaves the last results on screen.
            override fun onQueryTextChange(newText: String): Boolean {
                if (!TextUtils.isEmpty(newText)) {
                    search(newText)
                }

                return false
            }
        })

        findViewById<ImageView>(R.id.imageClose).setOnClickListener {
            finish()
        }
    }

    private fun search(keyword: String) {
        // Tokens are read from preferences on every call, and the view is attached again before
        // each request.
        val preferenceManager = PreferenceManager(this)
        mSearchPresenter.attachView(this)
        mSearchPresenter.searchAddSongToPlaylist(
            keyword,
            preferenceManager.getAccessToken(),
            preferenceManager.getRefreshToken()
        )
    }

    private fun showKeyboard() {
        findViewById<SearchView>(R.id.searchView).requestFocus()
        mInputMethod.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    private fun hideKeyboard() {
        // Toggles the soft keyboard with the same flags used to show it
        mInputMethod.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

// InterfaceView Search
    override fun onSearchSuccessful(response: Search?) {
        setSearchResultFragment(response!!)
    }

    override fun onSearchFailure() {}
// End InterfaceView Search

    @Subscribe
    fun onEvent(status: String) {
    }

    private fun setSearchResultFragment(search: Search) {
        // The first successful result hides the starting empty view for good.
        mViewEmpty.visibility = View.GONE

        val songs = search.song.data
        // An empty song list shows the not-found view with the keyword; a non-empty list hides
        // that view.
        if (songs.isNotEmpty()) {
            mViewSearchNotFound.visibility = View.GONE
        } else {
            val keyword = search.keyword
            setViewSearchNotFoundInflate(keyword)
            mViewSearchNotFound.visibility = View.VISIBLE
        }

        // A new adapter is built for every result and replaces the previous list.
        val adapter = SearchQueueSongAdapter(
            this,
            this,
            search.song.data
        )

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(
            this, RecyclerView.VERTICAL, false
        )
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.notifyDataSetChanged()
    }

    private fun setViewSearchNotFoundInflate(keyword: String) {
        // The listener only fires when the stub inflates, which happens when it is made visible
        // just after this call.
        mViewSearchNotFound.setOnInflateListener { stub, inflated ->
            val animateImage: AnimationView
            animateImage = inflated.findViewById(R.id.img_not_found)
            animateImage.setAnimateDrawable(R.drawable.animate_list_not_found)
            animateImage.startAnimation()

            val searchError: TextView
            searchError = inflated.findViewById(R.id.text_search_error)
            // Shows the keyword in quotes, so abc appears as "abc".
            searchError.text = "\"$keyword\""
        }
    }

    /**
     * Returns the tapped track under the key "live_session:queue_song" with RESULT_OK, then
     * closes. Closing through imageClose sets no result, so the caller gets RESULT_CANCELED.
     */
    override fun onClicked(track: Track) {
        val intent = Intent()
        intent.putExtra("live_session:queue_song", track)
        setResult(RESULT_OK, intent)
        finish()
    }
}
