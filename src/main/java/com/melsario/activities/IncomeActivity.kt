/*
 * Shows a user's coin count, income balance and bank-account status fetched through an injected
 * presenter. onCreate injects dependencies, attaches this activity as the presenter's view, wires
 * the back button and the register and terms links to a web view screen, shows a loading dialog
 * and requests income with the stored access and refresh tokens. The presenter answers through
 * onGetIncomeSuccess or onGetIncomeFail, each of which closes the loading dialog if it is still
 * attached. Injection must precede attachView, and the preference manager and loading dialog must
 * exist before getIncome runs.
 */
package com.melsario.activities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.example.android.uamp.UAMPApplication
import com.melsario.LoadingDialog
import com.melsario.PreferenceManager
import com.melsario.R
import com.melsario.activities.view.IIncomeView
import com.melsario.kingdom.model.Income
import com.melsario.profile.presenter.IUserProfilePresenter

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe

class IncomeActivity : BaseActivity(), IIncomeView {

    @Inject
    lateinit var iUserPresenter: IUserProfilePresenter

    private lateinit var mPreferenceManager: PreferenceManager

    private lateinit var mLoadingDialog: Dialog

    companion object {
        /**
         * Compared against bookbankStatus below; only the default and approve values are matched,
         * so any other status, pending included, leaves the status row as laid out.
         */
        private const val BOOK_BANK_STATUS_DEFAULT = ""
        private const val BOOK_BANK_STATUS_PENDING = "pending"
        private const val BOOK_BANK_STATUS_APPROVE = "approve"

        fun startIntent(context: Context): Intent {
            return Intent(context, IncomeActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_income)
        // Fills the @Inject presenter field; the next line reads it, so this must come first.
        UAMPApplication.getAppContext().getDI().inject(this)
        iUserPresenter.attachView(this)
        mLoadingDialog = LoadingDialog.newInstance(this)
        findViewById<ImageView>(R.id.buttonBack).setOnClickListener { finish() }
        findViewById<Button>(R.id.buttonRegister).setOnClickListener {
            startActivity(
                DefaultWebViewActivity.getStartIntent(this,
                    "https://forms.example/to/register")
            )
        }
        findViewById<TextView>(R.id.textGiftTerms).setOnClickListener {
            startActivity(DefaultWebViewActivity.getStartIntent(this, "https://www.musicapp.example/gift-terms"))
        }

        findViewById<TextView>(R.id.textTerms).setOnClickListener {
            startActivity(DefaultWebViewActivity.getStartIntent(this, "https://www.musicapp.example/gift-terms"))
        }
        mPreferenceManager = PreferenceManager(this)
        // Shown before the request so whichever callback answers can dismiss it.
        mLoadingDialog.show()
        iUserPresenter.getIncome(mPreferenceManager.getAccessToken(), mPreferenceManager.getRefreshToken())
    }

    override fun onGetIncomeSuccess(income: Income?) {
        if (LoadingDialog.isViewAttached(this, mLoadingDialog)) mLoadingDialog.dismiss()
        // %,d groups digits, e.g. 1234567 shows as 1,234,567 in an English locale.
        findViewById<TextView>(R.id.textMushroom).text = String.format("%,d", income!!.coinBalance)
        findViewById<TextView>(R.id.textIncome)
            .text = getString(R.string.msg_income, String.format("%,.2f", income.currentBalance))
        when (income.bookbankStatus) {
            // No bank status: red marker, connect prompt, and the register button layout is shown.
            BOOK_BANK_STATUS_DEFAULT -> {
                findViewById<TextView>(R.id.textStatus)
                    .setTextColor(ContextCompat.getColor(this, R.color.status_red))
                findViewById<TextView>(R.id.textStatus)
                    .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_red, 0, 0, 0)
                findViewById<TextView>(R.id.textStatus).text = getString(R.string.msg_connect_bank_account)
                findViewById<RelativeLayout>(R.id.layoutButton).visibility = View.VISIBLE
            }
            // Approved: green marker, completed message, and the register button layout is hidden.
            BOOK_BANK_STATUS_APPROVE -> {
                findViewById<TextView>(R.id.textStatus)
                    .setTextColor(ContextCompat.getColor(this, R.color.status_green))
                findViewById<TextView>(R.id.textStatus)
                    .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_green, 0, 0, 0)
                findViewById<TextView>(R.id.textStatus).text = getString(R.string.msg_connected_complete)
                findViewById<RelativeLayout>(R.id.layoutButton).visibility = View.GONE
            }
        }
    }

    override fun onGetIncomeFail() {
        // Only closes the loading dialog; the views keep their layout defaults and nothing
        // retries.
        if (LoadingDialog.isViewAttached(this, mLoadingDialog)) mLoadingDialog.dismiss()
    }

    @Subscribe
    fun onEvent(status: String) {
    }
}
