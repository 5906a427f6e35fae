/*
 * Realm-persisted record storing one album slug, exposed through a plain getter and setter.
 */
package com.melsario.favorite.model;

import io.realm.RealmObject;

public class AlbumModel extends RealmObject {


    private String slug;

    public AlbumModel() {
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }


}
