/*
 * Shows a live room's song history as a list that Firestore keeps current in real time.
 * newInstance stores the session and co-host flag in the arguments and attaches the click
 * listener. onCreateView finds the views, and onViewCreated wires up the empty-state stub. When a
 * session argument is present, onViewCreated also builds the adapter and starts the snapshot
 * listener. Each snapshot replaces the whole list, passes it to the adapter and shows or hides the
 * empty view, and onDestroyView stops the listener.
 */
package com.melsario.live.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melsario.R
import com.melsario.adapters.HistoryQueueSongAdapter
import com.melsario.kingdom.model.LiveSession
import com.melsario.live.model.QueueMusic
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

class HistoryQueueSongFragment : Fragment() {

    private lateinit var db: FirebaseFirestore

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mViewStub: ViewStub
    private var mQueueList: ArrayList<QueueMusic> = ArrayList()
    private var mLiveSession: LiveSession? = null
    private var mAdapter: HistoryQueueSongAdapter? = null
    /**
     * Assigned only in newInstance and not stored in the arguments bundle; every call through it
     * is null-safe.
     */
    private var mListener: HistoryQueueListener? = null
    /**
     * Kept so onDestroyView can stop the snapshot listener that addHistoryQueueSnapshotListener
     * started.
     */
    private var mHistoryRegistration: ListenerRegistration? = null

    interface HistoryQueueListener {
        fun onClickAddSongs()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_history_queue_song, container, false)
        db = Firebase.firestore

        mViewStub = view.findViewById(R.id.viewEmpty)
        mRecyclerView = view.findViewById(R.id.recyclerView)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A ViewStub inflates the first time its visibility becomes VISIBLE, so this runs once, on
        // the first empty snapshot; the co-host flag decides whether the add-songs button appears.
        mViewStub.setOnInflateListener { stub, view ->
            val isCoHost = arguments!!.getBoolean(BUNDLE_IS_CO_HOST)
            val buttonAddSongs = view.findViewById<Button>(R.id.buttonAddSongs)
            if (isCoHost) {                
                buttonAddSongs.visibility = View.VISIBLE
                buttonAddSongs.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        mListener?.onClickAddSongs()
                    }
                })
            } else {
                buttonAddSongs.visibility = View.GONE
            }
        }

        mRecyclerView.layoutManager = LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false)

        // With no session argument, no adapter or listener is set up, so the list stays blank and
        // the empty stub is never shown.
        if (hasLiveSession()) {
            mLiveSession = arguments!!.getParcelable(BUNDLE_LIVE_SESSION)
            mAdapter = HistoryQueueSongAdapter(getActivity(), mQueueList, mLiveSession!!)
            mRecyclerView.adapter = mAdapter

            val roomId = mLiveSession!!.roomId
            addHistoryQueueSnapshotListener(roomId)
        }
    }

    override fun onDestroyView() {
        // Removing the registration stops callbacks that would touch the stub and adapter of a
        // destroyed view; clearing the field leaves nothing to remove again.
        mHistoryRegistration?.remove()
        mHistoryRegistration = null
        super.onDestroyView()
    }

    private fun hasLiveSession() : Boolean {
        // True only when arguments exist and hold a LiveSession under the session key.
        return if (arguments != null && arguments!!.getParcelable<LiveSession>(BUNDLE_LIVE_SESSION) != null) {
            true
        } else false
    }

    /**
     * Realtime update songs in a queue list
     */
    private fun addHistoryQueueSnapshotListener(roomId: String) {
        // Listens on liveRooms/{roomId}/musicHistory, newest first: entries with timeStamps 5, 9
        // and 7 arrive in the order 9, 7, 5.
        mHistoryRegistration = db.collection("liveRooms")
                .document(roomId)
                .collection("musicHistory")
                .orderBy("timeStamp", Query.Direction.DESCENDING)
                .addSnapshotListener(object : EventListener<QuerySnapshot> {
                    override fun onEvent(snapshot: QuerySnapshot?, e: FirebaseFirestoreException?) {
                        // On an error the callback returns early, so the list already on screen
                        // stays as it is.
                        if (e != null) {
                            return
                        }

                        // A null context means the fragment is detached, so the views are left
                        // untouched.
                        if (context == null) {
                            return
                        }

                        val queueList = snapshot!!.toObjects(QueueMusic::class.java)
                        // Each event carries the full ordered result, so the list is replaced
                        // rather than merged.
                        mQueueList = ArrayList(queueList)
                        mAdapter?.updateItems(mQueueList)

                        // An empty result shows the stub, inflating it the first time; any songs
                        // hide it.
                        if (queueList.isEmpty()) {
                            mViewStub.visibility = View.VISIBLE
                        } else {
                            mViewStub.visibility = View.GONE
                        }
                    }
                })
    }

    companion object {
        private const val BUNDLE_LIVE_SESSION = "history_queue_song:live_session"
        private const val BUNDLE_IS_CO_HOST = "history_queue_song:is_co_host"

        fun newInstance(liveSession: LiveSession, listener: HistoryQueueListener, isCoHost: Boolean) : HistoryQueueSongFragment {
            val bundle = Bundle()
            bundle.putParcelable(BUNDLE_LIVE_SESSION, liveSession)
            bundle.putBoolean(BUNDLE_IS_CO_HOST, isCoHost)
            val fragment = HistoryQueueSongFragment()
            fragment.arguments = bundle
            fragment.mListener = listener
            return fragment
        }
    }
}
