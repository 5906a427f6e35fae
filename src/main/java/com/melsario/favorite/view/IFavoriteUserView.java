/*
 * Empty marker type that groups the favorite views under one supertype.
 */
package com.melsario.favorite.view;

public interface IFavoriteUserView {
}
