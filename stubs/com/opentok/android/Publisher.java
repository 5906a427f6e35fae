// Stand-in for OpenTok's com.opentok.android.Publisher (the OpenTok SDK can't run here).
package com.opentok.android;

import android.content.Context;

/**
 * Builder offers only a name and the track flags, not OpenTok's resolution, frame rate, capturer
 * or renderer options.
 */
public class Publisher extends PublisherKit {

    public static class Builder {
        private final Context context;
        private String name;
        private boolean audioTrack = true;
        private boolean videoTrack = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder audioTrack(boolean audioTrack) {
            this.audioTrack = audioTrack;
            return this;
        }

        public Builder videoTrack(boolean videoTrack) {
            this.videoTrack = videoTrack;
            return this;
        }

        public Publisher build() {
            return new Publisher(context, name, audioTrack, videoTrack);
        }
    }

    private Publisher(Context context, String name, boolean audioTrack, boolean videoTrack) {
        super(context, name, audioTrack, videoTrack);
    }
}
