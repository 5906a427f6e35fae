/*
 * Shows a two-column grid of recommended artists. The user can select several of them, preview
 * their audio, and on confirm build a playlist from their songs before moving to the preloading
 * screen. Recommendations arrive from the injected recommend presenter in
 * onGetArtistRecommendSuccess, which wires up the adapter, the selection tracker and the Next
 * button. Next downloads the first selected artist's image, saves it as a cover file and asks the
 * playlist presenter to create a playlist; its success callback gathers every selected artist's
 * music slugs. Songs are then added one request at a time: each add's success or failure callback
 * sends the next one, using mPlaylistIndex as the shared cursor, until the list runs out and
 * changeToHomeScreen replaces the task.
 */
package com.melsario.auth.components

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.ViewStub

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.GridLayoutManager

import com.amplitude.api.Amplitude
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.example.android.uamp.UAMPApplication
import com.melsario.GlideApp
import com.melsario.ItemOffsetDecoration
import com.melsario.PreferenceManager
import com.melsario.R
import com.melsario.Utility
import com.melsario.adapters.ArtistRecommendAdapter
import com.melsario.auth.presenter.IRecommendPresenter
import com.melsario.auth.view.IArtistRecommendView
import com.melsario.kingdom.model.ArtistRecommend
import com.melsario.kingdom.response.CreatorPlaylistResponse
import com.melsario.patch.components.PreLoadingActivity
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter
import com.melsario.playlist.view.IAddPlaylistView
import com.melsario.playlist.view.IAddSongToPlaylistView

import kotlinx.android.synthetic.main.activity_artist_recommend.*

import java.io.File
import java.io.IOException

import javax.inject.Inject

/**
 * Serves as the view for both presenters and as the adapter's item listener, so network results
 * and item taps all come back into this one object.
 */
