/*
 * Settings screen that opens help, feedback, policy, licenses and several other activities, and
 * performs logout. onCreate sets the content view, binds views, injects the presenter and attaches
 * it, in that order, before it configures the toolbar and labels. The activity keeps a Realm open
 * for its lifetime and closes it in onDestroy. Logout runs after a confirmation dialog. It
 * notifies the presenter, clears stored preferences, stops playback and its notification, deletes
 * stored favorites, logs out through the Facebook SDK and opens the launch screen.
 */
package com.melsario.favorite.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.android.uamp.UAMPApplication;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.melsario.PreferenceManager;
import com.melsario.R;
import com.melsario.Utility;
import com.melsario.activities.BaseActivity;
import com.melsario.activities.DefaultWebViewActivity;
import com.melsario.activities.DiscoverPeopleActivity;
import com.melsario.activities.IncomeActivity;
import com.melsario.auth.components.LaunchScreenActivity;
import com.melsario.auth.presenter.IAuthPresenter;
import com.melsario.favorite.model.AlbumModel;
import com.melsario.favorite.model.PlaylistModel;
import com.melsario.favorite.model.TrackModel;
import com.melsario.player.MediaNotificationManager;
import com.melsario.player.PlayerManager;
import com.melsario.repositories.coin.components.MushroomActivity;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.realm.Realm;
import io.realm.RealmResults;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class SettingActivity extends BaseActivity {

    /**
     * Assigned by SettingActivity_MembersInjector during the inject call in onCreate, and null
     * until then.
     */
    @Inject
    IAuthPresenter mPresenter;

    @BindDrawable(R.drawable.ic_setting_header)
    Drawable mIconSettings;

    @BindView(R.id.collapsing_toolbar)
    protected CollapsingToolbarLayout mCollapsingToolbar;

    @BindView(R.id.image_drawable)
    protected ImageView mImageDrawable;

    @BindView(R.id.text_title_discover_people)
    protected TextView mTextDiscoverPeople;

    @BindView(R.id.text_melsario)
    protected TextView mTextMelsario;

    @BindView(R.id.appbar)
    protected AppBarLayout mAppBar;

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.text_title_toolbar)
    protected TextView mTextTitle;

    @BindView(R.id.container)
    protected View mContainer;

    /**
     * Created in onCreate; it also supplies the tokens and id passed to the logout request.
     */
    PreferenceManager mPrefManager;
    /**
     * Opened in onCreate and closed in onDestroy; clearFavorite writes through it.
     */
    Realm mRealm;
    /**
     * Returned by ButterKnife.bind and unbound in onDestroy, which releases the bound view
     * references.
     */
    protected Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the @BindView ids in it.
        setContentView(R.layout.activity_settings);

        mPrefManager = new PreferenceManager(this);
        mRealm = Realm.getDefaultInstance();
        mUnbinder = ButterKnife.bind(this);
        // Injection must come before attachView, because mPresenter is null until the injector
        // assigns it.
        UAMPApplication.getAppContext().getDI().inject(this);
        mPresenter.attachView();

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_nav_back);
        mToolbar.setNavigationOnClickListener(v -> {
            finish();
        });
        mImageDrawable.setImageDrawable(mIconSettings);
        mTextMelsario.setText(getString(R.string.msg_melsario, "3.3.10"));
        mCollapsingToolbar.setTitle(getString(R.string.title_settings));
        mTextTitle.setText(R.string.title_settings);
        mAppBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (verticalOffset == 0 || verticalOffset + appBarLayout.getTotalScrollRange() == 0) {
                mCollapsingToolbar.setTitle("");
            } else {
                mCollapsingToolbar.setTitle("");
            }
        });

        // Discover People is shown only when the Facebook SDK holds a current access token.
        if (isLoggedIn()) {
            mTextDiscoverPeople.setVisibility(View.VISIBLE);
        } else {
            mTextDiscoverPeople.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // After these calls, neither the bound views nor mRealm may be used.
        super.onDestroy();
        mUnbinder.unbind();
        mRealm.close();
    }

    /**
     * Any of the three playback status strings makes mContainer visible; other strings are
     * ignored, and nothing in this class hides it again.
     */
    @Subscribe
    public void onEvent(String str) {
        switch (str) {
            case "PlaybackStatus_PLAYING":
            case "PlaybackStatus_PAUSED":
            case "PlaybackStatus_LOADED":
                mContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick(R.id.text_help)
    void onClickHelp() {
        startActivity(DefaultWebViewActivity.getStartIntent(this, "https://www.musicapp.example/faq"));
    }

    @OnClick(R.id.text_feedback)
    void onClickFeedback() {
        startActivity(DefaultWebViewActivity.getStartIntent(this, "http://feedback.musicapp.example/android"));
    }

    @OnClick(R.id.text_policy)
    void onClickPolicy() {
        startActivity(DefaultWebViewActivity.getStartIntent(this, "https://www.musicapp.example/privacy-policy"));
    }

    @OnClick(R.id.text_licenses)
    void onClickLicenses() {
        startActivity(new Intent(this, OssLicensesMenuActivity.class));
    }

    @OnClick(R.id.text_mushroom)
    void onClickMushRoom() {
        startActivity(MushroomActivity.Companion.startIntent(this));
    }

    @OnClick(R.id.text_income)
    void onClickIncome() {
        startActivity(IncomeActivity.Companion.startIntent(this));
    }

    @OnClick(R.id.text_discover_people)
    void onClickDiscoverPeople() {
        startActivity(DiscoverPeopleActivity.Companion.startIntent(this));
    }

    @OnClick(R.id.btn_log_out)
    void onClickLogOut() {
        alertMessage();
    }

    private boolean isLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null;
    }

    /**
     * Logout runs only from the positive button; cancelling or dismissing the dialog changes
     * nothing.
     */
    private void alertMessage() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog));
        alertDialog.setTitle(getString(R.string.action_log_out))
                .setMessage(getString(R.string.msg_are_you_sure_log_out))
                .setPositiveButton(getString(R.string.action_log_out), (dialog, which) -> {
                    logOut();
                })
                .setNegativeButton(getString(R.string.action_cancel), (dialog, which) -> {
                })
                .setCancelable(true)
                .create().show();
    }

    /**
     * The tokens and id are read as call arguments before clearWithoutIsSkip runs, so the
     * presenter gets the values stored at the moment of logout. The launch screen starts before
     * finish removes this activity.
     */
    private void logOut() {
        mPresenter.logout(mPrefManager.getAccessToken(), mPrefManager.getRefreshToken(), Utility.getUUID(this), mPrefManager.getMelnevexId());
        mPrefManager.clearWithoutIsSkip();
        mPlayer.stop();
        new MediaNotificationManager(PlayerManager.getService()).cancelNotify();
        clearFavorite();
        LoginManager.getInstance().logOut();
        Intent intent = new Intent(this, LaunchScreenActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The queries run before the transaction, and the deletions run inside it because Realm only
     * allows writes inside a transaction. Only tracks with isSync true are deleted; all albums and
     * playlists are deleted.
     */
    private void clearFavorite() {
        RealmResults<TrackModel> favoriteTracks = mRealm.where(TrackModel.class).equalTo("isSync", true).findAll();
        RealmResults<AlbumModel> favoriteAlbums = mRealm.where(AlbumModel.class).findAll();
        RealmResults<PlaylistModel> favoritePlaylists = mRealm.where(PlaylistModel.class).findAll();
        mRealm.beginTransaction();
        favoriteTracks.deleteAllFromRealm();
        favoriteAlbums.deleteAllFromRealm();
        favoritePlaylists.deleteAllFromRealm();
        mRealm.commitTransaction();
    }
}
