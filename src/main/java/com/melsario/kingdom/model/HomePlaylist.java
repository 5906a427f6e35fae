package com.melsario.kingdom.model;

/**
 * Body of the home playlist call; the app reads none of its members.
 */
public class HomePlaylist {
}
