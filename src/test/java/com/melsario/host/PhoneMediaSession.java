/*
 * Links media sessions to their controllers through one static map keyed by session token. A
 * session's setMetadata stores its metadata under its own token. A controller's getMetadata looks
 * up its session token and falls back to Robolectric's value when that session has published
 * nothing.
 */
package com.melsario.host;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The host's part of media sessions: the phone's system keeps what a session publishes and hands
 * it to the session's controllers (under Robolectric a controller never sees it).
 */
public final class PhoneMediaSession {
    /**
     * Weak keys let an entry go once its token is no longer referenced; the synchronized wrapper
     * keeps puts and gets from different threads from interleaving.
     */
    private static final Map<MediaSession.Token, MediaMetadata> METADATA = Collections.synchronizedMap(new WeakHashMap<>());

    private PhoneMediaSession() {
    }

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @RealObject MediaSession session;

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            // Each call replaces what the session published before; the shadow's body takes the
            // place of the framework's setMetadata.
            METADATA.put(session.getSessionToken(), metadata);
        }
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @RealObject MediaController controller;

        @Override
        @Implementation
        protected MediaMetadata getMetadata() {
            MediaMetadata metadata = METADATA.get(controller.getSessionToken());
            // With nothing stored for this token, the controller gives Robolectric's default
            // answer.
            return metadata != null ? metadata : super.getMetadata();
        }
    }
}
