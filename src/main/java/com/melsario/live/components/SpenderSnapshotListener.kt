/*
 * Keeps the live room's three top-spender slots in step with a Firestore query: each snapshot's
 * first three documents are taken as gold, silver and copper, and their ids are looked up in the
 * users collection. Slots without a matching document are hidden at once, while the others are
 * filled asynchronously as each user lookup completes. The gold lookup goes to
 * SpenderAvatarListener with this listener. Silver and copper use inline listeners that load
 * avatarUrl into a rounded image and show the slot.
 */
package com.melsario.live.components

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.melsario.ImageLoaderManager
import com.melsario.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot

/**
 * One instance can receive many snapshots, and each one starts all three lookups again through the
 * activity's getDb.
 */
class SpenderSnapshotListener(val activity: LiveSessionActivity) : EventListener<QuerySnapshot> {
    override fun onEvent(snapshot: QuerySnapshot?, e: FirebaseFirestoreException?) {
        // A query error is dropped without touching the slots, so they keep whatever the last good
        // snapshot showed.
        if (e != null) {
            return
        }
        if (snapshot != null) {
            // The top three spenders, in order, each looked up in the users collection
            val goldSpenderRef = if(snapshot!!.documents.size > 0) activity.getDb().collection("users").document(snapshot!!.documents[0].id) else null
            // With two documents, the size checks pass for gold and silver but not for copper, so
            // the copper ref stays null and its layout is hidden below.
            val silverSpenderRef = if(snapshot!!.documents.size > 1) activity.getDb().collection("users").document(snapshot!!.documents[1].id) else null
            val copperSpenderRef = if(snapshot!!.documents.size > 2) activity.getDb().collection("users").document(snapshot!!.documents[2].id) else null

            // A slot shown by an earlier snapshot is hidden again when a later snapshot has fewer
            // spenders.
            if (goldSpenderRef == null) {
                activity.findViewById<RelativeLayout>(R.id.layoutGoldSpender).visibility = View.GONE
            } else {
                goldSpenderRef
                        ?.get()
                        ?.addOnCompleteListener(SpenderAvatarListener(this))
            }

            if (silverSpenderRef == null) {
                activity.findViewById<RelativeLayout>(R.id.layoutSilverSpender).visibility = View.GONE
            } else {
                silverSpenderRef
                        ?.get()
                        ?.addOnCompleteListener(object: OnCompleteListener<DocumentSnapshot> {
                            override fun onComplete(task: Task<DocumentSnapshot>) {
                                // Failed lookups leave the slot as it was.
                                val imageUrl = if (task.isSuccessful) task.result?.get("avatarUrl") as String? else null
                                // A missing or null avatarUrl also leaves the slot unchanged, so a
                                // slot hidden earlier stays hidden.
                                imageUrl?.let {
                                    ImageLoaderManager.getInstance().loadImageWithRoundedCorner(imageUrl, activity.findViewById<ImageView>(R.id.imageSilverSpender))
                                    activity.findViewById<RelativeLayout>(R.id.layoutSilverSpender).visibility = View.VISIBLE
                                }
                            }
                        })
            }

            if (copperSpenderRef == null) {
                activity.findViewById<RelativeLayout>(R.id.layoutCopperSpender).visibility = View.GONE
            } else {
                copperSpenderRef
                        ?.get()
                        ?.addOnCompleteListener(object: OnCompleteListener<DocumentSnapshot> {
                            override fun onComplete(task: Task<DocumentSnapshot>) {
                                // Same handling as the silver slot, applied to the copper views.
                                val imageUrl = if (task.isSuccessful) task.result?.get("avatarUrl") as String? else null
                                imageUrl?.let {
                                    ImageLoaderManager.getInstance().loadImageWithRoundedCorner(imageUrl, activity.findViewById<ImageView>(R.id.imageCopperSpender))
                                    activity.findViewById<RelativeLayout>(R.id.layoutCopperSpender).visibility = View.VISIBLE
                                }
                            }
                        })
            }
        }
    }
}
