/*
 * Shows a live room's currently playing song and its upcoming music queue, keeping both in step
 * with Firestore through two snapshot listeners: one on the room document under "liveRooms" and
 * one on its "musicQueue" subcollection. The fragment is built through newInstance, injects the
 * favorite presenter and binds views in onCreateView, starts the listeners in onViewCreated only
 * when a live session argument is present, and removes them in onDestroyView. mQueueList holds the
 * latest full queue, and the "only me" switch derives a filtered copy from it whenever the switch
 * changes, a queue snapshot arrives or a favorite callback fires. Deleting an entry writes nothing
 * to Firestore; it sends an OpenTok signal carrying a JSON payload.
 */
package com.melsario.live.components

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.android.uamp.UAMPApplication
import com.melsario.ImageLoaderManager
import com.melsario.PreferenceManager
import com.melsario.R
import com.melsario.Utility
import com.melsario.adapters.QueueSongAdapter
import com.melsario.favorite.model.TrackModel
import com.melsario.favorite.presenter.IFavoritePresenter
import com.melsario.interfaces.listeners.FavoriteListener
import com.melsario.kingdom.model.LiveSession
import com.melsario.live.model.QueueMusic
import com.melsario.live.model.SignalQueueDelete
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.opentok.android.Session

import javax.inject.Inject

/**
 * Acts as the adapter's row listener and as the presenter's FavoriteListener, so row clicks and
 * favorite results both call back into this class.
 */
class QueueSongFragment : Fragment(), QueueSongAdapter.QueueSongListener, FavoriteListener {
    private lateinit var mContainer: RelativeLayout
    private lateinit var mViewStub: ViewStub
    private lateinit var mImageQueueCover: ImageView
    private lateinit var mTextQueueTitle: TextView
    private lateinit var mTextQueueArtist: TextView
    private lateinit var mTextHostName: TextView
    private lateinit var mButtonLike: ImageButton
    private lateinit var mSwitchOnlyMe: SwitchCompat
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mLayoutNextSong: RelativeLayout
    private var mAdapter: QueueSongAdapter? = null
    private lateinit var db: FirebaseFirestore
    /**
     * Replaced with a new ArrayList on every queue snapshot rather than mutated, so the adapter
     * only sees new contents through updateItems.
     */
    private var mQueueList: ArrayList<QueueMusic> = ArrayList()
    /**
     * Rebuilt from mQueueList each time the switch is on; it is never edited on its own.
     */
    private var mQueueListWithFilter: ArrayList<QueueMusic> = ArrayList()
    private var mPreferenceManager: PreferenceManager? = null
    /**
     * Set only by newInstance and never read from the arguments bundle; while it is null,
     * confirming a delete does nothing.
     */
    private var mSession: Session? = null

    /**
     * Last "music" value read from the room document, or null when nothing is playing;
     * onLikeClicked compares against it.
     */
    private var mCurrentQueueSong: QueueMusic? = null
    private var mLiveSession: LiveSession? = null
    /**
     * Both registrations are kept so onDestroyView can detach the listeners.
     */
    private var mRoomListener: ListenerRegistration? = null
    private var mQueueListener: ListenerRegistration? = null

