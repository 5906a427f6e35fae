/*
 * Shows a list of suggested friends and then sends the user on to artist recommendations. onCreate
 * first injects dependencies through the application's DI object. It then registers this activity
 * as the presenter's view and asks for suggestions using the stored access and refresh tokens. The
 * presenter answers through one of two callbacks. A non-empty result fills a vertical list and
 * wires the next button. A null or empty result forwards at once and closes this screen. A failure
 * only wires the button.
 */
package com.melsario.auth.components

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.example.android.uamp.UAMPApplication
import com.melsario.R
import com.melsario.adapters.FriendAdapter
import com.melsario.auth.view.ISuggestFriendView
import com.melsario.kingdom.model.UserProfile

import java.util.ArrayList

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_suggest_friends.*

class SuggestFriendsActivity : AppCompatActivity(), ISuggestFriendView {

    // Filled by di.inject in onCreate; because it is lateinit, reading it before injection throws.
    @Inject
    lateinit var iPresenter: com.melsario.auth.presenter.IAuthPresenter

    // Built in onCreate rather than injected; it supplies the two tokens sent with the suggestion
    // request.
    lateinit var preferenceManager: com.melsario.PreferenceManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_suggest_friends)
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_nav_back)
        toolbar.setNavigationOnClickListener {
            finish()
        }
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        val appContext = UAMPApplication.getAppContext()
        val di = appContext.getDI()
        // Injection must run before attachView and the request below, or iPresenter is still
        // uninitialised.
        di.inject(this)
        iPresenter.attachView(this)
        preferenceManager = com.melsario.PreferenceManager(this)
        iPresenter.getSuggestFriends(
            preferenceManager.getAccessToken(),
            preferenceManager.getRefreshToken()
        )
    }

    override fun onGetSuggestFriendSuccess(userProfiles: ArrayList<UserProfile>?) {
        // With nothing to show, the user is forwarded and this activity finishes, so back does not
        // return to an empty list.
        if (userProfiles == null || userProfiles!!.size == 0) {
            this.changeToArtistRecommend()
            finish()
        } else {
            val adapter = FriendAdapter(this, userProfiles)
            recyclerView.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
            recyclerView.setAdapter(adapter)
            adapter.notifyDataSetChanged()
            // Here the activity stays open, so pressing back from artist recommendations returns
            // to this list.
            buttonNext.setOnClickListener {
                changeToArtistRecommend()
            }
        }
    }

    // On failure the list stays empty; the next button is the only way onward.
    override fun onGetSuggestFriendFail() {
        buttonNext.setOnClickListener {
            changeToArtistRecommend()
        }
    }

    private fun changeToArtistRecommend() {
        val intent = Intent(this, ArtistRecommendActivity::class.java)
        startActivity(intent)
    }
}
