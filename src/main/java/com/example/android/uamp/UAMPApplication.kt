/*
 * Boots the app's shared services once per process and hands them out: onCreate stores the
 * instance for the static getAppContext, builds the Dagger component from the same APIAdapter the
 * inject methods use, and starts the player, Realm, the downloader and analytics. Screens reach
 * the component through getAppContext().getDI(), so neither may be called before onCreate has run.
 */
package com.example.android.uamp

import android.app.Application
import com.amplitude.api.Amplitude
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.google.firebase.FirebaseApp
import com.liulishuo.filedownloader.FileDownloader
import com.melsario.APIAdapter
import com.melsario.Migration
import com.melsario.R
import com.melsario.chart.components.ChartPresenter
import com.melsario.chart.components.ChartPresenter_MembersInjector
import com.melsario.di.DaggerKingdomComponent
import com.melsario.di.KingdomComponent
import com.melsario.di.PresenterModule
import com.melsario.favorite.presenter.RecentlyPlayedPresenter
import com.melsario.favorite.presenter.RecentlyPlayedPresenter_MembersInjector
import com.melsario.player.PlayerManager
import com.melsario.radio.presenter.RadioPresenter
import com.melsario.radio.presenter.RadioPresenter_MembersInjector
import io.realm.Realm
import io.realm.RealmConfiguration
import retrofit2.Retrofit

/**
 * The application: holds the Dagger component that every screen injects itself from, and sets up
 * the player, Realm (schema 7, upgraded by Migration), FileDownloader and Amplitude before any
 * screen starts.
 */
class UAMPApplication : Application() {

    /**
     * Lateinit, so reading it before onCreate assigns it throws
     * UninitializedPropertyAccessException; the private setter keeps every other class from
     * replacing the component.
     */
    lateinit var di: KingdomComponent
        private set

    fun getDI(): KingdomComponent = di

    private val apiAdapter = APIAdapter()
    /**
     * Built on first use by the inject methods below, so the properties file behind the base URL
     * is not read until a presenter needs a gateway.
     */
    private val retrofit: Retrofit by lazy { apiAdapter.createRetrofitService() }
    private val tracker: Tracker by lazy {
        GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id))
    }

    override fun onCreate() {
        super.onCreate()
        // Set before the services below start, so code they run can already reach getAppContext.
        instance = this
        FirebaseApp.initializeApp(this)
        di = DaggerKingdomComponent.builder()
            .presenterModule(PresenterModule(this))
            .aPIAdapter(apiAdapter)
            .build()
        PlayerManager.with(this)
        // Realm.init has to run before setDefaultConfiguration; the configuration then opens every
        // default Realm at SCHEMA_VERSION, running Migration when the stored file is older.
        Realm.init(this)
        Realm.setDefaultConfiguration(
            RealmConfiguration.Builder().schemaVersion(SCHEMA_VERSION).migration(Migration()).build()
        )
        FileDownloader.setup(this)
        Amplitude.getInstance().initialize(this, getString(R.string.amplitude_api_key))
            .enableForegroundTracking(this)
    }

    /** The presenters below are not in the component: they are filled here with the gateways. */
    fun inject(presenter: ChartPresenter) =
        ChartPresenter_MembersInjector.injectGateway(presenter, apiAdapter.getChartGateway(retrofit))

    fun inject(presenter: RadioPresenter) =
        RadioPresenter_MembersInjector.injectMGateway(presenter, apiAdapter.getRadioGateway(retrofit))

    fun inject(presenter: RecentlyPlayedPresenter) =
        RecentlyPlayedPresenter_MembersInjector.injectMGateway(presenter, apiAdapter.getUserGateway(retrofit))

    fun getDefaultTracker(): Tracker = tracker

    companion object {
        /** The version Migration upgrades the offline and favourite tables to. */
        private const val SCHEMA_VERSION = 7L

        /**
         * Holds the instance whose onCreate ran; getAppContext before that throws, because the
         * property is lateinit.
         */
        private lateinit var instance: UAMPApplication

        @JvmStatic
        fun getAppContext(): UAMPApplication = instance
    }
}
