/*
 * Gives each activity the shared PlayerManager in onCreate, binds it on every resume unless the
 * live foreground service is running, and keeps the activity registered on the default EventBus
 * between onStart and onStop. Subclasses receive bus events only while started.
 */
package com.melsario.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.melsario.live.LiveForegroundService;
import com.melsario.player.PlayerManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Base activity that gives subclasses the shared player manager and
 * registers with the EventBus while started, as BaseFragment does for fragments.
 **/
public class BaseActivity extends AppCompatActivity {

    protected PlayerManager mPlayer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPlayer = PlayerManager.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Bind the player unless the live service is running
        if (!isServiceRunning(LiveForegroundService.class)) {
            // Runs on every resume, not only the first, so the player is bound again after
            // returning from another screen.
            mPlayer.bind();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus refuses to register an object with no public @Subscribe method, so every
        // subclass needs at least one.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the register in onStart, so events never reach a stopped activity.
        EventBus.getDefault().unregister(this);
    }

    protected boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service; the match is on the fully qualified
        // class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
