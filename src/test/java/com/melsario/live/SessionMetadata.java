package com.melsario.live;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The phone's media session service hands the metadata that a session sets (the player's title,
 * DJ and room) to the session's controllers; Robolectric's does not. With these two shadows
 * (@Config(shadows = {SessionMetadata.Session.class, SessionMetadata.Controller.class})) a
 * controller reads what its session last set, as screens that show the player do.
 */
public final class SessionMetadata {

    private static final Map<MediaSession.Token, MediaMetadata> LAST = new WeakHashMap<>();

    private SessionMetadata() {
    }

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @RealObject
        private MediaSession session;

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            synchronized (LAST) {
                LAST.put(session.getSessionToken(), metadata);
            }
        }
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @RealObject
        private MediaController controller;

        @Implementation
        @Override
        protected MediaMetadata getMetadata() {
            synchronized (LAST) {
                MediaMetadata metadata = LAST.get(controller.getSessionToken());
                return metadata != null ? metadata : super.getMetadata();
            }
        }
    }
}
