/*
 * Runs a participant's side of a live audio room. onCreate binds the views and asks for the
 * session. onFetchSuccess then either joins at once or waits for SetNameDialog; onJoinClick writes
 * the user's profile, starts the timer, begins gift loading and opens the OpenTok connection,
 * after which onConnected attaches the Firestore listeners. Chat and gifts travel as session
 * signals, co-host requests travel as documents under the room, and the gift button works only
 * after the gift list and then the balance have loaded. onDestroy releases the timer, the
 * listeners and the session.
 */
package com.melsario.live.components

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import com.amplitude.api.Amplitude
import com.example.android.uamp.UAMPApplication
import com.melsario.AmplitudeConstants
import com.melsario.ConstantsFirestore
import com.melsario.ImageLoaderManager
import com.melsario.PreferenceManager
import com.melsario.R
import com.melsario.Utility
import com.melsario.activities.BaseActivity
import com.melsario.discover.presenter.ILivePresenter
import com.melsario.favorite.presenter.IFavoritePresenter
import com.melsario.kingdom.model.Balance
import com.melsario.kingdom.model.Gift
import com.melsario.kingdom.model.LiveSession
import com.melsario.kingdom.model.Track
import com.melsario.kingdom.model.User
import com.melsario.kingdom.response.AudienceResponse
import com.melsario.kingdom.response.search.GiftResponse
import com.melsario.live.model.CoHost
import com.melsario.live.model.SignalMessage
import com.melsario.live.model.SignalMusic
import com.melsario.live.view.ILiveSessionView
import com.melsario.live.view.IUserInThisRoomView
import com.melsario.player.PlayerServiceEvent
import com.melsario.repositories.coin.components.GiftBottomMenu
import com.melsario.repositories.coin.components.MushroomActivity
import com.melsario.repositories.coin.presenter.IPurchasePresenter
import com.melsario.repositories.coin.view.IBalanceView
import com.melsario.repositories.coin.view.IGiftView
import com.melsario.repositories.coin.view.IRedeemView
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.opentok.android.Connection
import com.opentok.android.OpentokError
import com.opentok.android.Publisher
import com.opentok.android.Session
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import pl.droidsonroids.gif.GifImageView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import javax.inject.Inject

/**
 * The live room of a Melsario DJ: an OpenTok audio session with chat, the audience, co-hosts on
 * the mic, the song queue, gifts and the top spenders. LiveUgcSessionActivity (creator rooms)
 * extends it and changes what differs. Its state is read and changed by the listeners of this
 * package (CoHostSnapshotListener, SpenderSnapshotListener, LiveTimerTask).
 */
