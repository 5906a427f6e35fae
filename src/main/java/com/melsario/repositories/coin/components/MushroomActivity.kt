/*
 * Control passes from the package list and balance requests, through one tracked selection, to the
 * billing helper's purchase flow and then the presenter's claim, ending with a consume of the
 * purchase. The buy button follows three pieces of state, billing setup, the tracker's selection
 * and whether a coin is being bought, and every handler that changes any of them calls
 * updateBuyButton. The purchase screen's result reaches the helper through onActivityResult, the
 * helper answers through onIabPurchaseFinished, and the presenter answers the claim through
 * onClaimSuccess or onClaimFail.
 */
package com.melsario.repositories.coin.components

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amplitude.api.Amplitude
import com.example.android.uamp.UAMPApplication
import com.google.gson.GsonBuilder
import com.melnevex.anna.services.IabHelper
import com.melnevex.anna.services.IabResult
import com.melnevex.anna.services.Purchase
import com.melnevex.anna.services.SkuDetails
import com.melsario.AmplitudeConstants
import com.melsario.PreferenceManager
import com.melsario.R
import com.melsario.activities.BaseActivity
import com.melsario.adapters.MushroomAdapter
import com.melsario.kingdom.model.Balance
import com.melsario.kingdom.model.ClaimBody
import com.melsario.kingdom.model.Coin
import com.melsario.repositories.coin.DevJsonSerializer
import com.melsario.repositories.coin.PurchaseDeveloperPayload
import com.melsario.repositories.coin.presenter.IPurchasePresenter
import com.melsario.repositories.coin.view.IBalanceView
import com.melsario.repositories.coin.view.IClaimView
import com.melsario.repositories.coin.view.ICoinView
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import java.util.UUID
import javax.inject.Inject

/**
 * The coin (mushroom) shop: lists the coin packages, shows the balance, buys the selected package
 * through the billing helper and, once it is paid, claims it at the backend, which credits the
 * coins. The result is RESULT_OK once a claim went through, i.e. the balance changed.
 */
