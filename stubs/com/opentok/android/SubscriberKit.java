// Stand-in for OpenTok's com.opentok.android.SubscriberKit (the OpenTok SDK can't run here): plays
// another client's stream; it receives and plays nothing.
package com.opentok.android;

import android.content.Context;
import android.view.View;

public class SubscriberKit {

    public interface SubscriberListener {
        void onConnected(SubscriberKit subscriber);

        void onDisconnected(SubscriberKit subscriber);

        void onError(SubscriberKit subscriber, OpentokError opentokError);
    }

    private final Context context;
    private final Stream stream;
    private boolean subscribeToAudio = true;
    private boolean subscribeToVideo = true;
    private View view;
    SubscriberListener listener;

    SubscriberKit(Context context, Stream stream) {
        this.context = context;
        this.stream = stream;
    }

    public Stream getStream() {
        return stream;
    }

    public void setSubscriberListener(SubscriberListener listener) {
        this.listener = listener;
    }

    public boolean getSubscribeToAudio() {
        return subscribeToAudio;
    }

    /**
     * Only the flag is stored; the real subscriber starts or stops receiving the audio.
     */
    public void setSubscribeToAudio(boolean subscribeToAudio) {
        this.subscribeToAudio = subscribeToAudio;
    }

    public boolean getSubscribeToVideo() {
        return subscribeToVideo;
    }

    public void setSubscribeToVideo(boolean subscribeToVideo) {
        this.subscribeToVideo = subscribeToVideo;
    }

    /** An empty view where the other client's picture would be. */
    public View getView() {
        if (view == null) {
            view = new View(context);
        }
        return view;
    }

    /**
     * Does nothing here; the real subscriber applies the style to its video renderer.
     */
    public void setStyle(String key, String value) {
    }
}
