/*
 * Holds intent extra keys for mood screens and joins a mood's tags into one comma-separated
 * string.
 */
package com.melsario.mood;

import com.melsario.kingdom.model.Mood;

public class MoodIntent {

    public static final String ARG_TITLE = "moods:title";
    public static final String ARG_MUSICS = "moods:music";

    /**
     * Commas go only between tags. ["a","b","c"] gives "a,b,c", a single tag gives that tag alone,
     * and an empty list gives an empty string.
     */
    public String setMoodTagsToString(Mood moodmodel){
        String tags="";

        for ( int i=0;i< moodmodel.getTags().size();i++ ) {
            tags += moodmodel.getTags().get(i) ;
            if(i+1 != moodmodel.getTags().size()){
                tags += ",";
            }
        }
        return tags;
    }
}
