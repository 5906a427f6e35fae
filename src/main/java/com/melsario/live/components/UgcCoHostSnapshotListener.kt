/*
 * Keeps a creator room's co-host slots, status and microphone in step with the Firestore co-host
 * collection. The listener holds no state of its own: each event reads and writes coHostStatus,
 * micStatus, isPublishAudio, coHostList and the slot views on the activity. Removals are handled
 * first, from the change list only. After that, the full approved set is processed, so every
 * snapshot reapplies slot visibility and the microphone sync and fetches every approved profile
 * again. The profile lookups finish later, on their own callbacks, and only then fill coHostList
 * and the bottom menu.
 */
package com.melsario.live.components

import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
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
 * Reacts to changes in the co-host query. REMOVED changes for the current user end their co-host
 * or pending state, and then every approved document is shown in a fixed slot by its index.
 */
internal class UgcCoHostSnapshotListener(val activity: LiveUgcSessionActivity) : EventListener<QuerySnapshot> {

    override fun onEvent(documentSnapshots: QuerySnapshot?, e: FirebaseFirestoreException?) {
        // On a listener error the whole snapshot is skipped, so slots, mic state and the co-host
        // list keep their previous values.
        if (e != null) {
            return
        }

        // documentChanges holds only what changed since the previous snapshot, or every document
        // on the first one, so each removal is seen once.
        for (document in documentSnapshots!!.documentChanges) {
            if (document.type == DocumentChange.Type.REMOVED) {

                // Only a removal of the current user's own document changes this user's status.
                // The removal still falls through to the list cleanup below.
                if (document.document.id == activity.mPreferenceManager.melnevexId ) {
                    // A removed approved document only counts as a kick while the local status is
                    // APPROVED. A removed unapproved one only counts as a refusal while the status
                    // is WAITING. Any other pairing leaves the local state alone.
                    if (document.document.getBoolean("isApproved")!! &&
                            activity.coHostStatus == LiveSessionActivity.CoHostStatus.APPROVED) {
                        // The status is set before updateCoHost so that the update runs with
                        // DEFAULT.
                        activity.coHostStatus = LiveSessionActivity.CoHostStatus.DEFAULT
                        activity.updateCoHost()

                        // Stops this user's stream. With no session, the safe call skips the
                        // unpublish.
                        activity.mSession?.unpublish(activity.mPublisher)
                        activity.micStatus = LiveSessionActivity.MicStatus.MIC_OFF
                        activity.updateMicController()

                        // The mic toggle is hidden because a user who is no longer a co-host has
                        // no microphone to switch.
                        activity.findViewById<ImageView>(R.id.buttonToggleMic).visibility = View.GONE

                        // An open song queue dialog closes together with the co-host role.
                        if (activity.mQueueSongDialog != null && activity.mQueueSongDialog!!.showsDialog) {
                            activity.mQueueSongDialog!!.dismiss()
                        }

                        // The popup is kept in mPopupDialog so the delayed close can reach it. It
                        // is built even while the activity is finishing, but only shown when it is
                        // not.
                        activity.mPopupDialog = CustomPopupDialog.newInstance(
                                activity,
                                R.drawable.ic_mice_disable_dialog,
                                activity.getString(R.string.msg_co_host_kick)
                        )
                        if (!activity.isFinishing) {
                            activity.mPopupDialog!!.show()
                        }
                        // Closes the kick popup after 2000 ms if it is still showing. The check
                        // guards against the popup being closed by hand or replaced first.
                        Handler().postDelayed({
                            if (activity.mPopupDialog != null
                                    && activity.mPopupDialog!!.isShowing) {
                                activity.mPopupDialog!!.dismiss()
                            }
                        }, 2000)

                        val eventProperties = JSONObject()
                        eventProperties.put("Room ID", activity.mLiveSession?.roomId)
                        eventProperties.put("Topic", activity.mLiveSession?.title)
                        Amplitude.getInstance().logEvent("End Co-Host (Creator)", eventProperties)

                    } else if (!document.document.getBoolean("isApproved")!! &&
                            activity.coHostStatus == LiveSessionActivity.CoHostStatus.WAITING) {
                        // A refused request gets the same reset of status, publishing and mic as a
                        // kick. It shows a banner instead of a popup and logs no analytics event.
                        activity.coHostStatus = LiveSessionActivity.CoHostStatus.DEFAULT
                        activity.updateCoHost()

                        activity.mSession?.unpublish(activity.mPublisher)
                        activity.micStatus = LiveSessionActivity.MicStatus.MIC_OFF
                        activity.updateMicController()

                        activity.findViewById<ImageView>(R.id.buttonToggleMic).visibility = View.GONE

                        val message = activity.getString(R.string.msg_co_host_mic_not_available)
                        activity.showBanner(R.drawable.ic_mic_black, message)
                        // hideBanner runs after 2000 ms with no check of what the banner shows by
                        // then.
                        Handler().postDelayed({
                            activity.hideBanner()
                        },  2000)
                    }
                }

                // If no entry matches, coHost is null, the removal does nothing, and the menu is
                // still refreshed.
                val coHost = activity.coHostList.firstOrNull { co -> co.id == document.document.id}
                activity.coHostList.remove(coHost)
                // The bottom menu gets the list after every removal, whether or not it was this
                // user's document.
                activity.mCoHostBottomMenu.updateUserProfile(activity.coHostList)
            }
        }

        // Slot positions come from each document's order in this list, not from the sorted
        // coHostList. Only five slots are handled, so with more than five approved documents,
        // coHostBackground[5] would be indexed.
        val coHost = documentSnapshots.filter { m -> m.getBoolean("isApproved")!!}

        // Hide the co-host slots that have no approved co-host
        if (coHost.size < 5){
            (activity.coHostBackground[4] as RelativeLayout).visibility = View.GONE
            // Hides every slot at or above the approved count. For example, 2 approved hides slots
            // 4, 3 and 2. Slots below the count are shown again later, when each user lookup
            // completes.
            if (coHost.size < 4){
                (activity.coHostBackground[3] as RelativeLayout).visibility = View.GONE
                if (coHost.size < 3){
                    (activity.coHostBackground[2] as RelativeLayout).visibility = View.GONE
                    if (coHost.size < 2){
                        (activity.coHostBackground[1] as RelativeLayout).visibility = View.GONE
                        if (coHost.isEmpty()){
                            (activity.coHostBackground[0] as RelativeLayout).visibility = View.GONE
                        }
                    }
                }
            }
        }

        // The index here is the position among approved documents, so it chooses both the
        // background and the image slot that the lookup below fills.
        coHost.forEachIndexed { index, queryDocumentSnapshot ->
            if (queryDocumentSnapshot.id == activity.mPreferenceManager.melnevexId ) {
                // isPublishAudio stops the approval flow, the popup and the analytics from
                // repeating on every snapshot that still contains this user.
                if (!activity.isPublishAudio) {
                    // The approval sets APPROVED, shows the mic toggle and publishes with the mic
                    // on. These are the reverse of the kick steps above.
                    activity.coHostStatus = LiveSessionActivity.CoHostStatus.APPROVED
                    activity.updateCoHost()

                    activity.findViewById<ImageView>(R.id.buttonToggleMic).visibility = View.VISIBLE
                    // The publisher is set to send audio before it is published to the session.
                    activity.mPublisher?.publishAudio = true
                    activity.mSession?.publish(activity.mPublisher)
                    activity.micStatus = LiveSessionActivity.MicStatus.MIC_ON
                    activity.updateMicController()

                    activity.mPopupDialog = CustomPopupDialog.newInstance(
                            activity,
                            R.drawable.ic_mice_aprroved_dialog,
                            activity.getString(R.string.msg_request_mic_approved)
                    )
                    if (!activity.isFinishing) {
                        activity.mPopupDialog!!.show()
                    }
                    Handler().postDelayed({
                        if (activity.mPopupDialog != null
                                && activity.mPopupDialog!!.isShowing) {
                            activity.mPopupDialog!!.dismiss()
                        }
                    }, 2000)
                    // Set after the publish so that later snapshots only reach the microphone sync
                    // below.
                    activity.isPublishAudio = true

                    val eventProperties = JSONObject()
                    eventProperties.put("Room ID", activity.mLiveSession?.roomId)
                    eventProperties.put("Topic", activity.mLiveSession?.title)
                    val amplitude: AmplitudeClient = Amplitude.getInstance()
                    val identify = Identify()
                    // Identify.add increments a numeric user property by 1 on each approval, while
                    // the event logged beside it is named for the request.
                    identify.add("Become Co-Host (Creator)", 1)
                    amplitude.identify(identify)
                    amplitude.logEvent("Request Co-Host (Creator)", eventProperties)
                }

                // This runs on every snapshot, including the one that just approved the user. A
                // true flag always sets audio on and MIC_ON, whatever micStatus was.
                if (queryDocumentSnapshot.getBoolean("isMicrophoneOn")!!) {
                    activity.mPublisher?.publishAudio = true
                    activity.micStatus = LiveSessionActivity.MicStatus.MIC_ON
                    activity.updateMicController()
                } else if (!queryDocumentSnapshot.getBoolean("isMicrophoneOn")!!
                        && activity.micStatus != LiveSessionActivity.MicStatus.MIC_OFF){
                    // A false flag only mutes when micStatus is not MIC_OFF, and it sets
                    // MIC_DISABLE rather than MIC_OFF. For example, with MIC_ON and the flag
                    // false, the result is MIC_DISABLE plus the banner. On the next snapshot the
                    // flag is still false and MIC_DISABLE is not MIC_OFF, so the banner shows
                    // again.
                    activity.mPublisher?.publishAudio = false
                    activity.micStatus = LiveSessionActivity.MicStatus.MIC_DISABLE
                    activity.updateMicController()

                    val message = activity.getString(R.string.msg_co_host_mute_you)
                    activity.showBanner(R.drawable.ic_mic_disable_banner, message)
                    Handler().postDelayed({
                        activity.hideBanner()
                    }, 2000)
                }
            }

            // The profile lookup is asynchronous, so slots and coHostList fill in the order the
            // lookups finish. index is captured per document, so each result still lands in its
            // own slot.
            activity.db.collection("users").document(queryDocumentSnapshot.id).get()
                    .addOnCompleteListener {
                        // On a failed lookup the slot keeps whatever visibility the hiding step
                        // above left it with, and coHostList is unchanged.
                        if (!it.isSuccessful) return@addOnCompleteListener
                        // The avatar goes into the image at the same index as the background made
                        // visible next.
                        ImageLoaderManager.getInstance().loadImageWithRoundedCorner(
                                it.result.getString("avatarUrl"),
                                activity.coHostImages[index] as ImageView
                        )
                        (activity.coHostBackground[index] as RelativeLayout).visibility = View.VISIBLE

                        // Fields of the co-host document are mapped onto CoHost first. Then the id
                        // and the slot views come from this document and its index, and the name
                        // and avatar from the users lookup.
                        val coHost = queryDocumentSnapshot.toObject(CoHost::class.java)
                        coHost.id = queryDocumentSnapshot.id
                        coHost.name = it.result.getString("name")
                        coHost.avatarUrl = it.result.getString("avatarUrl")
                        coHost.background = activity.coHostBackground[index] as RelativeLayout
                        coHost.imageView = activity.coHostImages[index] as ImageView

                        // Replaces an existing entry with the same id rather than adding it, so
                        // repeated snapshots do not create duplicates.
                        if (activity.coHostList.isNotEmpty()) {
                            // For example, with a list of ids [a, b] and this document b, the
                            // entry at index 1 is replaced. With c, it is appended, giving [a, b,
                            // c].
                            val query = activity.coHostList.filter { co -> co.id == queryDocumentSnapshot.id }.getOrNull(0)

                            if (query != null) {
                                activity.coHostList[activity.coHostList.indexOf(query)] = coHost
                            } else {
                                activity.coHostList.add(coHost)
                            }
                        } else {
                            activity.coHostList.add(coHost)
                        }

                        // A single entry is not sorted.
                        if (activity.coHostList.size > 1) {
                            // Sorts by the string form of timeStamp, so the order is lexical. For
                            // example, "9" sorts after "10".
                            activity.coHostList.sortBy { co -> co.timeStamp.toString() }
                        }
                        // The menu is refreshed after every completed lookup, each time with the
                        // list so far. With three approved co-hosts, it is updated three times per
                        // snapshot.
                        activity.mCoHostBottomMenu.updateUserProfile(activity.coHostList)
                    }
        }
    }
}
