/*
 * Holds the extra keys for a genre title and its music list.
 */
package com.melsario.genre;

public class GenreIntent {

  public static final String ARG_TITLE = "genres:title";
  public static final String ARG_MUSICS = "genres:music";
}
