/*
 * Shows a two-page follow list for a user profile passed in the launching Intent, titled with that
 * profile's name or, when none is passed, the stored user name. startIntent packs the profile into
 * a Bundle under a private key, and onCreate reads it back and builds a ViewPager of two
 * FollowListFragment pages sharing one numeric id. Listeners on both the pager and the TabLayout
 * keep tab and page in step in either direction. A bus subscriber reveals the controls container
 * on certain playback statuses.
 */
package com.melsario.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.melsario.PreferenceManager
import com.melsario.R
import com.melsario.adapters.ViewPagerAdapter
import com.melsario.follow.components.FollowListFragment
import com.melsario.kingdom.model.UserProfile
import com.melsario.profile.presenter.IUserProfilePresenter
import com.google.android.material.tabs.TabLayout

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe

class FollowListActivity : BaseActivity() {

    @Inject
    lateinit var iUserProfilePresenter: IUserProfilePresenter

    /**
     * Assigned in onCreate before the title step reads it; touching it earlier throws because it
     * is lateinit.
     */
    lateinit var preferenceManager: PreferenceManager

    companion object {
        /**
         * Shared by startIntent and onCreate, so the profile only round-trips if both use this
         * same key.
         */
        private const val BUNDLE_USER_PROFILE = "follow_list_activity:user_profile"

        /**
         * A null profile is stored as a null extra, which later sends onCreate down the
         * stored-user-name branch.
         */
        fun startIntent(context: Context, userProfile: UserProfile?): Intent =
            Bundle().apply { putParcelable(BUNDLE_USER_PROFILE, userProfile) }.run {
                Intent(context, FollowListActivity::class.java).apply {
                    // this@run is the Bundle, because inside apply the bare this would be the
                    // Intent.
                    putExtras(this@run)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_follow_list)
        preferenceManager = PreferenceManager(this)
        findViewById<ImageView>(R.id.buttonBack).setOnClickListener {
            finish()
        }

        val userProfile: UserProfile? = intent.extras?.getParcelable(BUNDLE_USER_PROFILE)

        // Null when no profile was passed or it has no melnevex part; both pages then get a null id.
        val melnevexId = userProfile?.melnevex?.melnevexNumericId

        if (userProfile != null) {
            findViewById<TextView>(R.id.textTitle).text = userProfile.name
        } else {
            findViewById<TextView>(R.id.textTitle).text = preferenceManager.getUserName()
        }

        val viewPagerAdapter = ViewPagerAdapter(supportFragmentManager)
        // Page 0 is built with true and page 1 with false; tab positions map straight to these
        // indices through onTabSelected.
        viewPagerAdapter.setFragment(FollowListFragment.newInstance(true, melnevexId))
        viewPagerAdapter.setFragment(FollowListFragment.newInstance(false, melnevexId))
        findViewById<ViewPager>(R.id.viewPager).adapter = viewPagerAdapter
        // Forwards page swipes to the TabLayout so the highlighted tab follows the visible page.
        findViewById<ViewPager>(R.id.viewPager)
            .addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(findViewById(R.id.tabLayout)))
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) = Unit

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabSelected(tab: TabLayout.Tab) {
                findViewById<ViewPager>(R.id.viewPager).setCurrentItem(tab.position)
            }
        })
    }

    /**
     * Receives every String posted on the bus; only the three listed statuses act, and this only
     * ever shows the container, never hides it.
     */
    @Subscribe
    fun onEvent(status: String) {
        when (status) {
            "PlaybackStatus_PLAYING",
            "PlaybackStatus_PAUSED",
            "PlaybackStatus_LOADED" -> {
                findViewById<FrameLayout>(R.id.controls_container).visibility = View.VISIBLE
            }
        }
    }
}
