/*
 * Keeps a live room's co-host slots, microphone publishing and analytics in step with a Firestore
 * query of co-host documents. Each event first handles removed documents: if the removed one
 * belongs to the current user, it returns them from APPROVED or WAITING to DEFAULT, stops
 * publishing and shows a two-second popup or banner, and every removed document is dropped from
 * coHostList. It then takes the approved documents from the full snapshot, hides the slots they
 * don't fill, and promotes the current user or applies their mic state. For each approved document
 * it fetches the user profile and fills the slot with the same index, sharing all state through
 * LiveSessionActivity fields.
 */
package com.melsario.live.components

import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.amplitude.api.Amplitude
import com.amplitude.api.Identify
import com.melsario.CustomPopupDialog
import com.melsario.ImageLoaderManager
import com.melsario.R
import com.melsario.live.model.CoHost
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import org.json.JSONObject

/**
 * The listener keeps no state of its own, so each event reads and changes only fields on activity.
 */
class CoHostSnapshotListener(val activity: LiveSessionActivity) : EventListener<QuerySnapshot> {

    override fun onEvent(snapshot: QuerySnapshot?, e: FirebaseFirestoreException?) {
        // On a listener error the method returns before touching any view or list, so the previous
        // co-host state stays on screen.
        if (e != null) {
            return
        }

        // Once e is null the snapshot is asserted non-null. Only REMOVED changes are handled in
        // this loop; added and modified documents are covered by the pass over the whole snapshot
        // below.
        snapshot!!.documentChanges.forEach {
            if (it.type == DocumentChange.Type.REMOVED) {
                val doc = it.document
                if (doc.id == activity.mPreferenceManager.melnevexId) {
                    // isApproved is asserted non-null, so a removed document without that field
                    // throws. Approved and APPROVED means an active co-host was removed, while not
                    // approved and WAITING means a pending request ended.
                    if (it.document.getBoolean("isApproved")!! && activity.coHostStatus == LiveSessionActivity.CoHostStatus.APPROVED) {
                        activity.coHostStatus = LiveSessionActivity.CoHostStatus.DEFAULT
                        activity.updateCoHost()

                        activity.mSession?.unpublish(activity.mPublisher)
                        activity.micStatus = LiveSessionActivity.MicStatus.MIC_OFF
                        activity.updateMicController()

                        val buttonMicToggle: ImageView = activity.findViewById(R.id.buttonToggleMic)
                        buttonMicToggle.visibility = View.GONE

                        // The queue dialog is dismissed only when it exists and is showing.
                        if (activity.mQueueSongDialog != null && activity.mQueueSongDialog!!.showsDialog)
                            activity.mQueueSongDialog!!.dismiss()

                        activity.mPopupDialog =
                                CustomPopupDialog.newInstance(activity, R.drawable.ic_mice_disable_dialog, activity.getString(R.string.msg_co_host_kick))
                        // The popup is assigned even when the activity is finishing, but it is
                        // only shown while the activity is alive.
                        if (!activity.isFinishing)
                            activity.mPopupDialog!!.show()

                        // After 2000 ms the check reads mPopupDialog again, so whichever popup is
                        // current at that moment is dismissed.
                        Handler().postDelayed({
                            if (activity.mPopupDialog != null && activity.mPopupDialog!!.isShowing)
                                activity.mPopupDialog!!.dismiss()
                        }, 2000)

                        val event = JSONObject()
                        event.put("Room ID", activity.mLiveSession?.roomId)
                        event.put("Topic", activity.mLiveSession?.title)
                        Amplitude.getInstance().logEvent("End Co-Host", event)
                    } else if (!it.document.getBoolean("isApproved")!! && activity.coHostStatus == LiveSessionActivity.CoHostStatus.WAITING) {
                        activity.coHostStatus = LiveSessionActivity.CoHostStatus.DEFAULT
                        activity.updateCoHost()

                        activity.mSession?.unpublish(activity.mPublisher)
                        activity.micStatus = LiveSessionActivity.MicStatus.MIC_OFF
                        activity.updateMicController()

                        val buttonMicToggle: ImageView = activity.findViewById(R.id.buttonToggleMic)
                        buttonMicToggle.visibility = View.GONE

                        val message = activity.getString(R.string.msg_co_host_mic_not_available)
                        activity.showBanner(R.drawable.ic_mic_black, message)

                        Handler().postDelayed({
                            activity.hideBanner()
                        }, 2000)
                    }
                }
                // This runs for every removed document, not only the current user's. If no entry
                // matches, remove(null) leaves the list unchanged.
                val co = activity.coHostList.find {
                    it.id == doc.id
                }
                activity.coHostList.remove(co)
                activity.mCoHostBottomMenu.updateUserProfile(activity.coHostList)
            }
        }

        // The snapshot holds the whole current result set, so coList covers every approved
        // co-host, including unchanged ones. A document's position in it is its slot index.
        val coList = snapshot.filter {
            it.getBoolean("isApproved")!!
        }
        // Hide the co-host slots that have no approved co-host
        if (coList.size < 5) {
            (activity.coHostBackground[4] as RelativeLayout).visibility = View.GONE
            // With two approved co-hosts, slots 4, 3 and 2 are hidden here. Slots 0 and 1 are left
            // alone and made visible when their profile fetch succeeds.
            if (coList.size < 4) {
                (activity.coHostBackground[3] as RelativeLayout).visibility = View.GONE
                if (coList.size < 3) {
                    (activity.coHostBackground[2] as RelativeLayout).visibility = View.GONE
                    if (coList.size < 2) {
                        (activity.coHostBackground[1] as RelativeLayout).visibility = View.GONE
                        if (coList.isEmpty()) {
                            (activity.coHostBackground[0] as RelativeLayout).visibility = View.GONE
                        }
                    }
                }
            }
        }

        coList.forEachIndexed { index, document ->
            if (document.id == activity.mPreferenceManager.melnevexId) {
                // isPublishAudio guards the approval flow, so the publish, popup and analytics run
                // on the first snapshot after approval and are skipped on later ones.
                if (!activity.isPublishAudio) {
                    activity.coHostStatus = LiveSessionActivity.CoHostStatus.APPROVED
                    activity.updateCoHost()

                    val buttonMicToggle: ImageView = activity.findViewById(R.id.buttonToggleMic)
                    buttonMicToggle.visibility = View.VISIBLE

                    activity.mPublisher?.setPublishAudio(true)
                    activity.mSession?.publish(activity.mPublisher)
                    activity.micStatus = LiveSessionActivity.MicStatus.MIC_ON
                    activity.updateMicController()

                    activity.mPopupDialog =
                            CustomPopupDialog.newInstance(activity, R.drawable.ic_mice_aprroved_dialog, activity.getString(R.string.msg_request_mic_approved))
                    if (!activity.isFinishing)
                        activity.mPopupDialog!!.show()

                    Handler().postDelayed({
                        if (activity.mPopupDialog != null && activity.mPopupDialog!!.isShowing)
                            activity.mPopupDialog!!.dismiss()
                    }, 2000)

                    activity.isPublishAudio = true
                    val event = JSONObject()
                    event.put("Room ID", activity.mLiveSession?.roomId)
                    event.put("Topic", activity.mLiveSession?.title)
                    val amplitude = Amplitude.getInstance()
                    // Adds 1 to the user's Become Co-Host property before the request event is
                    // logged.
                    amplitude.identify(Identify().add("Become Co-Host", 1))
                    amplitude.logEvent("Request Co-Host", event)
                }

                // isMicrophoneOn is asserted non-null. When it is true, audio is re-enabled on
                // every event.
                if (document.getBoolean("isMicrophoneOn")!!) {
                    activity.mPublisher?.setPublishAudio(true)

                    activity.micStatus = LiveSessionActivity.MicStatus.MIC_ON
                    activity.updateMicController()
                } else if (!document.getBoolean("isMicrophoneOn")!! && activity.micStatus != LiveSessionActivity.MicStatus.MIC_OFF) {
                    activity.mPublisher?.setPublishAudio(false)
                    activity.micStatus = LiveSessionActivity.MicStatus.MIC_DISABLE
                    activity.updateMicController()
                    val message = activity.getString(R.string.msg_co_host_mute_you)
                    activity.showBanner(R.drawable.ic_mic_disable_banner, message)
                    Handler().postDelayed({
                        activity.hideBanner()
                    }, 2000)
                }
            }

            // One profile read starts for each approved document on each event. The callbacks can
            // finish in any order, and each uses the index captured for its own slot.
            activity.db.collection("users").document(document.id).get().addOnCompleteListener { task ->
                if (!task.isSuccessful) return@addOnCompleteListener
                // A failed read returns early, so that slot stays hidden and its co-host is not
                // added to coHostList.
                ImageLoaderManager.getInstance().loadImageWithRoundedCorner(task.result.getString("avatarUrl"), activity.coHostImages[index] as ImageView)
                (activity.coHostBackground[index] as RelativeLayout).visibility = View.VISIBLE

                // Builds the entry from the co-host document's fields, then adds the profile's
                // name and avatar and the slot's views.
                val coHost = document.toObject(CoHost::class.java)
                coHost.id = document.id
                coHost.name = task.result.getString("name")
                coHost.avatarUrl = task.result.getString("avatarUrl")
                coHost.background = activity.coHostBackground[index] as RelativeLayout
                coHost.imageView = activity.coHostImages[index] as ImageView
                // Upserts by id: a matching entry is replaced in place, otherwise the new one is
                // appended. This keeps a single entry per document id.
                if (activity.coHostList.isEmpty()) {
                    activity.coHostList.add(coHost)
                } else {
                    val doc = activity.coHostList.find {
                        it.id == document.id
                    }
                    if (doc != null) {
                        val index1 = activity.coHostList.indexOf(doc)
                        activity.coHostList[index1] = coHost
                    } else {
                        activity.coHostList.add(coHost)
                    }
                }
                if (activity.coHostList.size > 1) {
                    // The sort compares the text form of timeStamp, so the order follows that
                    // string, not a numeric value.
                    activity.coHostList.sortBy {
                        it.timeStamp.toString()
                    }
                }
                // The bottom menu is refreshed after each completed read, so one event can update
                // it several times.
                activity.mCoHostBottomMenu.updateUserProfile(activity.coHostList)
            }
        }
    }
}
