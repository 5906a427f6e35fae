// Stand-in for OpenTok's com.opentok.android.BaseVideoRenderer (the OpenTok SDK can't run here):
// the style names taken by PublisherKit.setStyle and SubscriberKit.setStyle.
package com.opentok.android;

/**
 * Holds only the style names and no rendering methods, unlike OpenTok's.
 */
public abstract class BaseVideoRenderer {

    public static final String STYLE_VIDEO_SCALE = "STYLE_VIDEO_SCALE";
    public static final String STYLE_VIDEO_FILL = "STYLE_VIDEO_FILL";
    public static final String STYLE_VIDEO_FIT = "STYLE_VIDEO_FIT";
}