class MushroomActivity : BaseActivity(), ICoinView, IBalanceView, IClaimView,
    MushroomAdapter.MushroomListener, IabHelper.OnIabPurchaseFinishedListener {

    @Inject
    lateinit var iPurchasePresenter: IPurchasePresenter

    private lateinit var mPreferenceManager: PreferenceManager
    private lateinit var mIabHelper: IabHelper
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mTextBalance: TextView
    private lateinit var mButtonBuy: Button

    /**
     * Null until the coin list first loads, which is also when the adapter gets it; the selection
     * keys are the Coin objects themselves.
     */
    private var mTracker: SelectionTracker<Coin>? = null

    /**
     * Set only by the billing setup callback; false keeps the buy button off, also when setup
     * fails.
     */
    private var mBillingReady = false

    /**
     * The coin being bought and, once paid, its purchase; both are set from the start of the
     * purchase flow until it is cancelled, or the claim is answered and the purchase consumed.
     */
    private var mPurchaseCoin: Coin? = null
    private var mPurchase: Purchase? = null

    companion object {
        private const val TAG = "MushroomActivity"

        /** The app's licence key; signatures are checked by the backend when a purchase is claimed. */
        private const val BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY"

        /**
         * Request code handed to launchPurchaseFlow; onActivityResult passes only results with
         * this code on to the helper.
         */
        private const val REQUEST_CODE_PURCHASE = 1001

        fun startIntent(context: Context): Intent {
            return Intent(context, MushroomActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mushroom)
        // Injection must come before attachView, since iPurchasePresenter is a lateinit filled by
        // the injector.
        UAMPApplication.getAppContext().getDI().inject(this)
        iPurchasePresenter.attachView(this, this, this)
        mPreferenceManager = PreferenceManager(this)

        findViewById<ImageButton>(R.id.buttonBack).setOnClickListener { finish() }
        mTextBalance = findViewById(R.id.text_balance)
        mRecyclerView = findViewById(R.id.recycler_view)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        // mButtonBuy must be assigned before updateBuyButton runs here or in the setup callback
        // below, as reading an unassigned lateinit throws.
        mButtonBuy = findViewById(R.id.button_buy)
        mButtonBuy.setOnClickListener { buySelectedCoin() }
        updateBuyButton()

        mIabHelper = IabHelper(this, BASE64_PUBLIC_KEY)
        mIabHelper.startSetup { result ->
            Log.d(TAG, "Billing setup: " + result.message)
            // Only a successful setup allows buying; a failed one leaves the button off for the
            // rest of this screen's life, since setup is started only once.
            mBillingReady = result.isSuccess
            updateBuyButton()
        }

        iPurchasePresenter.getCoin()
        fetchBalance()
    }

    override fun onDestroy() {
        super.onDestroy()
        mIabHelper.dispose()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The purchase screen's result ends the purchase flow, which calls onIabPurchaseFinished.
        if (requestCode == REQUEST_CODE_PURCHASE) {
            mIabHelper.handleActivityResult(requestCode, resultCode, data)
        }
    }

    private fun fetchBalance() {
        iPurchasePresenter.getBalance(mPreferenceManager.getAccessToken(), mPreferenceManager.getRefreshToken())
    }

    /** Buying needs billing set up, a selected coin and no purchase already under way. */
    private fun updateBuyButton() {
        // mTracker?.hasSelection() is null before the coin list loads, and comparing it with true
        // turns that null into false.
        mButtonBuy.isEnabled = mBillingReady && mTracker?.hasSelection() == true && mPurchaseCoin == null
    }

    // Coins

    override fun onGetCoinSuccess(response: ArrayList<Coin>?) {
        val adapter = MushroomAdapter(this, this, response!!)
        mRecyclerView.adapter = adapter

        // One coin at a time; the adapter binds its rows only once the tracker is set.
        val tracker = SelectionTracker.Builder(
            "mushroom-selector",
            mRecyclerView,
            MushroomItemKeyProvider(adapter),
            MushroomItemDetailsLookup(mRecyclerView),
            StorageStrategy.createParcelableStorage(Coin::class.java)
        ).withSelectionPredicate(
            SelectionPredicates.createSelectSingleAnything()
        ).build()
        // Selection keys are the Coin objects kept with Parcelable storage, so Coin must implement
        // Parcelable.
        adapter.tracker = tracker
        tracker.addObserver(object : SelectionTracker.SelectionObserver<Coin>() {
            override fun onSelectionChanged() {
                super.onSelectionChanged()
                // Every change of selection, including clearing it, re-checks whether buying is
                // allowed.
                updateBuyButton()
            }
        })
        mTracker = tracker
        adapter.notifyDataSetChanged()
    }

    override fun onGetCoinFail() {
        Toast.makeText(this, R.string.error_use_feature_error, Toast.LENGTH_LONG).show()
    }

    override fun onSelected(coin: Coin) {
        // select returns true only when the call changed the selection, so tapping the coin
        // already selected logs nothing; before the list loads, the null tracker logs nothing
        // either.
        if (mTracker?.select(coin) == true) {
            logCoinEvent(AmplitudeConstants.EVENT_SELECT_COIN, coin, null)
        }
    }

    // Purchase

    private fun buySelectedCoin() {
        // The button is enabled only while there is a selection, so the tracker is set and first()
        // has a coin.
        val coin = mTracker!!.selection.first()
        // Marking the coin before launching disables the button, so a second tap cannot start
        // another flow.
        mPurchaseCoin = coin
        updateBuyButton()
        logCoinEvent(AmplitudeConstants.EVENT_BUY_COIN, coin, null)
        try {
            mIabHelper.launchPurchaseFlow(this, coin.productId, REQUEST_CODE_PURCHASE, this, developerPayload())
        } catch (e: IabHelper.IabAsyncInProgressException) {
            Log.e(TAG, "launchPurchaseFlow", e)
            mPurchaseCoin = null
            updateBuyButton()
        }
    }

    /**
     * The developer payload kept with the purchase, as in ProductGoodActivity: the numeric user
     * id, the email and a random id of this purchase.
     */
    private fun developerPayload(): String {
        val payload = PurchaseDeveloperPayload()
        // The stored id is parsed as a decimal int, so "123" gives 123, while a non-numeric id
        // throws NumberFormatException before the purchase flow starts.
        payload.melnevexNumericId = Integer.parseInt(mPreferenceManager.getMelnevexId())
        payload.email = mPreferenceManager.getEmail()
        // A fresh random id on each call gives every purchase a different payload.
        payload.purchaseUuid = UUID.randomUUID().toString()
        return GsonBuilder()
            .registerTypeAdapter(PurchaseDeveloperPayload::class.java, DevJsonSerializer())
            .create()
            .toJson(payload)
    }

    /**
     * A paid purchase is claimed at the backend with the purchase data and its signature; any
     * other outcome (cancelled, not paid, failed) credits nothing and is only told to the user.
     */
    override fun onIabPurchaseFinished(result: IabResult, info: Purchase?) {
        Log.d(TAG, "Purchase finished: " + result.message)
        if (!result.isSuccess) {
            // Any unsuccessful result clears the coin so the button can be used again, and no
            // claim is made.
            mPurchaseCoin = null
            updateBuyButton()
            Toast.makeText(this, R.string.coin_msg_purchase_not_paid, Toast.LENGTH_LONG).show()
            return
        }
        // Kept until the claim is answered: onClaimSuccess reads its order id and consumes it.
        mPurchase = info
        val claimBody = ClaimBody()
        claimBody.inAppPurchaseData = info!!.originalJson
        claimBody.inAppDataSignature = info.signature
        // The coin goes along with the purchase data and signature; the button stays off until the
        // claim is answered.
        iPurchasePresenter.claim(mPreferenceManager.getAccessToken(), mPreferenceManager.getRefreshToken(),
            claimBody, mPurchaseCoin, null)
    }

    // Claim

    override fun onClaimSuccess(claimCoin: Coin?, response: SkuDetails?) {
        val purchase = mPurchase!!
        // The billing order id is logged as the transaction id, unlike the select and buy events,
        // which pass none.
        logCoinEvent(AmplitudeConstants.EVENT_RECHARGE_CLAIM, claimCoin!!, purchase.orderId)
        setResult(RESULT_OK)
        Toast.makeText(this, R.string.coin_msg_claim_success, Toast.LENGTH_LONG).show()
        // The balance is fetched again so the shown number includes the credited coins.
        fetchBalance()

        // Consumed once credited, so that the same package can be bought again.
        try {
            mIabHelper.consumeAsync(purchase) { _, consumeResult ->
                Log.d(TAG, "Consume finished: " + consumeResult.message)
                // Purchase state is cleared only when consuming finishes, whatever its result, so
                // the button stays off until then.
                mPurchase = null
                mPurchaseCoin = null
                updateBuyButton()
            }
        } catch (e: IabHelper.IabAsyncInProgressException) {
            Log.e(TAG, "consumeAsync", e)
        }
    }

    override fun onClaimFail(claimCoin: Coin?, response: SkuDetails?) {
        // A refused claim clears the purchase state, so the button is enabled again if billing is
        // ready and a coin is selected.
        mPurchase = null
        mPurchaseCoin = null
        updateBuyButton()
        Toast.makeText(this, R.string.coin_msg_claim_fail, Toast.LENGTH_LONG).show()
    }

    // Balance

    override fun onGetBalanceSuccess(response: Balance?) {
        // %,d groups digits with the default locale's separator, so 1234567 becomes 1,234,567 in
        // an English locale.
        mTextBalance.text = String.format("%,d", response!!.spendableBalance)
    }

    override fun onGetBalanceFail() {
    }

    private fun logCoinEvent(event: String, coin: Coin, transactionId: String?) {
        // The same three coin properties go with every event; the transaction id is added only
        // when one is given.
        val eventProperties = JSONObject()
        eventProperties.put(AmplitudeConstants.PROPERTY_COIN_ID, coin.productId)
        eventProperties.put(AmplitudeConstants.PROPERTY_COIN, coin.coin)
        eventProperties.put(AmplitudeConstants.PROPERTY_COIN_PRICE, coin.price)
        if (transactionId != null) {
            eventProperties.put(AmplitudeConstants.PROPERTY_TRANSACTION_ID, transactionId)
        }
        Amplitude.getInstance().logEvent(event, eventProperties)
    }

    /** BaseActivity registers every screen with the EventBus, which needs a subscriber method. */
    @Subscribe
    fun onEvent(status: String) {
    }
}
