/*
 * Opens a creator's live room on top of LiveSessionActivity. startIntent puts the room id and
 * notification flag under the base activity's own extra keys. The overrides supply the layout, the
 * analytics room type and injection, and send the session load and the Firestore listener setup to
 * their UGC variants.
 */
package com.melsario.live.components

import android.content.Context
import android.content.Intent
import com.example.android.uamp.UAMPApplication
import com.melsario.AmplitudeConstants
import com.melsario.ConstantsFirestore
import com.melsario.R
import com.google.firebase.firestore.DocumentReference

/**
 * The live room of a creator (UGC): the room of LiveSessionActivity, loaded through the UGC call,
 * with UgcCoHostSnapshotListener for its co-hosts and no top-spender slots.
 */
class LiveUgcSessionActivity : LiveSessionActivity() {

    companion object {
        /**
         * Builds the launch intent with this class as its target, so the base activity's setup
         * runs with the UGC overrides below.
         */
        fun startIntent(context: Context, roomId: String, isFromNotification: Boolean): Intent =
            Intent(context, LiveUgcSessionActivity::class.java)
                .putExtra(LiveSessionActivity.EXTRA_ROOM_ID, roomId)
                .putExtra(LiveSessionActivity.EXTRA_IS_FROM_NOTIFICATION, isFromNotification)
    }

    override val contentLayout = R.layout.activity_live_ugc_session
    override val roomType = AmplitudeConstants.VALUE_CREATOR

    override fun inject() {
        UAMPApplication.getAppContext().getDI().inject(this)
    }

    /**
     * Sends the user's access and refresh tokens as the bearer and client values too, as endLive
     * names them.
     */
    override fun fetchLiveSession(roomId: String) {
        // The same two preference values fill all four token parameters.
        mLivePresenter.fetchLiveUgcSession(roomId, mPreferenceManager.accessToken, mPreferenceManager.refreshToken,
            mPreferenceManager.accessToken, mPreferenceManager.refreshToken)
    }

    override fun addSnapshotListeners(room: DocumentReference) {
        // Only the room's co-host collection gets a listener here, and its registration joins
        // mListenerRegistrations with the others.
        mListenerRegistrations.add(room.collection(ConstantsFirestore.COLLECTION_CO_HOST)
            .addSnapshotListener(UgcCoHostSnapshotListener(this)))
    }
}
