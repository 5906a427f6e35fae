/*
 * Wraps the bound PlayerService in a single shared manager that checks calls before passing them
 * on. with() creates that manager from a context. bind() asks Android to bind PlayerService, and
 * the connection callback stores the service in a static field; the playlist and playback methods
 * then forward to it. Building a playlist and play() share two flags: a playlist must be built
 * before play() is called, and prepare() runs once after each build or replace. unbind() clears
 * the shared manager, so the next with() creates a new one.
 */
package com.melsario.player;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.melsario.live.LiveForegroundService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayerManager {

    /**
     * The shared manager; null until with() is first called, and null again after a successful
     * unbind().
     */
    private static PlayerManager instance = null;
    /**
     * Static, so getService() works without an instance. Only onServiceConnected sets it, and
     * unbind() leaves it set.
     */
    private static PlayerService service;
    /**
     * True once service.prepare() has run for the current sources. The replace methods reset it so
     * the next play() prepares again.
     */
    private boolean isPrepared;
    /**
     * Gates play(). Only buildPlaylist and buildRerun change it; the replace methods leave it as
     * it was.
     */
    private boolean isPlaylistReady;
    private boolean serviceBound;
    private Context context;

    /**
     * Keeps the context from the first call only; later calls ignore their argument and return the
     * existing manager.
     */
    public static PlayerManager with(Context context) {
        if (instance == null)
            instance = new PlayerManager(context);

        return instance;
    }

    public static PlayerManager getInstance() {
        return instance;
    }

    private PlayerManager(Context context) {
        this.context = context;
        this.isPrepared = false;
        this.isPlaylistReady = false;
        this.serviceBound = false;
    }

    public static PlayerService getService() {
        return service;
    }

    public boolean isServiceBound() {
        return serviceBound;
    }

    public boolean isPlaylistReady() {
        return isPlaylistReady;
    }

    /**
     * These forward straight to the service, which is null until onServiceConnected has run.
     */
    public boolean isPlaying() {
        return service.isPlaying();
    }

    public boolean isRerun() {
        return service.isRerun();
    }

    /**
     * bindService is asynchronous and the service field is only filled later in
     * onServiceConnected. On a first bind the status post below is therefore skipped, and only the
     * connected event goes out.
     */
    public void bind() {
        Intent playerIntent = new Intent(context, PlayerService.class);
        this.context.bindService(playerIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        // Notify subscribers that the service is connected
        EventBus.getDefault().post(new PlayerServiceEvent("PlayerServiceEvent_CONNECTED"));
        // Post current playback status
        if (service != null)
            EventBus.getDefault().post(service.getStatus());
    }

    /**
     * Does nothing until the connection callback has marked the service bound. Otherwise it
     * unbinds, posts the event and drops the shared manager.
     */
    public void unbind() {
        if (this.serviceBound) {
            this.context.unbindService(serviceConnection);
            this.serviceBound = false;
            // Notify subscribers that the service is disconnected
            EventBus.getDefault().post(new PlayerServiceEvent("PlayerServiceEvent_DISCONNECTED"));
            instance = null;
        }
    }

    /**
     * Argument trace: service.build receives slug "", placementId med, placementSource s,
     * placementCampaign camp and placementMedium mid. The flag is set only after build returns.
     */
    public void buildPlaylist(List playlist, String med, String s, String camp, String mid) {
        this.isPlaylistReady = false;
        service.build(playlist, "", med, s, camp, mid);
        this.isPlaylistReady = true;
    }

    /**
     * Here med becomes the service's slug and source becomes its placementMedium. Clearing
     * isPrepared makes the next play() prepare the new sources.
     */
    public void replacePlaylist(List playlist, String med, String s, String camp, String mid, String source) {
        service.build(playlist, med, s, camp, mid, source);
        this.isPrepared = false;
    }

    public void replaceMyMusicPlaylist(List playlist, String med, String s, String camp, String mid, String source) {
        service.buildMyMusic(playlist, med, s, camp, mid, source);
        this.isPrepared = false;
    }

    public void buildRerun(List playlist) {
        this.isPlaylistReady = false;
        service.buildRerun(playlist);
        this.isPlaylistReady = true;
    }

    public void replaceRerun(List playlist) {
        service.buildRerun(playlist);
        this.isPrepared = false;
    }

    /**
     * Checks the running services for the live stream and does nothing while it runs. Otherwise it
     * prepares at most once per build or replace, then hands the position to the service.
     */
    public void play(int position) {
        // Play only if there is no live stream playing
        if (!isServiceRunning(LiveForegroundService.class, this.context)) {
            if (!this.isPlaylistReady) {
                throw new IllegalStateException("Must call buildPlaylist() method first.");
            } else {
                if (!this.isPrepared) {
                    service.prepare();
                    this.isPrepared = true;
                }

                service.play(position);
            }
        }
    }

    public void resume() {
        service.resume();
    }

    public void pause() {
        service.pause();
    }

    public void next() {
        service.next();
    }

    public void previous() {
    }

    public void stop() {
        service.stop();
    }

    public void audioFocus() {
        // The result of the focus request is discarded here.
        getService().getAudioFocus();
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder localBinder) {
            // The binder is the service's in-process LocalBinder, so this cast gives direct access
            // to the service object.
            PlayerManager.service = ((PlayerService.LocalBinder) localBinder).getService();
            PlayerManager.this.serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the bound flag changes; the static service reference keeps pointing at the old
            // service.
            PlayerManager.this.serviceBound = false;
        }
    };

    /**
     * Compares the fully qualified class name with each running service the system reports;
     * Integer.MAX_VALUE asks for no limit on the list size.
     */
    private boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
