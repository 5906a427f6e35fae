/*
 * Fetches the asset list through the injected presenter, then downloads each gift's patch one at a
 * time. Every download callback, success or error, starts the next gift until listIndex passes the
 * end, and then the activity finishes. When started with the go-to-main extra, it also syncs the
 * FCM token in the background and opens MainActivity as a fresh task. An asset failure opens
 * MainActivity whatever the extra says.
 */
package com.melsario.patch.components

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.example.android.uamp.UAMPApplication
import com.melsario.PreferenceManager
import com.melsario.R
import com.melsario.activities.MainActivity
import com.melsario.kingdom.model.Gift
import com.melsario.kingdom.response.AssetResponse
import com.melsario.patch.PatchSaverAsyncTask
import com.melsario.patch.presenter.PatchDownloadPresenter
import com.melsario.patch.view.IAssetView
import com.melsario.patch.view.IPatchDownloadView
import com.melsario.profile.presenter.IUserProfilePresenter
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject

class PreLoadingActivity : AppCompatActivity(), IPatchDownloadView, IAssetView {

    @Inject
    lateinit var iUserPresenter: IUserProfilePresenter

    /**
     * Position of the next gift to download; updatePatch advances it right after starting one, so
     * lastIndex >= listIndex means gifts remain. With 3 gifts (lastIndex 2), starting the third
     * leaves it at 3, and the next callback finishes.
     */
    private var listIndex = 0
    private var giftList: ArrayList<Gift> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pre_loading)
        UAMPApplication.getAppContext().getDI().inject(this)

        iUserPresenter.attachView(this)
        iUserPresenter.getAssets()
    }

    private fun isGoToMain(): Boolean {
        // Missing extras or a missing key both give false, since getBoolean defaults to false.
        return intent.extras != null && intent.extras!!.getBoolean(BUNDLE_IS_GO_TO_MAIN)
    }

    private fun updatePatch() {
        PatchDownloadPresenter(
            this,
            PatchSaverAsyncTask(this),
            giftList[listIndex]
        ).download()
        // Advanced after the download starts, so the completion callback picks up the next gift.
        listIndex++
    }

    override fun onDownloaded(filePath: String) {
        if(giftList.lastIndex >= listIndex) {
            updatePatch()
        }else {
            finish()
        }
    }

    override fun onError() {
        // A failed gift is skipped rather than retried, and the chain continues with the next one.
        if(giftList.lastIndex >= listIndex) {
            updatePatch()
        }else {
            finish()
        }
    }

    override fun onPauseDownload() {
    }

    override fun onDownloading() {
    }

    override fun onGetAssetSuccess(response: AssetResponse) {
        giftList = response.data.gifts
        // An empty gift list has lastIndex -1, so no download starts and nothing calls finish
        // here.
        if (giftList.lastIndex >= listIndex) {
            updatePatch()
        }
        if (isGoToMain()) {
            // The token request is asynchronous, so changeToHomeScreen below runs without waiting
            // for it; a failed task skips the sync.
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener(OnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        return@OnCompleteListener
                    }
                    // Get new FCM registration token
                    val token = task.result
                    val preferenceManager = PreferenceManager(this@PreLoadingActivity)
                    iUserPresenter.syncFcmToken(
                        token,
                        preferenceManager.accessToken,
                        preferenceManager.refreshToken
                    )
                })

            changeToHomeScreen()
        }
    }

    override fun onGetAssetFail() {
        changeToHomeScreen()
    }

    private fun changeToHomeScreen() {
        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    companion object {

        const val BUNDLE_IS_GO_TO_MAIN = "pre_loading:is_go_to_main"

        fun startIntent(
            context: Context,
            isGoToMain: Boolean
        ): Intent {
            val bundle = bundleOf(
                BUNDLE_IS_GO_TO_MAIN to isGoToMain
            )
            val intent = Intent(context, PreLoadingActivity::class.java)
            intent.putExtras(bundle)
            return intent
        }
    }

}
