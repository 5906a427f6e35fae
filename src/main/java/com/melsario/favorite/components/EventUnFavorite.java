/*
 * Holds no data; an instance conveys meaning only through its type.
 */
package com.melsario.favorite.components;

public class EventUnFavorite {

    public EventUnFavorite() {
    }
}