class ArtistRecommendActivity : AppCompatActivity(), IArtistRecommendView,
    IAddPlaylistView,
    IAddSongToPlaylistView, ArtistRecommendAdapter.ArtistRecommendListener {

    /**
     * Filled by the inject call in onCreate, which must run before attachView or this lateinit
     * property throws on access.
     */
    @Inject
    lateinit var iPresenter: IRecommendPresenter

    @Inject
    lateinit var iCreatorPlaylistPresenter: ICreatorPlaylistPresenter

    /**
     * One player at a time; each preview releases the previous one and creates a fresh instance.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Id of the playlist created in onAddPlaylistSuccess, passed to every add-song request.
     */
    private var mPlaylistId: Int = 0
    /**
     * Cursor into mMusicSlugList for the next song to add; it starts at 0 and only moves forward.
     */
    private var mPlaylistIndex: Int = 0
    /**
     * Slugs of all selected artists flattened in selection order.
     */
    private var mMusicSlugList: ArrayList<String> = ArrayList()

    lateinit var mViewLoading: ViewStub

    /**
     * Cover image written from the downloaded bitmap and uploaded with the new playlist.
     */
    private var mFile: File? = null

    lateinit var mPreferenceManager: PreferenceManager

    /**
     * Stays null until the recommendation list arrives, so onSelected does nothing before then.
     */
    private var tracker: SelectionTracker<ArtistRecommend>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_artist_recommend)

        mViewLoading = findViewById(R.id.viewLoading)

        setSupportActionBar(findViewById(R.id.toolbar))
            findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_nav_back)
            findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(View.OnClickListener { finish() })

        supportActionBar!!.setDisplayShowTitleEnabled(false)

        mPreferenceManager = PreferenceManager(this)

        val appContext = UAMPApplication.getAppContext()
        // Injection has to precede the attachView calls below because both presenters are
        // lateinit.
        appContext.getDI().inject(this)

        iCreatorPlaylistPresenter.attachView(this, this)
        iPresenter.attachView(this)



            // The result comes back through onGetArtistRecommendSuccess or
            // onGetArtistRecommendFail.
            iPresenter.getArtistRecommend()


    }

    /**
     * The stream is prepared asynchronously and playback starts once it is ready.
     */
    private fun playAudio(url: String) {
        // Stops any running preview so two artists never play at once.
        killMediaPlayer()

        mediaPlayer = MediaPlayer()
        try {
            mediaPlayer?.setDataSource(url)
            // Registered before prepareAsync so the listener is in place when preparation
            // completes.
            mediaPlayer?.setOnPreparedListener { it.start() }
            mediaPlayer?.prepareAsync()
        } catch (e: IOException) {
            // If setDataSource throws, the new player is released and nothing plays.
            killMediaPlayer()
        }
    }

    override fun onDestroy() {
        killMediaPlayer()
        super.onDestroy()
    }

    /**
     * Called before each new preview, on pause, on destroy and before leaving the screen.
     */
    private fun killMediaPlayer() {
        mediaPlayer?.let {
            mediaPlayer?.release()
        }
    }

    override fun onGetArtistRecommendFail() {

    }

    override fun onGetArtistRecommendSuccess(artistRecommends: ArrayList<ArtistRecommend>?) {

        val context: Context = this
        val artistRecommendListener: ArtistRecommendAdapter.ArtistRecommendListener = this

        val mAdapter = ArtistRecommendAdapter(context, artistRecommendListener, artistRecommends!!)
        // Two cards per row.
        recyclerView.layoutManager = GridLayoutManager(context, 2)


        val itemDecoration =
            ItemOffsetDecoration(
                context,
                R.dimen.default_space
            )
        recyclerView.addItemDecoration(itemDecoration)


        recyclerView.adapter = mAdapter
        mAdapter.notifyDataSetChanged()


            // The keys are the ArtistRecommend objects themselves, stored as Parcelable. Any item
            // may be selected, and more than one at a time.
            tracker = SelectionTracker.Builder<ArtistRecommend>(
                "artist-recommend-tracker",
                recyclerView,
                ArtistRecommendItemKeyProvider(mAdapter),
                ArtistRecommendItemDetailsLookup(recyclerView),
                StorageStrategy.createParcelableStorage(ArtistRecommend::class.java)
            ).withSelectionPredicate(SelectionPredicates.createSelectAnything())
                .build()

            mAdapter.tracker = tracker



            // Keeps Next enabled only while at least one artist is selected.
            tracker?.addObserver(object : SelectionTracker.SelectionObserver<ArtistRecommend>() {
                override fun onSelectionChanged() {
                    super.onSelectionChanged()
                    tracker?.let {
                        buttonNext.isEnabled = !it.selection.isEmpty
                    }
                }

                override fun onSelectionCleared() {
                    super.onSelectionCleared()

                    buttonNext.isEnabled = false
                }
            })


            // Swaps the button for the loading view so it cannot be tapped again while the cover
            // download and playlist creation run.
            buttonNext.setOnClickListener {

                if (tracker!!.selection.isEmpty.not()) {
                    buttonNext.visibility = View.GONE
                    mViewLoading.visibility = View.VISIBLE

                    // Only the first selected artist's image is used as the playlist cover.
                    val artistImagePreviewUrl = tracker!!.selection.first().artistImagePreviewUrl
                    downloadImage(artistImagePreviewUrl)

                }

            }





    }

    /**
     * Lets a tap handled by the adapter add the item to the tracker's selection.
     */
    override fun onSelected(artistRecommend: ArtistRecommend) {
        tracker?.select(artistRecommend)
    }

    override fun onPlay(artistRecommend: ArtistRecommend) {
        playAudio(artistRecommend.artistMusicPreviewUrl)
    }

    override fun onPause(artistRecommend: ArtistRecommend) {
        killMediaPlayer()
    }


    /**
     * Also reached when the cover download fails; restoring the button lets the user try again.
     */
    override fun onAddPlaylistFail() {
        mViewLoading.visibility = View.GONE
        buttonNext.visibility = View.VISIBLE
    }

    override fun onAddPlaylistSuccess(response: CreatorPlaylistResponse?) {
        // This id is reused by every later add-song request.
        mPlaylistId = Integer.parseInt(response?.data?.id)
        if (tracker!!.selection.isEmpty.not()) {

            // For example, artist A with slugs [a1, a2] and artist B with [b1] give the list [a1,
            // a2, b1], which means three add requests.
            for (artistRecommend in tracker!!.selection) {
                for (musicSlug in artistRecommend.musicSlugs) {
                    mMusicSlugList.add(musicSlug)

                }
            }

            // If the selected artists carry no slugs at all, the list is empty and no song is added.
            if (mMusicSlugList.isEmpty()) {
                mViewLoading.visibility = View.GONE
                changeToHomeScreen()
            } else {
                // Sends only the first add; each later one is sent from onSuccess or onFail.
                addSongToPlaylist()
            }

        }

    }

    override fun onSuccess(response: CreatorPlaylistResponse?) {
        // With three slugs lastIndex is 2, and after the third request mPlaylistIndex is 3, so 2 <
        // 3 ends the chain.
        if (mMusicSlugList.lastIndex < mPlaylistIndex) {
            mViewLoading.visibility = View.GONE
            changeToHomeScreen()
        } else {
            addSongToPlaylist()
        }
    }

    /**
     * Sends the slug at the cursor and then advances it, so the next callback checks the following
     * position.
     */
    private fun addSongToPlaylist() {
        iCreatorPlaylistPresenter.addSongToPlaylist(mPlaylistId, mMusicSlugList[mPlaylistIndex], mPreferenceManager.accessToken, mPreferenceManager.refreshToken)
        mPlaylistIndex++
    }

    /**
     * A failed add does not stop the chain; it moves on to the next slug exactly as onSuccess
     * does.
     */
    override fun onFail() {
        if (mMusicSlugList.lastIndex < mPlaylistIndex) {
            mViewLoading.visibility = View.GONE
            changeToHomeScreen()
        } else {
            addSongToPlaylist()
        }
    }

    private fun downloadImage(imageURL: String) {
        GlideApp.with(this).load(imageURL)
            .into(object : CustomTarget<Drawable>() {

                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    onAddPlaylistFail()
                }

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // Requires Glide to deliver a BitmapDrawable; its bitmap is saved to a PNG
                    // file for the cover.
                    val bitmap = (resource as BitmapDrawable).bitmap

                    mFile = Utility.bitmapToFile(this@ArtistRecommendActivity, bitmap, "mixed_playlist_cover.png")
                    // Creates the playlist with a fixed title and description; the result arrives
                    // in onAddPlaylistSuccess or onAddPlaylistFail.
                    iCreatorPlaylistPresenter.addPlaylist(
                        mFile,
                        "เห็ดมิกซ์สำหรับคุณ",
                        "ลองฟังเพลงที่ใช่จากศิลปินที่คุณชอบ เห็ดรวมมิกซ์แบบพิเศษที่สร้างมาสำหรับคุณเท่านั้น",
                        mPreferenceManager.userId,
                        mPreferenceManager.userName,
                        true,
                        mPreferenceManager.accessToken,
                        mPreferenceManager.refreshToken
                    )


                }

            })
    }

    private fun changeToHomeScreen() {
        val amplitude = Amplitude.getInstance()
        // Ties later analytics events to the user's stored id before leaving.
        amplitude.setUserId(mPreferenceManager.melnevexId)


        killMediaPlayer()
        val intent = PreLoadingActivity.startIntent(this, true)
        // CLEAR_TASK with NEW_TASK removes this screen and everything beneath it, so Back cannot
        // return here.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

}
