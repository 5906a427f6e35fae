// Stand-in for OpenTok's com.opentok.android.Connection (the OpenTok SDK can't run here): one
// client's connection to a session.
package com.opentok.android;

/**
 * Lacks OpenTok's getCreationTime and keeps only the id and data.
 */
public class Connection {

    private final String connectionId;
    private final String data;

    Connection(String connectionId, String data) {
        this.connectionId = connectionId;
        this.data = data;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public String getData() {
        return data;
    }
}
