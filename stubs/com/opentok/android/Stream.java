// Stand-in for OpenTok's com.opentok.android.Stream (the OpenTok SDK can't run here): a published
// audio/video stream.
package com.opentok.android;

/**
 * Only id, name and connection are kept; the real Stream also reports audio and video state.
 */
public class Stream {

    private final String streamId;
    private final String name;
    private final Connection connection;

    Stream(String streamId, String name, Connection connection) {
        this.streamId = streamId;
        this.name = name;
        this.connection = connection;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getName() {
        return name;
    }

    public Connection getConnection() {
        return connection;
    }
}
