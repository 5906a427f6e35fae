/*
 * Static helpers that join display names into analytics labels, returning an empty, non-null
 * string whenever any input is null. Most join their parts with " : ", and the related-artist
 * label uses " -> ". Two more helpers rewrite category text by dropping a fixed word and appending
 * " Song".
 */
package com.melsario;

public class LabelBuilder {

    /**
     * Joins three parts in order, so artist "A", album "B" and track "C" give "A : B : C". A null
     * in any one part gives an empty string, so callers can pass the result on without a null
     * check.
     */
    public static String buildLabelMusic(String artistName, String albumName, String musicName){
        if (artistName != null && albumName != null && musicName != null){
            return artistName + " : " + albumName + " : " + musicName;
        } else {
            return new String();
        }
    }

    public static String buildLabelAlbum(String albumName, String musicName){
        if (albumName != null && musicName != null){
            return albumName + " : " + musicName;
        } else {
            return new String();
        }
    }

    public static String buildLabelPlaylist(String playlistName, String musicName){
        if (playlistName != null && musicName != null){
            return playlistName + " : " + musicName;
        } else {
            return new String();
        }
    }

    public static String buildLabelRadio(String radioName, String musicName){
        if (radioName != null && musicName != null){
            return radioName + " : " + musicName;
        } else {
            return new String();
        }
    }

    public static String buildLabelBrowse(String browseMenu, String musicName){
        if (browseMenu != null && musicName != null){
            return browseMenu + " : " + musicName;
        } else {
            return new String();
        }
    }

    public static String buildLabelArtistSimilar(String artistName, String relatedArtistName){
        if (artistName != null && relatedArtistName != null){
            return artistName + " -> " + relatedArtistName;
        } else {
            return new String();
        }
    }

    /**
     * If the literal word appears, this removes it together with the space after it and appends "
     * Song". So the word, a space, then "Pop" becomes "Pop Song". Otherwise the text comes back
     * unchanged. A null type throws.
     */
    public static String splitGenreType(String type) {
        return type.contains("เพลง")? type.replace("เพลง ", "") + " Song" : type;
    }

    /**
     * Works like splitGenreType but removes only the word, so a space next to it stays in the
     * result.
     */
    public static String splitMoodType(String type) {
        return type.contains("เพลง")? type.replace("เพลง", "") + " Song" : type;
    }
}
