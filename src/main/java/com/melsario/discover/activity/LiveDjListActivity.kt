/*
 * Lists live DJ rooms in two tabs and lets the user open a new live room. onCreate binds the views
 * and builds a two-page pager kept in sync with the tab bar in both directions. It also wires the
 * create-room button. Tapping that button starts a chain: checkPermissions, possibly a runtime
 * permission request answered in onRequestPermissionsResult, then showDisclaimerDialog. That step
 * either shows the dialog, whose accept callback stores the acceptance, or goes straight to
 * createLiveRoom. createLiveRoom opens WebRtcActivity on a URL carrying the access token. A
 * separate @Subscribe handler reveals the playback controls container for certain status strings.
 */
package com.melsario.discover.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.melsario.PreferenceManager
import com.melsario.R
import com.melsario.activities.BaseActivity
import com.melsario.activities.DisclaimerDialog
import com.melsario.activities.WebRtcActivity
import com.melsario.adapters.ViewPagerAdapter
import com.melsario.discover.presenter.ILivePresenter
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.tabs.TabLayout

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe

class LiveDjListActivity : BaseActivity(), DisclaimerDialog.OnDialogListener {

    companion object {

        /**
         * Request code that comes back in onRequestPermissionsResult, letting that method pick out
         * this activity's own permission request.
         */
        private const val PERMISSION_CODE = 1053

        fun startIntent(context: Context): Intent {
            return Intent(context, LiveDjListActivity::class.java)
        }
    }

    @Inject
    lateinit var iLivePresenter: ILivePresenter

    private lateinit var mToolbar: Toolbar
    private lateinit var mTabLayout: TabLayout
    private lateinit var mViewPager: ViewPager
    private lateinit var mButtonCreateRoom: ExtendedFloatingActionButton
    /**
     * Supplies the disclaimer-accepted flag and the access token used to build the room URL.
     */
    private lateinit var mPrefManager: PreferenceManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_dj_list)
        mToolbar = findViewById(R.id.toolbar)
        mViewPager = findViewById(R.id.viewPager)
        mTabLayout = findViewById(R.id.tabLayout)
        mButtonCreateRoom = findViewById(R.id.buttonCreateRoom)
        mPrefManager = PreferenceManager(this)

        mToolbar.setTitle(R.string.title_live_dj)
        setSupportActionBar(mToolbar)
        mToolbar.setNavigationIcon(R.drawable.ic_nav_back)
        mToolbar.setNavigationOnClickListener {
            finish()
        }
        setViewPager()

        mButtonCreateRoom.setOnClickListener {
            checkPermissions()
        }
    }

    private fun checkPermissions() {
        // Runtime permission prompts exist only from API 23; on older versions permissions are
        // granted at install, so the flow goes straight to the disclaimer.
        if (Build.VERSION.SDK_INT >= 23) {
            // If any one of the four permissions is missing, all four are requested together.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO
                        ),
                        PERMISSION_CODE
                )
            } else {
                showDisclaimerDialog()
            }
        } else {
            showDisclaimerDialog()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults follows the order of the requested array, so indices 0 to 3 are storage
        // read, storage write, camera and audio. If the camera is denied, grantResults[2] is not
        // GRANTED and nothing further happens.
        if (requestCode == PERMISSION_CODE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED
                && grantResults[3] == PackageManager.PERMISSION_GRANTED) {
            showDisclaimerDialog()
        }
    }

    private fun showDisclaimerDialog() {
        // The dialog appears only until the user accepts once; after that the stored flag sends
        // every tap straight to room creation.
        if (!mPrefManager.getIsAcceptLive()) {
            val disclaimerDialog = DisclaimerDialog()
            disclaimerDialog.setListener(this)
            // The tag identifies this dialog fragment inside supportFragmentManager.
            disclaimerDialog.show(supportFragmentManager, "LiveDjList")
        } else {
            createLiveRoom()
        }
    }

    private fun createLiveRoom() {
        // The access token is inserted as a query parameter of the page URL handed to
        // WebRtcActivity.
        startActivity(WebRtcActivity.getStartIntent(
                this,
                "https://live.example/?token=${mPrefManager.getAccessToken()}"
        ))
    }

    /**
     * Pages are added in order, so page 0 is the Melsario instance and page 1 the creator
     * instance. Tab positions map directly to these indices.
     */
    private fun setViewPager() {
        val adapter = ViewPagerAdapter(supportFragmentManager)
        adapter.setFragment(LiveDjListWithHeaderFragment.newMelsarioInstance())
        adapter.setFragment(LiveDjListWithHeaderFragment.newCreatorInstance())
        mViewPager.adapter = adapter
        // This listener moves the tab highlight when the user swipes. The tab listener below
        // handles the reverse, moving the pager when a tab is tapped.
        mViewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(mTabLayout))

        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                mViewPager.setCurrentItem(tab.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })
    }

    /**
     * Only the three listed statuses make the controls container visible. Any other string,
     * including null, leaves it unchanged, and nothing here hides it again.
     */
    @Subscribe
    fun onEvent(status: String?) {
        when (status) {
            "PlaybackStatus_PAUSED", "PlaybackStatus_LOADED", "PlaybackStatus_PLAYING" -> {
                findViewById<FrameLayout>(R.id.controlsContainer).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Stores the flag before opening the room, so later taps skip the dialog.
     */
    override fun onAcceptClicked() {
        mPrefManager.setIsAcceptLive(true)
        createLiveRoom()
    }
}
