/*
 * Shows onboarding pages, or skips them for a user who is both logged in and updated, sending that
 * user to the preloading screen. The one button moves forward a page at a time. On the third page
 * (index 2) it becomes a get-started button that opens the first login screen, and swiping back
 * restores next. Views and strings are bound in onCreate and released in onDestroy.
 */
package com.melsario.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amplitude.api.Amplitude;
import com.melsario.PreferenceManager;
import com.melsario.R;
import com.melsario.Utility;
import com.melsario.adapters.OnBoardingAdapter;
import com.melsario.auth.components.FirstLoginActivity;
import com.melsario.patch.components.PreLoadingActivity;

import javax.annotation.Nullable;

public class OnBoardingActivity extends AppCompatActivity {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    PreferenceManager mPrefManager;
    Unbinder mUnbinder;
    OnBoardingAdapter mAdapter;
    @BindView(R.id.button_next)
    Button mButtonNext;
    @BindString(R.string.action_next)
    String mMessageNext;
    @BindString(R.string.action_get_started)
    String mMessageGetStarted;
    int mIndex = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_on_boarding);
        mUnbinder = ButterKnife.bind(this);

        mPrefManager = new PreferenceManager(this);
        boolean isLogin = mPrefManager.getIsLogin();
        boolean isUpdate = mPrefManager.getIsUpdate();
        // Both flags must be true to skip onboarding; on that path the pager never gets an
        // adapter.
        if (isLogin && isUpdate) {
            changeToHomeScreen();
        } else {
            setViewPager();
        }
    }

    private void setViewPager() {
        mAdapter = new OnBoardingAdapter(this);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mIndex = i;
                onBoardingChanged();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mButtonNext.setOnClickListener(view -> next());
    }

    private void onBoardingChanged() {
        // setOnClickListener replaces the previous handler, so only one action is live: moving
        // from page 1 to 2 sets mIndex to 2 and switches to login, while swiping back to 1
        // restores next.
        if (mIndex == 2) {
            mButtonNext.setText(mMessageGetStarted);
            mButtonNext.setOnClickListener(view -> login());
        } else {
            mButtonNext.setText(mMessageNext);
            mButtonNext.setOnClickListener(view -> next());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields, and a second unbind would throw.
        mUnbinder.unbind();
    }

    void next() {
        mViewPager.setCurrentItem(mIndex + 1);
    }

    void login() {
        Intent intent = new Intent(this, FirstLoginActivity.class);
        Utility.changeScreen(this, intent, false);
    }

    void changeToHomeScreen() {
        Amplitude.getInstance().setUserId(mPrefManager.getMelnevexId());

        Intent intent = PreLoadingActivity.Companion.startIntent(this, true);
        // Clearing the task removes onboarding and everything beneath it from the back stack, and
        // finish ends this activity at once.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
