// Stand-in for OpenTok's com.opentok.android.PublisherKit (the OpenTok SDK can't run here): this
// client's microphone/camera stream; it captures and sends nothing.
package com.opentok.android;

import android.content.Context;
import android.view.View;

/**
 * setStyle ignores its arguments, where OpenTok scales the video view by them. destroy only drops
 * the stream, and setPublishAudio or setPublishVideo only flip flags.
 */
public class PublisherKit {

    public interface PublisherListener {
        void onStreamCreated(PublisherKit publisher, Stream stream);

        void onStreamDestroyed(PublisherKit publisher, Stream stream);

        void onError(PublisherKit publisher, OpentokError opentokError);
    }

    private final Context context;
    private final String name;
    private boolean publishAudio;
    private boolean publishVideo;
    private View view;
    PublisherListener listener;
    Stream stream;

    PublisherKit(Context context, String name, boolean audioTrack, boolean videoTrack) {
        this.context = context;
        this.name = name;
        publishAudio = audioTrack;
        publishVideo = videoTrack;
    }

    public String getName() {
        return name;
    }

    public void setPublisherListener(PublisherListener listener) {
        this.listener = listener;
    }

    public boolean getPublishAudio() {
        return publishAudio;
    }

    public void setPublishAudio(boolean publishAudio) {
        this.publishAudio = publishAudio;
    }

    public boolean getPublishVideo() {
        return publishVideo;
    }

    public void setPublishVideo(boolean publishVideo) {
        this.publishVideo = publishVideo;
    }

    /** The published stream, or null while not published. */
    public Stream getStream() {
        return stream;
    }

    /** An empty view where the camera picture would be. */
    public View getView() {
        if (view == null) {
            view = new View(context);
        }
        return view;
    }

    public void setStyle(String key, String value) {
    }

    public void destroy() {
        stream = null;
    }
}
