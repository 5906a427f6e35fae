/*
 * Request body with a type string and a slug identifying the item.
 */
package com.melsario.kingdom.request;

public class FavoriteRequest {
    public String type;
    public String slug;

    public FavoriteRequest(String type, String slug) {
        this.type = type;
        this.slug = slug;
    }
}