open class LiveSessionActivity : BaseActivity(), ILiveSessionView, IUserInThisRoomView,
    SetNameDialog.OnDialogListener, GiftBottomMenu.GiftBottomMenuListener, IBalanceView, IGiftView,
    IRedeemView, Session.SessionListener, Session.SignalListener {

    /**
     * DEFAULT means not on the mic and no request; WAITING means a request has been written but
     * not yet approved; APPROVED means the host has approved it.
     */
    enum class CoHostStatus { DEFAULT, WAITING, APPROVED }

    /**
     * MIC_DISABLE makes the toggle button ignore taps; the other two states follow the publisher's
     * audio through setMicrophone.
     */
    enum class MicStatus { MIC_ON, MIC_OFF, MIC_DISABLE }

    companion object {
        /**
         * Both extras are set by startIntent. onCreate requires the room id and throws without it,
         * while the notification flag defaults to false.
         */
        internal const val EXTRA_ROOM_ID = "live_session:room_id"
        internal const val EXTRA_IS_FROM_NOTIFICATION = "live_session:is_from_notification"
        private const val EXTRA_QUEUE_SONG = "live_session:queue_song"
        /**
         * Both request codes are handled in onActivityResult: the mushroom one refreshes the
         * balance, and the queue one sends a queue-add signal.
         */
        private const val REQUEST_CODE_MUSHROOM = 101
        private const val REQUEST_CODE_QUEUE_SONG = 102
        /**
         * Signal types on the OpenTok session; only the message type is handled when a signal is
         * received here.
         */
        private const val SIGNAL_MESSAGE = "message"
        private const val SIGNAL_QUEUE_ADD = "queue-add"

        /**
         * isFromNotification: opened from the live notification, where the user has already joined
         * the room, so the name dialog is skipped.
         */
        fun startIntent(context: Context, roomId: String, isFromNotification: Boolean): Intent =
            Intent(context, LiveSessionActivity::class.java)
                .putExtra(EXTRA_ROOM_ID, roomId)
                .putExtra(EXTRA_IS_FROM_NOTIFICATION, isFromNotification)
    }

    /**
     * Set by inject() in onCreate; any use before that throws.
     */
    @Inject
    lateinit var mLivePresenter: ILivePresenter
    @Inject
    lateinit var mPurchasePresenter: IPurchasePresenter
    @Inject
    lateinit var mFavoritePresenter: IFavoritePresenter

    /**
     * Public so the Firestore listeners can read and set it; call updateCoHost after a change so
     * the button label follows.
     */
    var coHostStatus = CoHostStatus.DEFAULT
    /**
     * Starts as MIC_OFF, and leaveCoHost returns it there; call updateMicController after a change
     * so the icon follows.
     */
    var micStatus = MicStatus.MIC_OFF
    /** True once this user's approval has been handled and the publisher is on the session. */
    var isPublishAudio = false
    /** Seconds counted by LiveTimerTask. */
    var mTime = 0
    /**
     * Null until onJoinClick; several methods reach it through ?. and so do nothing before
     * joining.
     */
    var mSession: Session? = null
    var mPublisher: Publisher? = null
    /**
     * Keyed by stream id, so onStreamDropped can drop the matching subscriber.
     */
    private val mSubscribers = HashMap<String, Subscriber>()
    /**
     * Null until onFetchSuccess; methods that dereference it with !! must only run after that.
     */
    var mLiveSession: LiveSession? = null
    lateinit var mPreferenceManager: PreferenceManager
    var mPopupDialog: Dialog? = null
    var mQueueSongDialog: QueueSongDialog? = null
    lateinit var mCoHostBottomMenu: CoHostBottomMenu
    /**
     * CoHostBottomMenu is built with this instance in onCreate, so changes made in place show in
     * the menu.
     */
    var coHostList = ArrayList<CoHost>()
    /** The five co-host slots (RelativeLayout) and their avatars (ImageView), slot 0 first. */
    lateinit var coHostBackground: Array<View>
    lateinit var coHostImages: Array<View>

    /** A field for CoHostSnapshotListener (db) and a getter for SpenderSnapshotListener (getDb()). */
    @JvmField
    val db: FirebaseFirestore = Firebase.firestore
    /**
     * Every registration added here is removed in onDestroy.
     */
    protected val mListenerRegistrations = ArrayList<ListenerRegistration>()

    /**
     * Created in onJoinClick and cancelled in showEndLive and onDestroy.
     */
    private var mTimer: Timer? = null
    private lateinit var mChatAdapter: SignalMessageAdapter
    private var mGiftBottomMenu: GiftBottomMenu? = null
    /**
     * Kept from onGetGiftSuccess and handed to every GiftBottomMenu.
     */
    private var mGiftResponse: GiftResponse? = null
    /**
     * Stays 0 until onGetBalanceSuccess; the check in onSendGiftClicked compares against it.
     */
    private var mSpendableBalance = 0

    private lateinit var mButtonCoHost: Button
    private lateinit var mButtonToggleMic: ImageView
    private lateinit var mButtonGift: Button
    private lateinit var mEditChat: EditText
    private lateinit var mImageGift: GifImageView
    private lateinit var mLayoutBanner: View

    /**
     * Subclasses can swap the layout and the room type logged with events; the layout must still
     * hold every view id that onCreate and onJoinClick look up.
     */
    protected open val contentLayout = R.layout.activity_live_session
    protected open val roomType = AmplitudeConstants.VALUE_MELSARIO

    fun getDb(): FirebaseFirestore = db

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the findViewById calls below, which would find no views without it.
        setContentView(contentLayout)
        // Fills the @Inject presenters, which the next lines use and which would throw if still
        // unset.
        inject()
        mPreferenceManager = PreferenceManager(this)
        mLivePresenter.attachView(this, this)
        mPurchasePresenter.attachView(this, this, this)

        mButtonCoHost = findViewById(R.id.buttonCoHost)
        mButtonToggleMic = findViewById(R.id.buttonToggleMic)
        mButtonGift = findViewById(R.id.buttonGift)
        mEditChat = findViewById(R.id.editChat)
        mImageGift = findViewById(R.id.imageGift)
        mLayoutBanner = findViewById(R.id.layoutBanner)
        coHostBackground = arrayOf(findViewById(R.id.layoutCoHost1), findViewById(R.id.layoutCoHost2),
            findViewById(R.id.layoutCoHost3), findViewById(R.id.layoutCoHost4), findViewById(R.id.layoutCoHost5))
        coHostImages = arrayOf(findViewById(R.id.imageCoHost1), findViewById(R.id.imageCoHost2),
            findViewById(R.id.imageCoHost3), findViewById(R.id.imageCoHost4), findViewById(R.id.imageCoHost5))
        // Built once with coHostList; every co-host slot opens the same menu.
        mCoHostBottomMenu = CoHostBottomMenu(this, coHostList)
        coHostBackground.forEach { it.setOnClickListener { mCoHostBottomMenu.show() } }

        findViewById<View>(R.id.buttonClose).setOnClickListener { onBackPressed() }
        // Sets the initial label and icon for DEFAULT and MIC_OFF before any room data arrives.
        updateCoHost()
        updateMicController()

        // The result comes back in onFetchSuccess or onFetchError.
        fetchLiveSession(intent.getStringExtra(EXTRA_ROOM_ID)!!)
    }

    protected open fun inject() {
        UAMPApplication.getAppContext().getDI().inject(this)
    }

    /**
     * Open so a subclass can fetch its room differently.
     */
    protected open fun fetchLiveSession(roomId: String) {
        mLivePresenter.fetchLiveSession(roomId)
    }

    override fun onFetchSuccess(liveSession: LiveSession) {
        // Stored first, since onJoinClick and the other room methods read it with !!.
        mLiveSession = liveSession
        findViewById<TextView>(R.id.textTitle).text = liveSession.title
        findViewById<TextView>(R.id.textDjName).text = liveSession.dj.name
        // The DJ's avatar URL is used when present; otherwise the picture URL is used.
        ImageLoaderManager.getInstance().loadImageWithRoundedCorner(
            liveSession.dj.avatarUrl ?: liveSession.dj.pictureUrl, findViewById(R.id.imageDj))
        if (intent.getBooleanExtra(EXTRA_IS_FROM_NOTIFICATION, false)) {
            onJoinClick()
        } else {
            // The dialog reports back through onJoinClick or onCloseClick of this activity, which
            // is set as its listener.
            val setNameDialog = SetNameDialog()
            setNameDialog.setListener(this)
            setNameDialog.show(supportFragmentManager, SetNameDialog::class.java.simpleName)
        }
    }

    override fun onFetchError() {
        Toast.makeText(this, R.string.error_use_feature_error, Toast.LENGTH_LONG).show()
        // Nothing in the room can work without the session data, so the screen closes.
        finish()
    }

    /**
     * Joins with the name and avatar saved by SetNameDialog: the profile others see goes to
     * Firestore users/<id>, then the session connects; the room listeners start once connected.
     */
    override fun onJoinClick() {
        // Requires onFetchSuccess to have run; on the notification path, onJoinClick is called
        // straight from there.
        val liveSession = mLiveSession!!
        // Only a bound, playing player is paused, so its music does not play over the room's
        // audio.
        if (mPlayer.isServiceBound && mPlayer.isPlaying) {
            mPlayer.pause()
        }
        // set replaces the whole user document, so any other fields in it are dropped.
        db.collection(ConstantsFirestore.COLLECTION_USERS).document(mPreferenceManager.melnevexId).set(
            hashMapOf(ConstantsFirestore.FIELD_NAME to mPreferenceManager.userName,
                ConstantsFirestore.FIELD_AVATAR_URL to avatarUrl()))

        // The adapter is created before the session connects below, so no signal can reach
        // onSignalReceived before it exists.
        mChatAdapter = SignalMessageAdapter(this, liveSession)
        findViewById<ListView>(R.id.listChat).adapter = mChatAdapter
        findViewById<View>(R.id.buttonSend).setOnClickListener { sendChatMessage() }
        findViewById<View>(R.id.buttonAudience).setOnClickListener {
            mLivePresenter.getUserUserInThisRoom(liveSession.roomId)
        }
        findViewById<View>(R.id.buttonQueue).setOnClickListener { showQueueSongDialog() }
        mButtonCoHost.setOnClickListener { onCoHostClicked() }
        // A tap in MIC_OFF turns the mic on and a tap in MIC_ON turns it off; taps do nothing
        // while the mic is disabled.
        mButtonToggleMic.setOnClickListener {
            if (micStatus != MicStatus.MIC_DISABLE) setMicrophone(micStatus == MicStatus.MIC_OFF)
        }

        // A missing or unreadable start time counts from now, as the live list shows such a session.
        val liveDate = try { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).parse(liveSession.scheduledDate) } catch (e: Exception) { null } ?: Date()
        // LiveTimerTask runs at once and then every 1000 ms on the timer's own thread, counting
        // from liveDate.
        mTimer = Timer()
        mTimer!!.scheduleAtFixedRate(LiveTimerTask(this, liveDate), 0, 1000)

        // Starts the gift chain: onGetGiftSuccess fetches the balance, and onGetBalanceSuccess
        // arms the gift button.
        mPurchasePresenter.getGift(mPreferenceManager.accessToken, mPreferenceManager.refreshToken)

        // Audio only, since the video track is off; isPublishAudio tells whether it is on the
        // session.
        mPublisher = Publisher.Builder(this).videoTrack(false).build()
        // The room id serves as the OpenTok session id, and the user's access token is passed to
        // connect as the token.
        mSession = Session.Builder(this, getString(R.string.live_opentok_api_key), liveSession.roomId).build()
        // Both listeners are set before connect, so no callback or signal is missed.
        mSession!!.setSessionListener(this)
        mSession!!.setSignalListener(this)
        // From here on mSession is set, so back asks for confirmation instead of leaving at once.
        mSession!!.connect(mPreferenceManager.accessToken)
        // Logged as soon as the connect call is made, not when it succeeds.
        logRoomEvent(AmplitudeConstants.EVENT_JOIN_ROOM)
    }

    /**
     * Nothing has been joined at this point, and onDestroy skips the parts that were never
     * created.
     */
    override fun onCloseClick() {
        finish()
    }

    /**
     * The avatar chosen in SetNameDialog; id 0 stands for the user's own image.
     */
    private fun avatarUrl(): String? =
        if (mPreferenceManager.avatarId == 0) mPreferenceManager.userImage else mPreferenceManager.avatarImage

    /**
     * Requires mLiveSession, so this is only valid after onFetchSuccess.
     */
    private fun roomDocument(): DocumentReference =
        db.collection(ConstantsFirestore.COLLECTION_LIVE_ROOMS).document(mLiveSession!!.roomId)

    /**
     * The document id is the user's id, so a user has at most one request per room, and requestMic
     * overwrites it.
     */
    private fun coHostDocument(): DocumentReference =
        roomDocument().collection(ConstantsFirestore.COLLECTION_CO_HOST).document(mPreferenceManager.melnevexId)

    /**
     * Listeners on liveRooms/<id>: co-hosts, and the top spenders, which only this room shows.
     */
    protected open fun addSnapshotListeners(room: DocumentReference) {
        // Each registration is kept so onDestroy can remove it; the spender query delivers the
        // highest total coin first.
        mListenerRegistrations.add(room.collection(ConstantsFirestore.COLLECTION_CO_HOST)
            .addSnapshotListener(CoHostSnapshotListener(this)))
        mListenerRegistrations.add(room.collection(ConstantsFirestore.COLLECTION_SPENDER)
            .orderBy(ConstantsFirestore.FIELD_TOTAL_COIN, Query.Direction.DESCENDING)
            .addSnapshotListener(SpenderSnapshotListener(this)))
    }

    // OpenTok session

    override fun onConnected(session: Session) {
        addSnapshotListeners(roomDocument())
    }

    /** The room's session ends when the live ends. */
    override fun onDisconnected(session: Session) {
        // onDestroy disconnects while the activity is finishing, so leaving the room does not show
        // the end screen.
        if (!isFinishing) showEndLive()
    }

    override fun onStreamReceived(session: Session, stream: Stream) {
        // Every stream received gets its own subscriber, kept by stream id until the stream is
        // dropped.
        val subscriber = Subscriber.Builder(this, stream).build()
        mSubscribers[stream.streamId] = subscriber
        session.subscribe(subscriber)
    }

    override fun onStreamDropped(session: Session, stream: Stream) {
        mSubscribers.remove(stream.streamId)
    }

    override fun onError(session: Session, error: OpentokError) {
        // Only a toast is shown; the session is kept and no retry is made.
        Toast.makeText(this, R.string.error_use_feature_error, Toast.LENGTH_LONG).show()
    }

    /** Chat and gift messages arrive to every client of the session, the sender's too. */
    override fun onSignalReceived(session: Session, type: String?, data: String?, connection: Connection?) {
        // Because the sender's own copy comes back here, sendMessage does not add anything to the
        // adapter itself; other types, such as queue-add, are not shown.
        if (type == SIGNAL_MESSAGE) {
            mChatAdapter.add(Gson().fromJson(data, SignalMessage::class.java))
        }
    }

    private fun sender(message: SignalMessage): SignalMessage.Sender {
        // Stamps the message's send time in milliseconds as a side effect, then builds the sender
        // from the saved name, id and avatar.
        message.sentOn = System.currentTimeMillis().toString()
        return message.Sender(Utility.getUUID(this), mPreferenceManager.userName,
            mPreferenceManager.melnevexId, avatarUrl())
    }

    private fun sendMessage(text: String, isGift: Boolean) {
        val message = SignalMessage(text, isGift)
        message.sender = sender(message)
        // Nothing is sent before joining, because mSession stays null until onJoinClick.
        mSession?.sendSignal(SIGNAL_MESSAGE, Gson().toJson(message))
    }

    private fun sendChatMessage() {
        // Surrounding spaces are trimmed, so "  hi " sends "hi", while a blank field sends nothing
        // and keeps its text.
        val text = mEditChat.text.toString().trim()
        if (text.isNotEmpty()) {
            // The field is cleared and the event logged only when a message was actually sent.
            sendMessage(text, false)
            mEditChat.setText("")
            logRoomEvent(AmplitudeConstants.EVENT_SEND_CHAT_MESSAGE)
        }
    }

    private fun logRoomEvent(event: String) {
        // On Android, JSONObject.put drops the key when the value is null, so a missing room id or
        // title is simply absent from the event.
        val properties = JSONObject()
        properties.put(AmplitudeConstants.PROPERTY_ROOM_ID, mLiveSession?.roomId)
        properties.put(AmplitudeConstants.PROPERTY_TOPIC, mLiveSession?.title)
        properties.put(AmplitudeConstants.PROPERTY_ROOM_TYPE, roomType)
        Amplitude.getInstance().logEvent(event, properties)
    }

    // Co-host and mic

    /**
     * Label of the co-host button for coHostStatus. Back at DEFAULT the approval flow may run
     * again, so isPublishAudio is cleared.
     */
    fun updateCoHost() {
        mButtonCoHost.text = getString(when (coHostStatus) {
            CoHostStatus.DEFAULT -> R.string.live_action_request_mic
            CoHostStatus.WAITING -> R.string.live_action_waiting_mic
            CoHostStatus.APPROVED -> R.string.live_action_co_host
        })
        if (coHostStatus == CoHostStatus.DEFAULT) isPublishAudio = false
    }

    fun updateMicController() {
        mButtonToggleMic.setImageResource(when (micStatus) {
            MicStatus.MIC_ON -> R.drawable.ic_mic_bottom_on
            MicStatus.MIC_OFF -> R.drawable.ic_mic_bottom_off
            MicStatus.MIC_DISABLE -> R.drawable.ic_mic_disable_banner
        })
    }

    /**
     * The banner stays shown until hideBanner is called; a second call only replaces its image and
     * text.
     */
    fun showBanner(@DrawableRes drawable: Int, message: String) {
        findViewById<ImageView>(R.id.imageBanner).setImageResource(drawable)
        findViewById<TextView>(R.id.textBanner).text = message
        mLayoutBanner.visibility = View.VISIBLE
    }

    fun hideBanner() {
        mLayoutBanner.visibility = View.GONE
    }

    /**
     * Every confirmation dialog in this class uses this themed builder.
     */
    private fun alertDialogBuilder() = AlertDialog.Builder(ContextThemeWrapper(this, R.style.AlertDialog))

    /**
     * DEFAULT: ask for the mic; WAITING: withdraw the request; APPROVED: stop being a co-host.
     */
    private fun onCoHostClicked() {
        // Each tap builds and shows a new dialog; nothing changes until its positive button is
        // pressed.
        when (coHostStatus) {
            CoHostStatus.DEFAULT -> alertDialogBuilder().setTitle(R.string.live_title_request_mic)
                .setPositiveButton(R.string.live_action_request_mic) { _, _ -> requestMic() }
                .setNegativeButton(R.string.action_cancel, RequestMicDialogClickListener)
                .create().show()
            CoHostStatus.WAITING -> alertDialogBuilder().setTitle(R.string.live_title_cancel_mic)
                .setPositiveButton(R.string.live_action_cancel_mic) { _, _ -> leaveCoHost() }
                .setNegativeButton(R.string.action_cancel, CancelMicDialogClickListener)
                .create().show()
            CoHostStatus.APPROVED -> alertDialogBuilder().setTitle(R.string.live_title_quit_co_host)
                .setPositiveButton(R.string.live_action_quit_co_host) { _, _ -> leaveCoHost() }
                .setNegativeButton(R.string.action_cancel, QuitDjDialogClickListener)
                .create().show()
        }
    }

    /**
     * The request is this user's document in liveRooms/<id>/coHost; the host approves it by setting
     * isApproved, which CoHostSnapshotListener picks up.
     */
    private fun requestMic() {
        // isApproved starts false and the mic flag starts true; the time stamp comes from the
        // device clock.
        coHostDocument().set(hashMapOf(ConstantsFirestore.FIELD_IS_APPROVED to false,
            ConstantsFirestore.FIELD_IS_MICROPHONE_ON to true,
            ConstantsFirestore.FIELD_TIME_STAMP to Date()))
        // The status moves to WAITING at once, without waiting for the write to finish.
        coHostStatus = CoHostStatus.WAITING
        updateCoHost()
    }

    /**
     * Withdraws a request or ends co-hosting. The status goes back to DEFAULT before the document
     * is deleted, so the listener takes the removal for neither a kick nor a refusal.
     */
    private fun leaveCoHost() {
        // Unpublishes only when the publisher was put on the session.
        if (isPublishAudio) mSession?.unpublish(mPublisher)
        coHostStatus = CoHostStatus.DEFAULT
        updateCoHost()
        micStatus = MicStatus.MIC_OFF
        updateMicController()
        // The mic toggle is hidden and left at MIC_OFF.
        mButtonToggleMic.visibility = View.GONE
        coHostDocument().delete()
    }

    /**
     * The local status changes before the document, so CoHostSnapshotListener does not take the
     * user's own mute for the host's.
     */
    private fun setMicrophone(isOn: Boolean) {
        micStatus = if (isOn) MicStatus.MIC_ON else MicStatus.MIC_OFF
        // Mutes or unmutes the published audio; without a publisher, only the state and the
        // document change.
        mPublisher?.publishAudio = isOn
        updateMicController()
        // update only changes an existing request document; Firestore rejects an update when the
        // document does not exist.
        coHostDocument().update(ConstantsFirestore.FIELD_IS_MICROPHONE_ON, isOn)
    }

    // Song queue

    private fun showQueueSongDialog() {
        // The third argument is true only for an approved co-host; this runs after joining, so
        // mLiveSession is set.
        mQueueSongDialog = QueueSongDialog.newInstance(mLiveSession!!, mSession, coHostStatus == CoHostStatus.APPROVED)
        mQueueSongDialog!!.show(supportFragmentManager, QueueSongDialog::class.java.simpleName)
    }

    /**
     * A song picked in SearchQueueSongActivity (started by QueueSongFragment) goes to the host as
     * a "queue-add" signal, the counterpart of QueueSongFragment's "queue-delete".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_QUEUE_SONG && resultCode == RESULT_OK) {
            // The result must carry the track under EXTRA_QUEUE_SONG.
            val track: Track = data!!.getParcelableExtra(EXTRA_QUEUE_SONG)!!
            // The text is empty: the music field carries the song, and sender stamps the send
            // time.
            val signalMusic = SignalMusic("")
            signalMusic.music = track
            signalMusic.sender = sender(signalMusic)
            mSession?.sendSignal(SIGNAL_QUEUE_ADD, Gson().toJson(signalMusic))
            Toast.makeText(this, R.string.live_msg_queue_song_added, Toast.LENGTH_LONG).show()
        } else if (requestCode == REQUEST_CODE_MUSHROOM) {
            fetchBalance()
        }
    }

    // Audience

    override fun onGetAudienceSuccess(response: AudienceResponse?) {
        // AudienceAdapter heads each group by its type: "DJ", "Co-Hosts", then listeners.
        val users = ArrayList<User>()
        // A null response gives an empty list, and the menu is still shown.
        response?.dj?.let {
            it.type = "DJ"
            users.add(it)
        }
        response?.cohosts?.forEach {
            it.type = "Co-Hosts"
            users.add(it)
        }
        response?.listeners?.forEach {
            it.type = "Listeners"
            users.add(it)
        }
        AudienceBottomMenu(this, users, mLiveSession!!).show()
    }

    override fun onGetAudienceFail() {
        Toast.makeText(this, R.string.error_use_feature_error, Toast.LENGTH_LONG).show()
    }

    // Gifts: the gift list, then the balance, then the gift button opens the menu

    private fun fetchBalance() {
        mPurchasePresenter.getBalance(mPreferenceManager.accessToken, mPreferenceManager.refreshToken)
    }

    override fun onGetGiftSuccess(response: GiftResponse?) {
        // A null response ends the chain here, so the gift button gets no click handler.
        if (response != null) {
            mGiftResponse = response
            fetchBalance()
        }
    }

    override fun onGetGiftFail() {
    }

    override fun onGetBalanceSuccess(response: Balance) {
        mSpendableBalance = response.spendableBalance
        // The handler is replaced on every balance refresh and reads mSpendableBalance at tap
        // time, so each menu shows the latest balance.
        mButtonGift.setOnClickListener {
            logRoomEvent(AmplitudeConstants.EVENT_CLICK_GIFT_BUTTON)
            // A new menu is built per tap and kept so that onSendGiftClicked and
            // startMushroomActivity can dismiss it.
            mGiftBottomMenu = GiftBottomMenu(this, this, mSpendableBalance, mGiftResponse)
            mGiftBottomMenu!!.show()
        }
    }

    override fun onGetBalanceFail() {
        // A tap shows an error until a later balance fetch succeeds and replaces this handler.
        mButtonGift.setOnClickListener {
            Toast.makeText(this, R.string.error_use_feature_error, Toast.LENGTH_LONG).show()
        }
    }

    override fun onBalanceClicked() {
        startMushroomActivity()
    }

    private fun startMushroomActivity() {
        startActivityForResult(MushroomActivity.startIntent(this), REQUEST_CODE_MUSHROOM)
        // The menu is dismissed after the start; on return, onActivityResult fetches the balance
        // again.
        mGiftBottomMenu?.dismiss()
    }

    override fun onSendGiftClicked(gift: Gift) {
        val liveSession = mLiveSession!!
        // Checked against the last fetched balance: with 50 coins, a 30-coin gift is redeemed and
        // a 60-coin one opens the no-mushroom dialog.
        if (mSpendableBalance >= gift.coin) {
            // The local balance is not lowered here; it changes when onRedeemSuccess fetches it
            // again.
            mPurchasePresenter.redeem(mPreferenceManager.accessToken, mPreferenceManager.refreshToken,
                gift.giftId, liveSession.roomId, liveSession.title, liveSession.type, liveSession.dj.melnevexNumericId)
            mGiftBottomMenu?.dismiss()
            // The animation starts at once, before the redeem result arrives, and hides after
            // gift.duration seconds: a duration of 3 gives 3000 ms.
            mImageGift.visibility = View.VISIBLE
            ImageLoaderManager.getInstance().loadGiftDrawable(gift.giftId, mImageGift)
            // Handler() binds to the looper of the current thread, here the main thread, so the
            // hide runs on the UI thread.
            Handler().postDelayed({
                mImageGift.visibility = View.GONE
            }, gift.duration * 1000L)
        } else {
            alertDialogBuilder().setTitle(R.string.title_no_mushroom)
                .setMessage(R.string.msg_no_mushroom)
                .setPositiveButton(R.string.action_get_mushroom) { _, _ -> startMushroomActivity() }
                .setNegativeButton(R.string.action_cancel, NoMushroomDialogClickListener)
                .create().show()
        }
    }

    /** The room sees the gift as a gift message in the chat. */
    override fun onRedeemSuccess(response: Gift) {
        // Refetches the balance so the next check in onSendGiftClicked uses the new amount.
        fetchBalance()
        // isGift true marks the chat line as a gift message; its text is the formatted string
        // holding the gift name.
        sendMessage(getString(R.string.live_msg_send_gift, response.giftName), true)
        logRoomEvent(AmplitudeConstants.EVENT_SEND_GIFT)
    }

    override fun onRedeemFail() {
    }

    // End of live and leaving

    private fun showEndLive() {
        // Stops LiveTimerTask, then sets the inflate listener before making the stub visible,
        // since inflation happens on that visibility change.
        mTimer?.cancel()
        val viewEndLive: ViewStub = findViewById(R.id.viewEndLive)
        viewEndLive.setOnInflateListener(EndLiveInflateListener(R.drawable.icon_melsario_round,
            getString(R.string.live_title_end), getString(R.string.live_msg_end)))
        viewEndLive.visibility = View.VISIBLE
    }

    override fun onBackPressed() {
        // Before joining, mSession is null and back leaves at once; after joining, the user must
        // confirm.
        if (mSession == null) {
            super.onBackPressed()
        } else {
            alertDialogBuilder().setTitle(R.string.live_title_quit_room)
                .setPositiveButton(R.string.live_action_quit_room) { _, _ -> leaveRoom() }
                .setNegativeButton(R.string.action_cancel, QuitRoomDialogClickListener)
                .create().show()
        }
    }

    private fun leaveRoom() {
        // A waiting or approved user leaves the mic first, so the request document is deleted and
        // the audio unpublished.
        if (coHostStatus != CoHostStatus.DEFAULT) leaveCoHost()
        logRoomEvent(AmplitudeConstants.EVENT_LEAVE_ROOM)
        finish()
    }

    override fun onDestroy() {
        // Releases the timer thread, the Firestore listeners and then the session; a user who
        // never joined has none of them, and the ?. calls then do nothing.
        mTimer?.cancel()
        mListenerRegistrations.forEach { it.remove() }
        mSession?.disconnect()
        super.onDestroy()
    }

    @Subscribe
    fun onEvent(ignored: PlayerServiceEvent) {
    }
}
