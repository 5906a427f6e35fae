/*
 * Shares one PlayerManager across screens: onCreate takes the singleton, onResume binds it only
 * when the live foreground service is not running, and onStart/onStop bound the EventBus
 * subscription. noUserIdDialog offers only OK, which runs logOut.
 */
package com.melsario.fragments;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.facebook.login.LoginManager;
import com.melsario.R;
import com.melsario.auth.components.LaunchScreenActivity;
import com.melsario.live.LiveForegroundService;
import com.melsario.player.MediaNotificationManager;
import com.melsario.player.PlayerManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Base fragment that gives subclasses the shared player manager,
 * registers with the EventBus while started and offers a logout helper.
 **/
public class BaseFragment extends Fragment {

    protected PlayerManager mPlayer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here so onResume and logOut find it; subclasses reading mPlayer before onCreate see
        // null.
        mPlayer = PlayerManager.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Bind the player unless the live service is running
        if (!isServiceRunning(LiveForegroundService.class)) {
            mPlayer.bind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the bus holds no reference to a stopped
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for an uncapped list; matching is by fully qualified class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    protected void noUserIdDialog() {
        // With setCancelable(false), back or an outside tap cannot dismiss the dialog, so the only
        // way out is OK and logout.
        new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialog))
                .setTitle("กรุณาล็อคอินใหม่เพื่อใช้ฟีเจอร์นี้")
                .setPositiveButton(R.string.action_ok, (dialog, which) -> {
                    logOut();
                })
                .setCancelable(false)
                .show();
    }

    protected void logOut() {
        // Playback stops and its notification is cleared before sign-out; finishing the activity
        // keeps back from returning here.
        mPlayer.stop();
        new MediaNotificationManager(PlayerManager.getService()).cancelNotify();
        LoginManager.getInstance().logOut();
        startActivity(new Intent(getActivity(), LaunchScreenActivity.class));
        this.getActivity().finish();
    }
}
