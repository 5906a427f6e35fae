/*
 * Derives a two-level directory path for a track from a salted hash of its id.
 */
package com.melsario.offline;

import com.melsario.Utility;
import com.melsario.kingdom.model.Track;

public class OfflineUtility {

    private static final String SALT = "YOUR_SALT_HERE";
    private static final int START_INDEX = 13;
    private static final int EDGE_INDEX = 15;
    private static final int END_INDEX = 18;

    public String generateHashPath(Track track) {
        String value = track.getId() + SALT;
        return Utility.md5(value);
    }

    public String getFilePathForSave(Track track) {
        String hashed = generateHashPath(track);
        // Takes indices 13–14 and 15–17: a hash starting abcdefghijklmnopqr gives no/pqr, and one
        // under 18 characters makes substring throw.
        return hashed.substring(START_INDEX, EDGE_INDEX) + "/" + hashed.substring(EDGE_INDEX, END_INDEX);
    }

}
