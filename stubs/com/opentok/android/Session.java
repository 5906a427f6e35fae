// Stand-in for OpenTok's com.opentok.android.Session (the OpenTok SDK can't run here: live audio
// is a service that is not rebuilt). A session with no other participants: connect() calls
// onConnected and disconnect() calls onDisconnected, on the main looper; publish/unpublish call the
// publisher's onStreamCreated/onStreamDestroyed and subscribe/unsubscribe the subscriber's
// onConnected/onDisconnected; sendSignal, while connected, delivers the signal to this session's
// own SignalListener, as a real session echoes signals to every client including the sender.
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class Session {

    public interface SessionListener {
        void onConnected(Session session);

        void onDisconnected(Session session);

        void onStreamReceived(Session session, Stream stream);

        void onStreamDropped(Session session, Stream stream);

        void onError(Session session, OpentokError opentokError);
    }

    public interface SignalListener {
        void onSignalReceived(Session session, String type, String data, Connection connection);
    }

    public static class Builder {
        private final String sessionId;

        /**
         * Context and API key are ignored; the real builder uses them to reach the OpenTok
         * service.
         */
        public Builder(Context context, String apiKey, String sessionId) {
            this.sessionId = sessionId;
        }

        public Session build() {
            return new Session(sessionId);
        }
    }

    private final String sessionId;
    private SessionListener sessionListener;
    private SignalListener signalListener;
    private Connection connection;

    private static void onMainLooper(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private Session(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** This client's connection, or null while not connected. */
    public Connection getConnection() {
        return connection;
    }

    public void setSessionListener(SessionListener listener) {
        sessionListener = listener;
    }

    public void setSignalListener(SignalListener listener) {
        signalListener = listener;
    }

    /**
     * The token is ignored and nothing is contacted, so onError never comes from here; a real
     * session authenticates with the token and reports a failure through onError.
     */
    public void connect(String token) {
        connection = new Connection(UUID.randomUUID().toString(), "");
        onMainLooper(() -> {
            if (sessionListener != null) {
                sessionListener.onConnected(this);
            }
        });
    }

    public void disconnect() {
        connection = null;
        onMainLooper(() -> {
            if (sessionListener != null) {
                sessionListener.onDisconnected(this);
            }
        });
    }

    /**
     * Nothing checks that the session is connected, so a stream published before connect has a
     * null connection; a real session needs a connection to publish.
     */
    public void publish(PublisherKit publisher) {
        Stream stream = new Stream(UUID.randomUUID().toString(), publisher.getName(), connection);
        publisher.stream = stream;
        onMainLooper(() -> {
            if (publisher.listener != null) {
                publisher.listener.onStreamCreated(publisher, stream);
            }
        });
    }

    public void unpublish(PublisherKit publisher) {
        Stream stream = publisher.stream;
        publisher.stream = null;
        onMainLooper(() -> {
            if (publisher.listener != null && stream != null) {
                publisher.listener.onStreamDestroyed(publisher, stream);
            }
        });
    }

    public void subscribe(SubscriberKit subscriber) {
        onMainLooper(() -> {
            if (subscriber.listener != null) {
                subscriber.listener.onConnected(subscriber);
            }
        });
    }

    public void unsubscribe(SubscriberKit subscriber) {
        onMainLooper(() -> {
            if (subscriber.listener != null) {
                subscriber.listener.onDisconnected(subscriber);
            }
        });
    }

    public void sendSignal(String type, String data) {
        Connection sender = connection;
        if (sender == null) {
            return;
        }
        onMainLooper(() -> {
            if (signalListener != null) {
                signalListener.onSignalReceived(this, type, data, sender);
            }
        });
    }
}