    @Inject
    lateinit var presenter: IFavoritePresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_queue_song, container, false)
        val app: UAMPApplication = UAMPApplication.getAppContext()
        // Must run before attachView, because presenter is lateinit and reading it earlier throws
        // UninitializedPropertyAccessException.
        app.getDI().inject(this)
        // Passing this as the listener routes favorite results back to onFavorite and
        // onUnfavorite.
        presenter.attachView(context, this)

        db = Firebase.firestore
        mPreferenceManager = PreferenceManager(context)

        mContainer = view.findViewById(R.id.container)
        mViewStub = view.findViewById(R.id.viewEmpty)
        mImageQueueCover = view.findViewById(R.id.imageQueueCover)
        mTextQueueTitle = view.findViewById(R.id.textQueueTitle)
        mTextQueueArtist = view.findViewById(R.id.textQueueArtist)
        mTextHostName = view.findViewById(R.id.textHostName)
        mButtonLike = view.findViewById(R.id.buttonLike)
        mSwitchOnlyMe = view.findViewById(R.id.switchOnlyMe)
        mRecyclerView = view.findViewById(R.id.recyclerView)
        mLayoutNextSong = view.findViewById(R.id.layoutNextSong)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerView.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // The request starts from the activity, so the activity's onActivityResult receives
        // request code 102, not this fragment.
        this.view!!.findViewById<Button>(R.id.buttonAddQueue).setOnClickListener {
            val intent = SearchQueueSongActivity.startIntent(context!!)
            activity?.startActivityForResult(intent, 102)
        }

        // Without a live session, no adapter, listeners or switch handler are set up; mAdapter
        // stays null and every later updateItems call is skipped through ?..
        if (hasLiveSession()) {
            mLiveSession = arguments!!.getParcelable(BUNDLE_LIVE_SESSION)
            mAdapter = QueueSongAdapter(
                activity,
                this@QueueSongFragment,
                mQueueList,
                mLiveSession!!
            )
            mRecyclerView.adapter = mAdapter
            // Both listeners are keyed by the same roomId, one on the document and one on its
            // queue subcollection.
            addLiveRoomSnapshotListener(mLiveSession!!.roomId)
            addMusicQueueSnapshotListener(mLiveSession!!.roomId)

            // Toggling filters the list already held in memory and does not query Firestore again.
            mSwitchOnlyMe.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    // Keeps only tracks whose user reference id equals the stored id; tracks with
                    // no user drop out. For users A, null and me, only the third track remains.
                    val queue =
                        mQueueList.filter { track -> track.user != null && track.user.id == mPreferenceManager!!.melnevexId }
                    mQueueListWithFilter = ArrayList(queue)
                    mAdapter?.updateItems(mQueueListWithFilter)
                } else {
                    mAdapter?.updateItems(mQueueList)
                }
            }
        }
    }

    /**
     * Listeners are removed before super so that later snapshots stop reaching views of the
     * destroyed layout.
     */
    override fun onDestroyView() {
        mRoomListener?.remove()
        mRoomListener = null
        mQueueListener?.remove()
        mQueueListener = null
        super.onDestroyView()
    }

    /**
     * True only when arguments exist and hold a parcelable under BUNDLE_LIVE_SESSION.
     */
    private fun hasLiveSession(): Boolean {
        return if (arguments == null) {
            false
        } else
            arguments!!.getParcelable<Parcelable>(BUNDLE_LIVE_SESSION) != null
    }

    private fun addLiveRoomSnapshotListener(liveId: String) {
        mRoomListener = db.collection("liveRooms")
            .document(liveId)
            .addSnapshotListener { snapshot, e ->
                if (e == null && context != null) {
                    // Maps the document's "music" field; a missing field yields null, which
                    // switches to the empty view below.
                    val musicQueue: QueueMusic? = snapshot!!.get("music", QueueMusic::class.java)
                    mCurrentQueueSong = musicQueue
                    if (musicQueue != null) {
                        mContainer.visibility = View.VISIBLE
                        mViewStub.visibility = View.GONE
                        ImageLoaderManager.getInstance()
                            .loadTrackCover(musicQueue.album.coverImage, mImageQueueCover)
                        mTextQueueTitle.text = musicQueue.title
                        mTextQueueArtist.text = musicQueue.artist.name
                        checkLikedSong(musicQueue.slug)
                        // The listener is replaced on every snapshot, so the closure always refers
                        // to the latest musicQueue.
                        mButtonLike.setOnClickListener {
                            val trackModel = TrackModel()
                            trackModel.musicSlug = musicQueue.slug
                            // The icon is switched before the presenter call, then set again
                            // through the onFavorite or onUnfavorite refresh path.
                            if (presenter.isFavorite(musicQueue.slug)) {
                                mButtonLike.setImageDrawable(context!!.getDrawable(R.drawable.ic_queue_heart))
                                presenter.unFavorite(trackModel)
                            } else {
                                mButtonLike.setImageDrawable(context!!.getDrawable(R.drawable.ic_queue_heart_yellow))
                                presenter.addFavorite(trackModel)
                            }

                        }
                        // user is a document reference that is fetched asynchronously; isAdded
                        // guards against finishing after detach.
                        if (musicQueue.user != null) {
                            musicQueue.user.get()
                                .addOnCompleteListener { task: Task<DocumentSnapshot> ->
                                    if (task.isSuccessful && isAdded) {
                                        val document = task.result
                                        // When the queuer's document id matches the stored id, the
                                        // title and host turn yellow and the host shows the "you"
                                        // string; otherwise both are white and the host shows the
                                        // document's "name" field.
                                        if (document!!.id == mPreferenceManager!!.melnevexId) {
                                            mTextQueueTitle.setTextColor(
                                                ContextCompat.getColor(
                                                    context!!,
                                                    R.color.fg_yellow
                                                )
                                            )
                                            mTextHostName.setTextColor(
                                                ContextCompat.getColor(
                                                    context!!,
                                                    R.color.fg_yellow
                                                )
                                            )
                                            mTextHostName.text = getString(R.string.msg_you)
                                        } else {
                                            mTextQueueTitle.setTextColor(
                                                ContextCompat.getColor(
                                                    context!!,
                                                    R.color.bg_white
                                                )
                                            )
                                            mTextHostName.setTextColor(
                                                ContextCompat.getColor(
                                                    context!!,
                                                    R.color.bg_white
                                                )
                                            )
                                            mTextHostName.text = document.getString("name")
                                        }
                                    }
                                }
                        } else {
                            mTextQueueTitle.setTextColor(
                                ContextCompat.getColor(
                                    context!!,
                                    R.color.bg_white
                                )
                            )
                            mTextHostName.setTextColor(
                                ContextCompat.getColor(
                                    context!!,
                                    R.color.bg_white
                                )
                            )
                            // A song with no queuing user is credited to the session's DJ.
                            mTextHostName.text = mLiveSession!!.dj.name
                        }
                    } else {
                        mContainer.visibility = View.GONE
                        mViewStub.visibility = View.VISIBLE
                    }
                }
            }
    }

    /**
     * Shows the yellow heart when the presenter reports the slug as a favorite, otherwise the
     * plain heart.
     */
    fun checkLikedSong(trackSlug: String) {
        if (presenter.isFavorite(trackSlug)) {
            mButtonLike.setImageDrawable(context!!.getDrawable(R.drawable.ic_queue_heart_yellow))
        } else {
            mButtonLike.setImageDrawable(context!!.getDrawable(R.drawable.ic_queue_heart))
        }
    }

    private fun addMusicQueueSnapshotListener(liveId: String) {
        mQueueListener = db.collection("liveRooms")
            .document(liveId)
            .collection("musicQueue")
            .orderBy("index")
            .addSnapshotListener { snapshot, e ->
                if (e == null && context != null) {
                    // Every snapshot holds the whole subcollection, so the list is rebuilt in full
                    // each time rather than patched.
                    val queueList: MutableList<QueueMusic> =
                        snapshot!!.toObjects(QueueMusic::class.java)
                    mQueueList = ArrayList<QueueMusic>(queueList)
                    if (mSwitchOnlyMe.isChecked) {
                        val queue =
                            mQueueList.filter { track -> track.user != null && track.user.id == mPreferenceManager!!.melnevexId }
                        mQueueListWithFilter = ArrayList(queue)
                        mAdapter?.updateItems(mQueueListWithFilter)
                    } else {
                        mAdapter?.updateItems(mQueueList)
                    }
                    // Visibility follows the unfiltered list, so the section stays shown even when
                    // the "only me" filter leaves nothing.
                    if (mQueueList.isEmpty()) {
                        mLayoutNextSong.visibility = View.GONE
                    } else {
                        mLayoutNextSong.visibility = View.VISIBLE
                    }
                }
            }
    }

    /**
     * The header's heart is refreshed only when the liked row is the song now playing.
     */
    override fun onLikeClicked(trackSlug: String) {
        if (mCurrentQueueSong != null) {
            if (mCurrentQueueSong!!.slug == trackSlug) {
                checkLikedSong(trackSlug)
            }
        }
    }

    override fun onDeleteClicked(queueMusic: QueueMusic) {
        showConfirmDeleteDialog(queueMusic)
    }

    /**
     * OK sends the delete signal only if a Session was supplied; the other button just cancels the
     * dialog.
     */
    private fun showConfirmDeleteDialog(queueMusic: QueueMusic) {
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(ContextThemeWrapper(context, R.style.AlertDialog))
        builder.setTitle(R.string.title_remove_from_queue)
            .setPositiveButton(R.string.action_ok_2,
                DialogInterface.OnClickListener { dialog, id ->
                    if (mSession != null) {
                        sendQueueDeleteSignal(queueMusic.docId, mSession!!)
                    }
                })
            .setNegativeButton(R.string.action_later,
                DialogInterface.OnClickListener { dialog, id ->
                    dialog.cancel()
                })

        val dialog = builder.create()
        dialog.show()
    }
    /**
     * Fills the signal with the queue document id, the current epoch milliseconds as a string and
     * a sender built from the device UUID, user name and stored id, then sends it as JSON under
     * SIGNAL_QUEUE_DELETE. The local list changes only when the queue snapshot later reflects the
     * deletion.
     */
    private fun sendQueueDeleteSignal(s: String, session: Session) {
        var signalQueueDelete =
            SignalQueueDelete(
                ""
            )
        signalQueueDelete.id = s
        signalQueueDelete.sentOn = System.currentTimeMillis().toString()
        signalQueueDelete.sender = signalQueueDelete.Sender(
            Utility.getUUID(context),
            mPreferenceManager!!.userName,
            mPreferenceManager!!.melnevexId,
            ""
        )
        session.sendSignal(
            SIGNAL_QUEUE_DELETE,
            Gson().toJson(signalQueueDelete)
        )
        // Shown right after sendSignal returns, without waiting for any reply.
        Toast.makeText(context,"ลบคิวเพลงแล้ว", Toast.LENGTH_LONG).show()
    }

    /**
     * Redraws the rows so their favorite state matches the presenter; onUnfavorite does the same.
     */
    override fun onFavorite() {
        updateList()
    }

    override fun onUnfavorite() {
        updateList()
    }

    private fun updateList() {
        // With "only me" on, show just the tracks queued by the current user
        if (mSwitchOnlyMe.isChecked) {
            val queue =
                mQueueList.filter { track -> track.user != null && track.user.id == mPreferenceManager!!.melnevexId }
            mQueueListWithFilter = ArrayList(queue)
            mAdapter?.updateItems(mQueueListWithFilter)
        } else {
            mAdapter?.updateItems(mQueueList)
        }
    }

    companion object {
        private const val BUNDLE_LIVE_SESSION = "queue_song:live_session"

        private const val SIGNAL_QUEUE_DELETE = "queue-delete"

        /**
         * Only the LiveSession goes into the arguments bundle; the Session is assigned straight to
         * a field of the new instance.
         */
        fun newInstance(liveSession: LiveSession, session: Session?): QueueSongFragment {
            val args = Bundle()
            args.putParcelable(BUNDLE_LIVE_SESSION, liveSession)
            val queueSongFragment = QueueSongFragment()
            queueSongFragment.mSession = session
            queueSongFragment.arguments = args
            return queueSongFragment
        }
    }
}
