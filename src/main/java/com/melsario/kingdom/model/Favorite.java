package com.melsario.kingdom.model;

/**
 * Favourites payload of the favourite views; the app reads none of its members.
 */
public class Favorite {
}
