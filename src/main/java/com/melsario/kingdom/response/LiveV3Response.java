/*
 * Gson target whose data object groups live sessions into current lives, reruns and scheduled
 * ones.
 */
package com.melsario.kingdom.response;

import com.melsario.kingdom.model.LiveSession;

import java.util.ArrayList;

public class LiveV3Response {
    public Data data;

    public class Data {
        public ArrayList<LiveSession> lives;
        public ArrayList<LiveSession> rerun;
        public ArrayList<LiveSession> schedule;
    }
}
