/*
 * Makes audio playback advance with the looper clock. It counts frames as elapsed time multiplied
 * by the track's sample rate, and reports the playback head as the smaller of that count and what
 * has been written. Pausing banks the count and stops the clock, play starts it again, and flush
 * sets the count back to zero.
 */
package com.melsario.host;

import android.media.AudioTrack;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The host's audio output: a stand-in for the phone's speaker that plays what ExoPlayer writes at
 * the pace of the clock (Robolectric's own AudioTrack reports each write as played at once).
 */
@Implements(AudioTrack.class)
public class PacedAudioTrack extends ShadowAudioTrack {
    @RealObject AudioTrack track;
    private long playedFrames;
    /**
     * -1 while not playing; otherwise the elapsedRealtime at which the current run began.
     */
    private long playingSince = -1;

    @Override
    @Implementation
    protected void play() {
        super.play();
        // A play call while already playing keeps the earlier start time, so no frames are lost
        // from the count.
        if (playingSince < 0) playingSince = SystemClock.elapsedRealtime();
    }

    @Implementation
    protected void native_pause() {
        // Banks the frames played so far before stopping the clock, so a later play carries on
        // from there.
        playedFrames = framesPlayed();
        playingSince = -1;
    }

    @Override
    @Implementation
    protected void flush() {
        super.flush();
        playedFrames = 0;
        // A flush during playback restarts the count from now rather than from the old start.
        if (playingSince >= 0) playingSince = SystemClock.elapsedRealtime();
    }

    @Override
    @Implementation
    protected int getPlaybackHeadPosition() {
        // Never ahead of the frames written (super's value) nor of the frames the clock allows.
        return (int) Math.min(super.getPlaybackHeadPosition(), framesPlayed());
    }

    private long framesPlayed() {
        if (playingSince < 0) return playedFrames;
        // For example, 44100 Hz for 500 ms adds 500 × 44100 / 1000 = 22050 frames. Multiplying
        // before dividing avoids losing the fraction of a millisecond's frames.
        return playedFrames + (SystemClock.elapsedRealtime() - playingSince) * track.getSampleRate() / 1000;
    }
}
